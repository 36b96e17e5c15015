/*
 * Click handler for the three stacked buttons of AlertVerticalDialogFragment, with kind choosing
 * the button.
 */
package app.dialog.listeners;

import android.view.View;

import com.solleria.app.dialog.AlertVerticalDialogFragment;

public final class VerticalAlertClickListener implements View.OnClickListener {
    public final int kind; public final AlertVerticalDialogFragment dlg;
    public VerticalAlertClickListener(AlertVerticalDialogFragment d, int kind) { this.dlg=d; this.kind=kind; }
    @Override public final void onClick(View v) {
        final AlertVerticalDialogFragment f = this.dlg;
        final int kind = this.kind;
        // 0 is the top button, 1 the middle one, and any other value, such as 2, the bottom one.
        // The clicked view itself is not used.
        switch (kind) {
            case 0: f.handleTopButtonClick(); break;
            case 1: f.handleMiddleButtonClick(); break;
            default: f.handleBottomButtonClick(); break;
        }
    }
}
