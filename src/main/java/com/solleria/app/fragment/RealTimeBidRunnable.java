/*
 * A deferred task for the real-time bid screen. Actions 0 to 10 each map to one fragment
 * operation, including pop-ups, layout sync, socket close and reconnect, countdown start and
 * screen refreshes; any other value updates the bid UI. Each run makes exactly one call on the
 * given fragment, so the action chosen at construction fixes what the task does every time it is
 * posted.
 */
package com.solleria.app.fragment;

public final class RealTimeBidRunnable implements Runnable{
    public final int action;

    public final RealTimeBidFragment fragment;

    public RealTimeBidRunnable(RealTimeBidFragment realTimeBidFragment, int action) {
        this.action = action;
        this.fragment = realTimeBidFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        RealTimeBidFragment fragment = this.fragment;
        switch (this.action) {
            case 0:
                RealTimeBidFragment.showFirstPopUp(fragment);
                return;
            case 1:
                RealTimeBidFragment.syncLayoutHeight(fragment);
                return;
            case 2:
                // Action 2 closes the socket and action 10 reconnects it; the order of the two
                // depends on when each task is posted.
                RealTimeBidFragment.closeSocket(fragment);
                return;
            case 3:
                RealTimeBidFragment.setPreokuStateEnded(fragment);
                return;
            case 4:
                RealTimeBidFragment.refreshJoinCounts(fragment);
                return;
            case 5:
                RealTimeBidFragment.dismissDialogAndResume(fragment);
                return;
            case 6: {
                RealTimeBidFragment.Companion companion = RealTimeBidFragment.Companion;
                fragment.refreshBidView();
                return;
            }
            case 7:
                RealTimeBidFragment.startPreokuCountDown(fragment);
                return;
            case 8: {
                RealTimeBidFragment.Companion companion = RealTimeBidFragment.Companion;
                fragment.refreshScreen();
                return;
            }
            case 9:
                RealTimeBidFragment.showSecondPopUp(fragment);
                return;
            case 10: {
                RealTimeBidFragment.Companion companion = RealTimeBidFragment.Companion;
                fragment.reconnectSocket();
                return;
            }
            // Action 11, or any value outside 0 to 10, lands here.
            default:
                RealTimeBidFragment.updateBidUi(fragment);
                return;
        }
    }
}
