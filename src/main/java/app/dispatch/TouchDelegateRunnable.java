package app.dispatch;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;


import com.solleria.app.utils.ViewUtil;


// kind 0 enlarges the touch area of a view; any other kind reports a profile writer result.
public final class TouchDelegateRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int padding;
    public final Object extra;

    public TouchDelegateRunnable(Object target, int padding, int kind, Object extra) {
        this.kind = kind;
        this.target = target;
        this.padding = padding;
        this.extra = extra;
    }

    @Override
    public final void run() {
        int padding = this.padding;
        Object target = this.target;
        Object extra = this.extra;
        // Kind 0 expects target to be the view and extra its parent. A parent holds only one
        // delegate, so the latest call replaces any earlier one.
        switch (this.kind) {
            case 0:
                ViewUtil viewUtil = ViewUtil.INSTANCE;
                Rect rect = new Rect();
                View view = (View) target;
                // The hit rect is in the parent's coordinates and stays empty until layout, which
                // is why this runs as a posted task.
                view.getHitRect(rect);
                // Each side grows by padding: a 100x40 rect with padding 10 becomes 120x60.
                rect.top -= padding;
                rect.left -= padding;
                rect.bottom += padding;
                rect.right += padding;
                TouchDelegate touchDelegate = new TouchDelegate(rect, view);
                ((View) extra).setTouchDelegate(touchDelegate);
                return;
            default:
                // the other kind ran androidx.profileinstaller's own task (library code, not the app's)
                return;
        }
    }
}
