/*
 * Once an alert dialog is shown, restyles its positive, negative and neutral buttons to one text
 * size from resources and turns off all-caps. Any button the dialog lacks is skipped.
 */
package app.dialog.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.solleria.app.R;
import com.solleria.app.dialog.AlertDialogFragment;

public final class AlertShowListener implements DialogInterface.OnShowListener {
    public final AlertDialogFragment dlg;
    public AlertShowListener(AlertDialogFragment d) { this.dlg=d; }
    @Override
    public final void onShow(DialogInterface dialog) {
        final AlertDialogFragment.Companion comp = AlertDialogFragment.Companion;
        final Fragment f = this.dlg;
        // Resources are read only while the fragment is attached, because getResources on a
        // detached fragment throws. A null dialog is also ignored.
        if (!f.isAdded() || dialog == null) return;
        final AlertDialog ad = (AlertDialog) dialog;
        // -2, -3 and -1 are the platform's negative, neutral and positive button ids. Unit 0 is
        // pixels, which matches the pixel value getDimension returns, so the size is not scaled a
        // second time.
        if (ad.getButton(-2) != null) {
            float n = f.getResources().getDimension(R.dimen.alert_dialog_button_text_size);
            ad.getButton(-2).setTextSize(0, n);
            ad.getButton(-2).setAllCaps(false);
        }
        if (ad.getButton(-3) != null) {
            float neg = f.getResources().getDimension(R.dimen.alert_dialog_button_text_size);
            ad.getButton(-3).setTextSize(0, neg);
            ad.getButton(-3).setAllCaps(false);
        }
        if (ad.getButton(-1) != null) {
            float pos = f.getResources().getDimension(R.dimen.alert_dialog_button_text_size);
            ad.getButton(-1).setTextSize(0, pos);
            ad.getButton(-1).setAllCaps(false);
        }
    }
}
