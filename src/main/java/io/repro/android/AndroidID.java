/*
 * Returns the device's ANDROID_ID secure setting, read through the application's content resolver;
 * if the setting is null, an assertion fails and an empty string is returned instead.
 */
package io.repro.android;

import android.annotation.SuppressLint;
import android.provider.Settings;

final class AndroidID {
    public AndroidID() {
    }

    @SuppressLint("HardwareIds")
    public static String get() {
        String androidID = Settings.Secure.getString(
                Utils.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidID == null) {
            Assert.assertFailed("androidID should not be null");
            androidID = "";
        }

        return androidID;
    }
}
