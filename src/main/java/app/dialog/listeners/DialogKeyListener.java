/*
 * Forwards dialog key events to either AlertDialogFragment or AlertVerticalDialogFragment, chosen
 * by kind. Only the key code is passed on.
 */
package app.dialog.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.fragment.app.DialogFragment;

import com.solleria.app.dialog.AlertDialogFragment;
import com.solleria.app.dialog.AlertVerticalDialogFragment;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    public final int kind; public final DialogFragment dlg;
    public DialogKeyListener(DialogFragment d, int kind) { this.kind=kind; this.dlg=d; }
    @Override public final boolean onKey(DialogInterface i, int key, KeyEvent e) {
        final DialogFragment f = this.dlg;
        final int kind = this.kind;
        // Both branches return false, so the event is never reported as consumed. The dialog's
        // default key handling, such as back cancelling it, still runs.
        switch (kind) {
            case 0: AlertDialogFragment.handleKey((AlertDialogFragment)f, key); return false;
            default: ((AlertVerticalDialogFragment)f).handleBackKey(key); return false;
        }
    }
}
