/*
 * Stand-in for the Repro marketing SDK (io.repro.android.Repro), which no public registry serves.
 * It keeps what the app hands it (events, user id, user profile) in memory on this device and
 * sends nothing anywhere. Only the members the app calls are here.
 */
package io.repro.android;

import io.repro.android.remoteconfig.LocalRemoteConfig;
import io.repro.android.remoteconfig.RemoteConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Repro {

    private static final List<String> trackedEvents = new ArrayList<>();
    private static final Map<String, Object> userProfile = new HashMap<>();
    private static final RemoteConfig remoteConfig = new LocalRemoteConfig();
    private static String userId = "";
    private static String pushRegistrationId = "";

    private Repro() {
    }

    public static synchronized void track(String eventName) {
        trackedEvents.add(eventName);
    }

    public static synchronized void track(String eventName, Map<String, Object> properties) {
        trackedEvents.add(eventName);
    }

    public static synchronized void setUserID(String id) {
        userId = id;
    }

    public static synchronized String getUserID() {
        return userId;
    }

    public static synchronized void setIntUserProfile(String key, int value) {
        userProfile.put(key, value);
    }

    public static synchronized void setStringUserProfile(String key, String value) {
        userProfile.put(key, value);
    }

    /** Keeps the push token; the real SDK would register it for Repro pushes. */
    public static synchronized void setPushRegistrationID(String registrationId) {
        pushRegistrationId = registrationId;
    }

    public static RemoteConfig getRemoteConfig() {
        return remoteConfig;
    }
}
