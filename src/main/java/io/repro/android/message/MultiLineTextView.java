/*
 * Custom view that draws a string wrapped over several lines inside its padding, with settable
 * typeface, colour, size and line spacing. Measuring and drawing both call
 * CanvasUtils.drawTextMultiLine with the same paint settings. Measuring lays the text out on a
 * throwaway Canvas only to get its height; that height plus vertical padding becomes the measured
 * height, while the width comes from the spec. Setters only store values, so callers must request
 * layout or a redraw themselves.
 */
package io.repro.android.message;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

public class MultiLineTextView extends View {
    private Typeface typeface;
    private int textColor;
    private float textSize;
    private float lineSpacingMultiplier;
    private Paint paint;
    private String text;

    public MultiLineTextView(Context context) {
        super(context);
        initialize();
    }

    public MultiLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public MultiLineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    /**
     * Defaults are the default typeface, black and spacing 1.0; textSize stays 0 until setTextSize
     * is called.
     */
    private void initialize() {
        typeface = Typeface.DEFAULT;
        textColor = Color.BLACK;
        lineSpacingMultiplier = 1.0f;
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (text == null) {
            return;
        }

        paint.setTypeface(typeface);
        paint.setTextSize(textSize);
        paint.setColor(textColor);

        int paddingLeft = this.getPaddingLeft();
        int paddingTop = this.getPaddingTop();
        int paddingRight = this.getPaddingRight();
        int paddingBottom = this.getPaddingBottom();
        int maxWidth = this.getWidth() + paddingLeft - paddingLeft - paddingRight;
        int maxHeight = this.getHeight() + paddingTop - paddingTop - paddingBottom;
        RectF rectF = new RectF(paddingLeft, paddingTop, maxWidth, maxHeight);
        CanvasUtils.drawTextMultiLine(canvas, text, rectF, lineSpacingMultiplier, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Blank canvas used only so the helper can lay out the text and report its bounds.
        Canvas canvas = new Canvas();

        paint.setTypeface(typeface);
        paint.setTextSize(textSize);
        paint.setColor(textColor);

        int paddingLeft = this.getPaddingLeft();
        int paddingTop = this.getPaddingTop();
        int paddingRight = this.getPaddingRight();
        int paddingBottom = this.getPaddingBottom();

        // Spec sizes are read whatever the mode, so the measured width is the full size the parent
        // offers.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        int maxWidth = width + paddingLeft - paddingLeft - paddingRight;
        int maxHeight = height + paddingTop - paddingTop - paddingBottom;

        RectF rectF = new RectF(paddingLeft, paddingTop, maxWidth, maxHeight);

        // Example: top and bottom padding of 8 each, with laid-out text 41.6 high, give 8 + 8 + 42
        // = 58.
        height = paddingTop + paddingBottom + Math.round(CanvasUtils.drawTextMultiLine(
                canvas, text, rectF, lineSpacingMultiplier, paint
        ).height);

        this.setMeasuredDimension(width, height);
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        this.lineSpacingMultiplier = lineSpacingMultiplier;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }
}
