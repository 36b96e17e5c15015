/*
 * View click handler shared by two bid dialogs. The kind picks the concrete fragment type that the
 * stored dialog is cast to.
 */
package app.dialog.listeners;

import android.view.View;

import com.solleria.app.dialog.DMOBaseDialogFragment;
import com.solleria.app.dialog.RealTimeBidResultFragmentDialogFragment;
import com.solleria.app.dialog.ReserveBidConfirmDialogFragment;

public final class BidClickListener implements View.OnClickListener {
    public final int kind; public final DMOBaseDialogFragment dlg;
    public BidClickListener(DMOBaseDialogFragment d, int kind) { this.kind=kind; this.dlg=d; }
    @Override
    public final void onClick(View v) {
        final DMOBaseDialogFragment f = this.dlg;
        final int kind = this.kind;
        // Kind 0 needs a ReserveBidConfirmDialogFragment and confirms the bid. Any other kind
        // needs a RealTimeBidResultFragmentDialogFragment and calls shouldInterceptBackKey. A
        // mismatched pairing throws ClassCastException on click.
        switch (kind) {
            case 0: ((ReserveBidConfirmDialogFragment)f).confirmReserveBid(); return;
            default: { RealTimeBidResultFragmentDialogFragment.Companion comp = RealTimeBidResultFragmentDialogFragment.Companion; ((RealTimeBidResultFragmentDialogFragment)f).shouldInterceptBackKey(); return; }
        }
    }
}
