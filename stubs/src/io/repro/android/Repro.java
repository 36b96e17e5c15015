/*
 * Stand-in for the Repro marketing SDK (io.repro.android.Repro), which no public registry serves.
 * It keeps what the app hands it (events, user id, user profile) in memory on this device and
 * sends nothing anywhere. Only the members the app calls are here.
 */
package io.repro.android;

import io.repro.android.newsfeed.NewsFeedEntry;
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
    /** The news feed held on this device: there is no Repro server, so it holds nothing until entries are set. */
    private static final List<NewsFeedEntry> newsFeeds = new ArrayList<>();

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

    /** Up to {@code limit} (1..200) newest entries of the news feed held on this device. */
    public static synchronized List<NewsFeedEntry> getNewsFeeds(int limit) {
        if (limit < 1 || limit > 200) {
            throw new IllegalArgumentException("Invalid argument: limit is out of range. It should be 1 <= limit <= 200.");
        }
        return new ArrayList<>(newsFeeds.subList(0, Math.min(limit, newsFeeds.size())));
    }

    /** Stores the shown state of the given entries in the feed held on this device. */
    public static synchronized void updateNewsFeeds(List<NewsFeedEntry> entries) {
        for (NewsFeedEntry changed : entries) {
            for (NewsFeedEntry held : newsFeeds) {
                if (held.id == changed.id) {
                    held.shown = changed.shown;
                }
            }
        }
    }

    /** The real SDK watches the page's events; with no Repro server the client just keeps serving the view. */
    public static void startWebViewTracking(android.webkit.WebView webView, android.webkit.WebViewClient client) {
        webView.setWebViewClient(client);
    }
}
