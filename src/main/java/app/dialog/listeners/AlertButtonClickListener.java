/*
 * Routes a dialog button click to one of AlertDialogFragment's static handlers. It chooses the
 * handler by the kind fixed at construction, not by the which argument.
 */
package app.dialog.listeners;

import android.content.DialogInterface;

import com.solleria.app.dialog.AlertDialogFragment;

public final class AlertButtonClickListener implements DialogInterface.OnClickListener {
    public final int kind; public final AlertDialogFragment dlg;
    public AlertButtonClickListener(AlertDialogFragment d, int kind) { this.dlg=d; this.kind=kind; }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final AlertDialogFragment f = this.dlg;
        final int kind = this.kind;
        // 0 is the negative handler and 1 the positive one. Any other value, such as 2, falls
        // through to the neutral handler.
        switch (kind) {
            case 0: AlertDialogFragment.handleNegativeClick(f, dialog); break;
            case 1: AlertDialogFragment.handlePositiveClick(f, dialog); break;
            default: AlertDialogFragment.handleNeutralClick(f, dialog); break;
        }
    }
}
