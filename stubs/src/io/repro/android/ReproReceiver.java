/*
 * Stand-in for the Repro SDK's push receiver (io.repro.android.ReproReceiver), which no public
 * registry serves. The real one shows Repro's rich push notifications; here no Repro push ever
 * arrives, so it shows nothing.
 */
package io.repro.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ReproReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
