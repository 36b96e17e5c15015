/*
 * Tracks opened push notifications and obtains the device push token. trackNotificationOpened
 * sends an ID to Tracker at once while the Session is active. Otherwise it saves the ID with the
 * current time to default SharedPreferences through PersistentStore.
 * trackPushNotificationsThatHaveNotYetBeenTrackedButHaveBeenSaved later replays the saved entries
 * with their saved times and then empties the store. trackNotificationOpened skips any ID already
 * in the in-memory list of IDs sent in this process or already saved. Push tokens come from
 * FirebaseMessaging when it exposes getToken, else from FirebaseInstanceId, and reach the caller
 * through Callback when the Firebase task completes.
 */
package io.repro.android;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class PushNotification {

    /**
     * Monitor for every read and write of sAlreadyTrackedNotificationIDs, because the list is not
     * thread-safe by itself.
     */
    static final Object sAlreadyTrackedNotificationIDsLock = new Object();
    /**
     * IDs already sent to Tracker in this process; it lives only in memory and is emptied by
     * clearAlreadyTrackedNotificationIDs.
     */
    static ArrayList<String> sAlreadyTrackedNotificationIDs = new ArrayList<>();

    static {
        // Runs once when the class is first initialised, so the old V1 key set is deleted before
        // any V2 entry is read or written.
        PersistentStore.removeV1PersistentStore();
    }

    private static void addAlreadyTrackedNotificationID(@NonNull final String pushNotificationID) {
        synchronized (sAlreadyTrackedNotificationIDsLock) {
            sAlreadyTrackedNotificationIDs.add(pushNotificationID);
        }
    }

    /**
     * Returns true on any reflection failure, so callers see notifications as enabled when the
     * state cannot be determined.
     */
    public static boolean areNotificationsEnabled(final Context context) {
        // Up to API 23 the app-op check goes through the non-public AppOpsManager.checkOpNoThrow
        // and OP_POST_NOTIFICATION members, reached by reflection.
        if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            try {
                Class appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
                // For a static field the argument to Field.get is ignored, so this simply reads
                // the op code constant.
                int value = (int) opPostNotificationValue.get(Integer.class);

                return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
            } catch (Throwable ignored) {
                return true;
            }
        } else {
            // NotificationManager.areNotificationsEnabled is the public API used on newer
            // releases.
            return ((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE)).areNotificationsEnabled();
        }
    }

    public static void clearAlreadyTrackedNotificationIDs() {
        synchronized (sAlreadyTrackedNotificationIDsLock) {
            sAlreadyTrackedNotificationIDs.clear();
        }
    }

    public interface Callback {
        /**
         * Invoked asynchronously from the Firebase task's completion listener; it is not called
         * when no library is found or the task fails.
         */
        void didRegistered(String pushToken);
    }


    /**
     * Returns immediately; the token is delivered later through the callback, and if neither
     * Firebase library is present only a warning is logged.
     */
    public static void getPushRegistrationId(@NonNull final Callback callback) {
        if (isFirebaseMessagingAvailableAndHasGetToken()) {
            Log.d("FirebaseMessaging found");
            getPushRegistrationId_UsingFirebaseMessaging(callback);
        } else if (isFirebaseInstanceIdAvailable()) {
            Log.d("FirebaseInstanceId found");
            getPushRegistrationId_UsingFirebaseInstanceId(callback);
        } else {
            Log.w("FirebaseMessaging & FirebaseInstanceId libraries both not found");
        }
    }
    /**
     * Fallback path through the FirebaseInstanceId library.
     */
    private static void getPushRegistrationId_UsingFirebaseInstanceId(@NonNull final Callback callback) {
        Task<InstanceIdResult> startTask;
        try {
            FirebaseInstanceId firebaseInstanceId = FirebaseInstanceId.getInstance();
            if (firebaseInstanceId == null) {
                Log.w("FirebaseInstanceId Instance is null.");
                return;
            }
            startTask = firebaseInstanceId.getInstanceId();
        } catch (NoSuchMethodError e) {
            Log.w("Method getInstanceId() not found. Using older versions of 'FirebaseInstanceId'?");
            return;
        }
        startTask
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        // On failure or a null result only an error is logged and the callback is
                        // skipped.
                        if (!task.isSuccessful()) {
                            Log.e("getInstanceId failed", task.getException());
                            return;
                        }

                        InstanceIdResult result = task.getResult();
                        if (result == null) {
                            Log.e("InstanceIdResult is null");
                            return;
                        }

                        // The token is passed on unchecked, so the callback may receive null here,
                        // unlike the FirebaseMessaging path.
                        String token = result.getToken();
                        Log.v("Successfully acquired push token with FirebaseInstanceId library link legacy method");
                        callback.didRegistered(token);
                    }
                });
    }

    /**
     * Resolves getInstance and getToken by reflection, so a FirebaseMessaging without getToken at
     * runtime raises NoSuchMethodException that is caught here, instead of a linkage error.
     */
    private static void getPushRegistrationId_UsingFirebaseMessaging(@NonNull final Callback callback) {

        Task<String> startTask;
        try {
            //noinspection ConstantConditions
            if (false) throw new ClassNotFoundException();
            String FirebaseMessaging_INSTANCE_ID_SCOPE = FirebaseMessaging.INSTANCE_ID_SCOPE;
            Method getInstance = FirebaseMessaging.class.getMethod("getInstance");
            Method getToken = FirebaseMessaging.class.getMethod("getToken");
            Object firebaseMessagingInstance = getInstance.invoke(null);
            if (firebaseMessagingInstance == null) {
                Log.w("FirebaseMessaging.getInstance() was null when accessing via reflection.");
                return;
            }
            Object pushRegistrationIdTask = getToken.invoke(firebaseMessagingInstance);
            // A null return also fails this instanceof test and is logged the same way.
            if (!(pushRegistrationIdTask instanceof Task)) {
                Log.w("FirebaseMessaging.getInstance().getToken() was not Task<String> when accessing via reflection.");
                return;
            }
            //noinspection unchecked
            startTask = (Task<String>)pushRegistrationIdTask;
        } catch (ClassNotFoundException ignored) {
            Log.w("com.google.firebase.messaging.FirebaseMessaging not found at runtime");
            return;
        } catch (NoSuchMethodException e) {
            Log.w("Method not found on FirebaseMessaging reflection: " + e);
            return;
        } catch (IllegalAccessException e) {
            Log.w("IllegalAccessException while accessing FirebaseMessaging via reflection: " + e);
            return;
        } catch (IllegalArgumentException e) {
            Log.w("IllegalArgumentException while accessing FirebaseMessaging via reflection: " + e);
            return;
        } catch (InvocationTargetException e) {
            Log.w("InvocationTargetException while accessing FirebaseMessaging via reflection: " + e);
            return;
        } catch (Throwable e) {
            Log.w("Throwable catched while accessing FirebaseMessaging via reflection: " + e);
            return;
        }

        startTask.addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (!task.isSuccessful()) {
                    Log.e("FirebaseMessaging.getInstance().getToken() task failed: " + task.getException());
                    return;
                }

                String token = task.getResult();
                // isInstance is false for null, so a null token is rejected here before the
                // callback.
                if (!String.class.isInstance(token)) {
                    Log.e("FirebaseMessaging.getInstance().getToken() result is null or not a string type");
                    return;
                } else {
                    Log.v("Successfully acquired push token with FirebaseMessaging reflection method");
                    callback.didRegistered(token);
                }
            }
        });
    }

    private static boolean isAlreadyTrackedNotificationID(@NonNull final String pushNotificationID) {
        synchronized (sAlreadyTrackedNotificationIDsLock) {
            return sAlreadyTrackedNotificationIDs.contains(pushNotificationID);
        }
    }

    private static boolean isFirebaseInstanceIdAvailable() {
        try {
            Class.forName("com.google.firebase.iid.FirebaseInstanceId");
            return true;
        } catch (ClassNotFoundException ignored) {
            return false;
        }
    }

    /**
     * Catching Throwable turns a missing class or a missing getToken method into false instead of
     * a crash.
     */
    private static boolean isFirebaseMessagingAvailableAndHasGetToken() {
        try {
            if (false) throw (new ClassNotFoundException());
            String FirebaseMessaging_INSTANCE_ID_SCOPE = FirebaseMessaging.INSTANCE_ID_SCOPE;
            Method getToken = FirebaseMessaging.class.getMethod("getToken");
            return getToken != null;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Synchronized on the class so the duplicate check and the track-or-save step happen together
     * for concurrent callers.
     */
    public synchronized static void trackNotificationOpened(
            final Context context, final String pushNotificationId) {
        if (context == null) {
            // A null context cannot reach the store, so nothing is tracked or saved.
            Assert.assertFailed("Failed to track notification: Context is null");
            return;
        }
        if (pushNotificationId == null || pushNotificationId.equals("")) {
            Log.w("Notification ID cannot be null or empty");
            return;
        }
        // Skips IDs that are already saved or were already sent this process, so the same open is
        // not recorded twice.
        if (PersistentStore.contains(context, pushNotificationId) ||
                isAlreadyTrackedNotificationID(pushNotificationId)) {
            return;
        }
        // Only an active session tracks at once; in any other state the open is saved with the
        // current time, so the later replay reports when it happened.
        if (Session.getState() == Session.State.ACTIVE) {
            // Track push notification
            Tracker.trackOpenPushNotification(pushNotificationId);
            addAlreadyTrackedNotificationID(pushNotificationId);
        } else {
            // Keep push notification to track later
            PersistentPushNotification p =
                    new PersistentPushNotification(pushNotificationId, new Date());
            PersistentStore.add(context, p);
        }
    }

    /**
     * Uses the Application context, so it can run without a caller-supplied context; it returns
     * without clearing anything when none is available.
     */
    public static void trackPushNotificationsThatHaveNotYetBeenTrackedButHaveBeenSaved() {
        Application context = Utils.getApplication();
        if (context == null) {
            Log.v("PushNotification: failed to get context");
            return;
        }
        for (PersistentPushNotification pn : PersistentStore.load(context)) {
            String id = pn.getPushNotificationId();
            Date trackedAt = pn.getTrackedAt();
            // Invalid entries are skipped but still removed by the clear below.
            if (id == null || id.isEmpty() || trackedAt == null) {
                Log.v("PushNotification: value is null or empty.");
                continue;
            }
            Tracker.trackOpenPushNotification(id, trackedAt);
            addAlreadyTrackedNotificationID(id);
        }
        // Clears every saved entry after the loop, including any that were skipped.
        PersistentStore.clear(context);
    }

    @SuppressLint("CommitPrefEdits")
    public static class PersistentStore {
        private static final String OPENED_NOTIFICATION_KEY_BASE_V1 =
                "io.repro.android.notification.OPENED_NOTIFICATION_KEY_BASE";
        private static final String OPENED_NOTIFICATION_KEY_BASE_V2 =
                "io.repro.android.notification.OPENED_NOTIFICATION_KEY_BASE_V2";

        private PersistentStore() { }

        /**
         * Appends at index count and then raises count by one; for example, with count 2 the entry
         * goes to index 2 and count becomes 3.
         */
        public static synchronized void add(Context context, PersistentPushNotification
                pushNotification) {
            try {
                SharedPreferences preferences =
                        PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor editor = preferences.edit();
                int count = preferences.getInt(countKey(OPENED_NOTIFICATION_KEY_BASE_V2), 0);
                editor.putInt(countKey(OPENED_NOTIFICATION_KEY_BASE_V2), count + 1);
                editor.putString(
                        idKey(OPENED_NOTIFICATION_KEY_BASE_V2, count),
                        pushNotification.getPushNotificationId());
                editor.putString(
                        trackedAtKey(OPENED_NOTIFICATION_KEY_BASE_V2, count),
                        Utils.formatDateInyyyyMMddHHmmssSSS(pushNotification.getTrackedAt()));
                // commit writes synchronously, so a contains or load that follows sees the new
                // entry.
                editor.commit();
            } catch (Exception ignored) { }
        }

        public static synchronized void clear(Context context) {
            try {
                SharedPreferences preferences =
                        PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor editor = preferences.edit();
                int count = preferences.getInt(countKey(OPENED_NOTIFICATION_KEY_BASE_V2), 0);
                // Removes only indices below the stored count, then the count itself, so the next
                // add starts again at index 0.
                for (int i = 0; i < count; i++) {
                    editor.remove(idKey(OPENED_NOTIFICATION_KEY_BASE_V2, i));
                    editor.remove(trackedAtKey(OPENED_NOTIFICATION_KEY_BASE_V2, i));
                }
                editor.remove(countKey(OPENED_NOTIFICATION_KEY_BASE_V2));
                editor.commit();
            } catch (Exception ignored) { }
        }

        /**
         * Linear scan over load, so entries that load skips are never reported as contained; any
         * exception yields false.
         */
        public static synchronized boolean contains(Context context, String pushNotificationId) {
            try {
                for (PersistentPushNotification pn : load(context)) {
                    if (pushNotificationId.equals(pn.getPushNotificationId())) {
                        return true;
                    }
                }
            } catch (Exception ignored) { }
            return false;
        }

        private static String countKey(String baseKey) {
            // The base key becomes part of the format pattern; there are no arguments, so the
            // result is the base key plus ".count".
            return String.format(Locale.US, baseKey + ".count");
        }

        private static String trackedAtKey(String baseKey, int i) {
            return String.format(Locale.US, baseKey + "[%d].tracked_at", i);
        }

        private static String idKey(String baseKey, int i) {
            return String.format(Locale.US, baseKey + "[%d].id", i);
        }

        /**
         * Returns an empty list on any exception, and skips entries whose ID or time is missing or
         * whose time does not parse.
         */
        public static synchronized ArrayList<PersistentPushNotification> load(Context context) {
            ArrayList<PersistentPushNotification> pushNotifications = new ArrayList<>();
            try {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                int count = preferences.getInt(countKey(OPENED_NOTIFICATION_KEY_BASE_V2), 0);
                for (int i = 0; i < count; ++i) {
                    String id = preferences.getString(
                            idKey(OPENED_NOTIFICATION_KEY_BASE_V2, i), "");
                    String trackedAtString = preferences.getString(
                            trackedAtKey(OPENED_NOTIFICATION_KEY_BASE_V2, i), "");
                    if (id.isEmpty() || trackedAtString.isEmpty()) {
                        continue;
                    }
                    Date trackedAt = Utils.parseStringAsyyyyMMddHHmmssSSSFormatDate(trackedAtString);
                    if (trackedAt == null) {
                        continue;
                    }
                    PersistentPushNotification pushNotification =
                            new PersistentPushNotification(id, trackedAt);
                    pushNotifications.add(pushNotification);
                }
            } catch (Exception ignored) { }
            return pushNotifications;
        }

        /**
         * Uses the same key layout with the V1 base; apply writes asynchronously, which is enough
         * because V1 keys are never read afterwards.
         */
        public static void removeV1PersistentStore() {
            try {
                SharedPreferences preferences =
                        PreferenceManager.getDefaultSharedPreferences(Utils.getApplication());
                SharedPreferences.Editor editor = preferences.edit();
                int count = preferences.getInt(countKey(OPENED_NOTIFICATION_KEY_BASE_V1), 0);
                for (int i = 0; i < count; i++) {
                    editor.remove(idKey(OPENED_NOTIFICATION_KEY_BASE_V1, i));
                    editor.remove(trackedAtKey(OPENED_NOTIFICATION_KEY_BASE_V1, i));
                }
                editor.remove(countKey(OPENED_NOTIFICATION_KEY_BASE_V1));
                editor.apply();
            } catch (Exception ignored) { }
        }
    }

    /**
     * Immutable pair of a notification ID and the time its open was recorded.
     */
    public static final class PersistentPushNotification {

        private final String mPushNotificationId;
        private final Date mTrackedAt;

        public PersistentPushNotification(String pushNotificationId, Date trackedAt) {
            mPushNotificationId = pushNotificationId;
            mTrackedAt = trackedAt;
        }

        public String getPushNotificationId() {
            return mPushNotificationId;
        }

        public Date getTrackedAt() {
            return mTrackedAt;
        }
    }
}
