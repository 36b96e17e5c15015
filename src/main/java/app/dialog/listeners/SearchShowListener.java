/*
 * Defers SaveSearchConditionDialogFragment's setup until its AlertDialog is on screen.
 */
package app.dialog.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.solleria.app.dialog.SaveSearchConditionDialogFragment;

// --------- SaveSearchConditionDialogFragment show listener ----------
public final class SearchShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog alert;
    public final SaveSearchConditionDialogFragment dlg;
    public SearchShowListener(AlertDialog a, SaveSearchConditionDialogFragment d) { this.alert=a; this.dlg=d; }
    @Override
    public final void onShow(DialogInterface i) {
        final AlertDialog a = this.alert;
        final SaveSearchConditionDialogFragment d = this.dlg;
        // Uses the AlertDialog stored at construction, not the callback argument, so the two must
        // be the same dialog. AlertDialog buttons from getButton exist only once it has been
        // shown.
        d.initDialog(a);
    }
}
