/*
 * Click handler for the reserve bid input. Action 0 decreases the reserved coin count and 1
 * increases it. Any other value closes the input by removing the fragment from the back stack,
 * unless it is shown full screen.
 */
package com.solleria.app.fragment;

import android.view.View;

public final class ReserveBidClickListener implements View.OnClickListener {

    public final int action;

    public final ReserveBidInputFragment fragment;

    public ReserveBidClickListener(ReserveBidInputFragment reserveBidInputFragment, int action) {
        this.action = action;
        this.fragment = reserveBidInputFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ReserveBidInputFragment reserveBidInputFragment = this.fragment;
        switch (this.action) {
            case 0:
                reserveBidInputFragment.decrementReserveCoin();
                return;
            case 1:
                reserveBidInputFragment.incrementReserveCoin();
                return;
            default:
                ReserveBidInputFragment.Companion companion = ReserveBidInputFragment.Companion;
                // In full screen mode the click does nothing and the fragment stays on the stack.
                if (!reserveBidInputFragment.isFullScreen()) {
                    reserveBidInputFragment.removeFragmentFromStack();
                }
                return;
        }
    }
}
