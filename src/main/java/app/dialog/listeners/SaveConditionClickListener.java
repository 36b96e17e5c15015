/*
 * Dialog button listener whose onClick calls no dialog method for any kind. For kind 0 it only
 * reads HourPickerDialogFragment.DEFAULT_VALUE, and otherwise SaveSearchConditionDialogFragment's
 * Companion, so closing is left to the AlertDialog itself.
 */
package app.dialog.listeners;

import android.content.DialogInterface;

import com.solleria.app.dialog.HourPickerDialogFragment;
import com.solleria.app.dialog.SaveSearchConditionDialogFragment;

public final class SaveConditionClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public SaveConditionClickListener(int kind) { this.kind=kind; }
    @Override public final void onClick(DialogInterface i, int w) {
        final int kind = this.kind;
        // Nothing to do beyond the dialog's own dismissal
        switch (kind) {
            case 0: { int value = HourPickerDialogFragment.DEFAULT_VALUE; break; }
            default: { SaveSearchConditionDialogFragment.Companion comp = SaveSearchConditionDialogFragment.Companion; break; }
        }
    }
}
