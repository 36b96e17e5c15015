/*
 * Keeps ProductSelectTime's displayed date or hour in step with a NumberPicker as the user scrolls
 * it.
 */
package app.dialog.listeners;

import android.widget.NumberPicker;

import com.solleria.app.dialog.ProductSelectTime;

// --------- NumberPicker.OnValueChangeListener ----------
public final class TimeValueChangeListener implements NumberPicker.OnValueChangeListener {
    public final int kind; public final ProductSelectTime dlg;
    public TimeValueChangeListener(ProductSelectTime d, int kind) { this.kind=kind; this.dlg=d; }
    @Override
    public final void onValueChange(NumberPicker n, int o, int v) {
        final ProductSelectTime f = this.dlg;
        final int kind = this.kind;
        switch (kind) {
            // Only the new value v is passed on; the old value o is ignored. Kind 0 updates the
            // date text and any other kind the hour text.
            case 0: f.updateTextDate(v); break;
            default: f.updateTextHour(v); break;
        }
    }
}
