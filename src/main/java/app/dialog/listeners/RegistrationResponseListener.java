/*
 * A single callback object for a registration dialog, acting as Volley success listener, Volley
 * error listener and window-insets listener. Each event is forwarded to
 * NewRegistrationDialogFragment. The kind fixed at construction marks which request the object
 * belongs to, so that one value decides both the success cast and the error handling.
 */
package app.dialog.listeners;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solleria.app.dialog.NewRegistrationDialogFragment;
import com.solleria.app.entities.LoginResponse;
import com.solleria.app.entities.PaidDetailResponse;

public final class RegistrationResponseListener implements Response.Listener, Response.ErrorListener, OnApplyWindowInsetsListener {
    public final int kind; public final NewRegistrationDialogFragment dlg;
    public RegistrationResponseListener(NewRegistrationDialogFragment d, int kind) { this.kind=kind; this.dlg=d; }
    @Override
    public void onResponse(Object r) {
        final NewRegistrationDialogFragment f = this.dlg;
        // Kind 0 expects a PaidDetailResponse and any other kind a LoginResponse. A response of
        // the other type throws ClassCastException.
        switch (kind) { case 0: NewRegistrationDialogFragment.handlePaidDetailResponse(f, (PaidDetailResponse) r); return; default: NewRegistrationDialogFragment.handleLoginResponse(f, (LoginResponse) r); return; }
    }
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) { NewRegistrationDialogFragment.applyWindowInsets(this.dlg, v, insets); return insets; }
    @Override
    public void onErrorResponse(VolleyError e) {
        final NewRegistrationDialogFragment f = this.dlg;
        switch (kind) {
            case 1: {
                NewRegistrationDialogFragment.Companion comp = NewRegistrationDialogFragment.Companion;
                f.dismissProgressDialog();
                // Kind 1 closes both the progress dialog and the registration dialog. An exception
                // from dismiss, for example after state has been saved, is caught and dropped.
                try { f.dismiss(); } catch (Exception ex) {}
                return;
            }
            case 3: {
                NewRegistrationDialogFragment.Companion comp = NewRegistrationDialogFragment.Companion;
                // Kind 3 and every other kind besides 1 act alike: show alert 23 and close the
                // progress dialog. This happens only while the fragment is attached with an
                // activity; otherwise the progress dialog is left open.
                if (f.isAdded() && f.getActivity() != null) { f.showAlertDialog(23, null); f.dismissProgressDialog(); }
                return;
            }
            default: {
                NewRegistrationDialogFragment.Companion comp = NewRegistrationDialogFragment.Companion;
                if (f.isAdded() && f.getActivity() != null) { f.showAlertDialog(23, null); f.dismissProgressDialog(); }
                return;
            }
        }
    }
}
