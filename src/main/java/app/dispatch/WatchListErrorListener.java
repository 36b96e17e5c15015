/*
 * Volley error callback that re-enables the view and then asks the WatchBtnListener to show its
 * alert dialog. Both kind branches run the same steps, so kind makes no difference to the outcome.
 */
package app.dispatch;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solleria.app.utils.WatchBtnListener;

public final class WatchListErrorListener implements Response.ErrorListener {
    public final int kind;
    public final View view;
    public final WatchBtnListener listener;

    public WatchListErrorListener(View view, WatchBtnListener watchBtnListener, int kind) {
        this.kind = kind;
        this.view = view;
        this.listener = watchBtnListener;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        switch (this.kind) {
            case 0: {
                View view = this.view;
                WatchBtnListener watchBtnListener = this.listener;
                // Re-enabling comes before the dialog so the view can be tapped again once the
                // dialog is dismissed.
                view.setEnabled(true);
                watchBtnListener.showAlertDialog();
                return;
            }
            default: {
                View view = this.view;
                WatchBtnListener watchBtnListener = this.listener;
                view.setEnabled(true);
                watchBtnListener.showAlertDialog();
                return;
            }
        }
    }
}
