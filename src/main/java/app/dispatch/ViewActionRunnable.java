/*
 * Runnable that performs one fixed action on a view, chosen by action: re-enable it, show the soft
 * keyboard with flag 0, request a new layout, or show the keyboard with flag 1.
 */
package app.dispatch;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class ViewActionRunnable implements Runnable {
    public final int action;
    public final View view;

    public ViewActionRunnable(View view, int action) {
        this.action = action;
        this.view = view;
    }

    @Override
    public final void run() {
        View view = this.view;
        switch (this.action) {
            case 0:
                view.setEnabled(true);
                return;
            // "input_method" is the Context.INPUT_METHOD_SERVICE name; flag 0 requests no special
            // show mode.
            case 1:
                ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 0);
                return;
            case 2:
                view.requestLayout();
                return;
            default:
                // Flag 1 is InputMethodManager.SHOW_IMPLICIT, which marks the request as not
                // explicitly made by the user.
                Object systemService = ContextCompat.getSystemService(view.getContext(), InputMethodManager.class);
                ((InputMethodManager) systemService).showSoftInput(view, 1);
                return;
        }
    }
}
