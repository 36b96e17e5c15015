/*
 * Draws a row of evenly spaced white dots, one per page, with the current page opaque and the
 * others faint. The count and position come from the setters and are read on the next draw.
 */
package io.repro.android.message;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import io.repro.android.Utils;

public class PagerIndicatorView extends View {

    private int mViewCount;
    private int mPosition;
    private Paint mSelectedPaint;
    private Paint mUnselectedPaint;
    private final static int COLOR = Color.WHITE;

    public PagerIndicatorView(Context context) {
        super(context);
        initialize();
    }

    public PagerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public PagerIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize(){
        mSelectedPaint = new Paint();
        mSelectedPaint.setStrokeWidth(1);
        mSelectedPaint.setStrokeCap(Paint.Cap.ROUND);
        mSelectedPaint.setColor(COLOR);
        mSelectedPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mSelectedPaint.setAntiAlias(true);
        // Copies every setting of the selected paint, so only the color (and thus alpha) differs.
        mUnselectedPaint = new Paint(mSelectedPaint);

        // alpha is 1/4
        mUnselectedPaint.setColor(Color.argb(256/4, Color.red(COLOR), Color.green(COLOR), Color.blue(COLOR)));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Context context = getContext();
        Resources res = context.getResources();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // The spacing between dot centers and the dot radius both come from dimension resources on
        // every draw.
        int interval = (int)res.getDimensionPixelSize(
                Utils.RID(context, "io_repro_android_view_pager_indicator_distance", "dimen"));
        int radius = (int)res.getDimensionPixelSize(
                Utils.RID(context, "io_repro_android_view_pager_indicator_radius", "dimen"));
        // centers the indicators, placing them interval apart
        int beginX = ( viewWidth - (mViewCount - 1) * interval ) / 2;
        float centerY = viewHeight / 2.0f;

        for ( int i = 0 ; i < mViewCount; ++i ) {
            // For example, width 100, three dots and interval 20 give beginX = (100 - 40) / 2 =
            // 30, so centers fall at 30, 50 and 70.
            float centerX = i * interval + beginX;
            canvas.drawCircle(centerX, centerY, radius, (i == mPosition) ? mSelectedPaint : mUnselectedPaint);
        }
    }

    /**
     * Takes effect when the view is next drawn; a position outside 0 to count - 1 leaves every dot
     * faint.
     */
    public void setPosition(int position) {
        mPosition = position;
    }

    public void setViewCount(int count){
        mViewCount = count;
    }

}
