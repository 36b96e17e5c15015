/*
 * Maps a dialog button click onto one of SimpleAlertDialogFragment's handlers by the kind given at
 * construction, ignoring the which argument.
 */
package app.dialog.listeners;

import android.content.DialogInterface;

import com.solleria.app.dialog.SimpleAlertDialogFragment;

// Button click listener for SimpleAlertDialogFragment
public final class SimpleAlertClickListener implements DialogInterface.OnClickListener {
    public final int kind; public final SimpleAlertDialogFragment dlg;
    public SimpleAlertClickListener(SimpleAlertDialogFragment d, int kind) { this.kind=kind; this.dlg=d; }
    @Override
    public final void onClick(DialogInterface i, int w) {
        final SimpleAlertDialogFragment d = this.dlg;
        final int kind = this.kind;
        // The kind order differs from AlertButtonClickListener: here 0 is neutral, 1 is negative,
        // and any other value, such as 2, is positive.
        switch (kind) {
            case 0: d.handleNeutralClick(); break;
            case 1: d.handleNegativeClick(); break;
            default: d.handlePositiveClick(); break;
        }
    }
}
