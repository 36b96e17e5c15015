/*
 * On a picker dialog's button click, reports the picked date or hour back to its fragment through
 * a static notify method. The kind selects which fragment and picker types are expected.
 */
package app.dialog.listeners;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.NumberPicker;

import com.solleria.app.dialog.DMOBaseDialogFragment;
import com.solleria.app.dialog.DatePickerDialogFragment;
import com.solleria.app.dialog.HourPickerDialogFragment;

public final class PickerClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final DMOBaseDialogFragment dlg;
    /**
     * Held as KeyEvent.Callback because that interface is common to Dialog and View, so one field
     * can carry either picker.
     */
    public final KeyEvent.Callback pickerView; // DatePickerDialog or NumberPicker
    public PickerClickListener(DMOBaseDialogFragment d, KeyEvent.Callback v, int kind) { this.kind=kind; this.dlg=d; this.pickerView=v; }
    @Override public final void onClick(DialogInterface i, int w) {
        final DMOBaseDialogFragment f = this.dlg;
        final int kind = this.kind;
        switch (kind) {
            // Kind 0 needs a DatePickerDialogFragment with a DatePickerDialog. Any other kind
            // needs an HourPickerDialogFragment with a NumberPicker; otherwise the casts throw.
            case 0: DatePickerDialogFragment.notifyDateSelected((DatePickerDialogFragment)f, (DatePickerDialog) this.pickerView); break;
            default: HourPickerDialogFragment.notifyHourSelected((HourPickerDialogFragment)f, (NumberPicker) this.pickerView); break;
        }
    }
}
