/*
 * Click handler for a LottGivenDialogFragment's views. Two kinds close the dialog, and two open
 * other pages through the fragment's static helpers.
 */
package app.dialog.listeners;

import android.view.View;

import com.solleria.app.dialog.LottGivenDialogFragment;

public final class LottClickListener implements View.OnClickListener {
    public final int kind; public final LottGivenDialogFragment dlg;
    public LottClickListener(LottGivenDialogFragment d, int kind) { this.kind=kind; this.dlg=d; }
    @Override
    public final void onClick(View v) {
        final LottGivenDialogFragment a = this.dlg;
        final int kind = this.kind;
        // Kinds 0 and 1 behave the same and only dismiss. Kind 2 opens the popup page, and 3 or
        // any other value opens the detail page, so an unknown kind never closes the dialog.
        switch (kind) {
            case 0: { LottGivenDialogFragment.Companion comp = LottGivenDialogFragment.Companion; a.dismiss(); return; }
            case 1: { LottGivenDialogFragment.Companion comp = LottGivenDialogFragment.Companion; a.dismiss(); return; }
            case 2: { LottGivenDialogFragment.openPopupPage(a); return; }
            default: { LottGivenDialogFragment.openDetailPage(a); return; }
        }
    }
}
