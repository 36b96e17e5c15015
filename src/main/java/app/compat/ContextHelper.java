/*
 * Thin static wrappers that forward straight to Android platform calls: registering broadcast
 * receivers with flags (one variant also demands a sender permission), building a notification on
 * a channel, starting a foreground service, and setting color fields on a configuration and on
 * bitmap decode options. The methods share no state and need no call order, since each acts only
 * on the objects passed in.
 */
package app.compat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

public abstract class ContextHelper {
    // Only senders holding the Play Billing broadcast permission can reach this receiver.
    public static void registerBillingReceiver(
            Context context,
            BroadcastReceiver receiver,
            android.content.IntentFilter filter,
            int flags
    ) {
        // The null argument is the scheduler Handler, so onReceive runs on the main thread of the
        // registering process.
        context.registerReceiver(
                receiver,
                filter,
                "com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST",
                null,
                flags
        );
    }

    public static android.app.Notification.Builder createNotificationBuilder(Context context, String channelId) {
        return new android.app.Notification.Builder(context, channelId);
    }

    public static void registerReceiver(
            Context context,
            BroadcastReceiver receiver,
            android.content.IntentFilter filter,
            int flags
    ) {
        // Unlike registerBillingReceiver, no sender permission is given here, so only the filter
        // and flags limit which broadcasts arrive.
        context.registerReceiver(receiver, filter, flags);
    }

    public static void startForegroundService(Context context, Intent intent) {
        // A service started this way must call startForeground soon after starting, or the system
        // stops it.
        context.startForegroundService(intent);
    }

    public static void setColorMode(Configuration config, int mode) {
        // colorMode is a bit field, and the given mode replaces every bit previously set on this
        // configuration.
        config.colorMode = mode;
    }

    public static void setPreferredColorSpace(android.graphics.BitmapFactory.Options options, android.graphics.ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }
}
