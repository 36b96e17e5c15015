/*
 * A Socket.IO emitter listener for the real-time bid screen; action picks the static fragment
 * handler that receives the event. Action 0 is connect, and 1 to 5 are the server-to-client join
 * start, status update, bid end, polling and join count events. Action 6 is disconnect, and any
 * other value is a connect error. Every handler except connect receives the raw args array.
 */
package com.solleria.app.fragment;

import io.socket.emitter.Emitter;

public final class RealTimeBidSocketListener implements Emitter.Listener{
    public final int action;

    public final RealTimeBidFragment fragment;

    public RealTimeBidSocketListener(RealTimeBidFragment realTimeBidFragment, int action) {
        this.action = action;
        this.fragment = realTimeBidFragment;
    }

    @Override // io.socket.emitter.Emitter.Listener
    public final void call(Object[] args) {
        RealTimeBidFragment fragment = this.fragment;
        switch (this.action) {
            case 0:
                // The connect handler takes no arguments, so any args sent with that event are not
                // passed on.
                RealTimeBidFragment.onSocketConnect(fragment);
                return;
            case 1:
                RealTimeBidFragment.onS2cJoinStart(fragment, args);
                return;
            case 2:
                RealTimeBidFragment.onS2cUpdateSt(fragment, args);
                return;
            case 3:
                RealTimeBidFragment.onS2cBidEd(fragment, args);
                return;
            case 4:
                RealTimeBidFragment.onS2cPolling(fragment, args);
                return;
            case 5:
                RealTimeBidFragment.onS2cJoinNum(fragment, args);
                return;
            case 6:
                RealTimeBidFragment.onSocketDisconnect(fragment, args);
                return;
            // Action 7, or any value outside 0 to 6, is treated as a connect error.
            default:
                RealTimeBidFragment.onSocketConnectError(fragment, args);
                return;
        }
    }
}
