/*
 * Runs the SDK's session lifecycle as a static state machine that moves from INACTIVE to
 * ACTIVATING to ACTIVE to STOPPING and back to INACTIVE. activate() only proceeds from INACTIVE:
 * it queues recovery of leftover sessions, configures, and fetches the in-app message list, and
 * that callback calls start(). start() and stop() both queue work on one single-thread executor,
 * so their bodies run one at a time in submission order. start() creates the session's recovery
 * directory, marks the session ACTIVE, and launches uploads, messages and first-launch tracking;
 * stop() finishes the session through flush() and complete(). All mutable static fields are read
 * and written under sFieldLock.
 */
package io.repro.android;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.repro.android.event_chunk_upload.EventChunkUploader;
import io.repro.android.event_chunk_upload.EventChunkUploaderList;
import io.repro.android.message.InAppMessageManager;
import io.repro.android.message.data.ImageStore;
import io.repro.android.message.data.MarkupStore;
import io.repro.android.message.data.SilverEggIntegration;
import io.repro.android.message.trigger.Event;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Session {

    /**
     * ライフサイクルのステイト
     */
    public enum State {
        /**
         * 未アクティベートなステイト
         */
        INACTIVE,
        /**
         * アクティベート処理中なステイト
         */
        ACTIVATING,
        /**
         * アクティベート処理が完了してアクティブなステイト
         */
        ACTIVE,
        /**
         * セッション後始末中なステイト
         */
        STOPPING
    }

    /**
     * Maximum length of the app_version field in the context; getTrimmedAppVersion cuts longer
     * names to their first 32 characters.
     */
    private static final int APP_VERSION_LENGTH_MAX = 32;

    /**
     * Monitor for every static field below; each getter and setter synchronizes on it, so reads
     * from different threads see the latest value.
     */
    private static final Object sFieldLock = new Object();
    /**
     * Starts INACTIVE, so the first activate() call passes the isNeedActivate() guard.
     */
    private static State state = State.INACTIVE;
    private static User user = new User(Config.getUserID());
    /**
     * Set when the class loads, but start() overwrites it with the offset-corrected time before
     * setUpSessionRecovery names the session directory from it.
     */
    private static Date startedAt = new Date();
    private static boolean messageOnActiveEnabled = true;
    private static File currentSessionDir;
    /**
     * Single thread, so a stop() queued after a start() always runs after the start body has
     * finished.
     */
    private static ExecutorService executor = Utils.newSingleThreadExecutor("io.repro.android.Session");

    /**
     * アクティベーション
     */
    public static void activate() {
        // Any call made while ACTIVATING, ACTIVE or STOPPING returns here without doing anything.
        if (!Session.isNeedActivate()) {
            return;
        }

        // Set before the asynchronous configure and fetch, so repeated activate() calls return
        // early while they are pending.
        setState(State.ACTIVATING);

        // Recovery tasks compare against the current session directory when they run, so
        // directories left by earlier sessions are picked up but the new one is skipped.
        SessionRecovery.recover();
        Config.configure(new Config.Callback() {
            @Override
            public void didConfigure(boolean succeed) {
                // If configuration fails, temporary events are discarded and the state returns to
                // INACTIVE so that a later activate() can try again.
                if (!succeed) {
                    Tracker.clearTmpEvents();
                    setState(State.INACTIVE);
                    return;
                }

                final MessageListFetcher fetcher = MessageListFetcher.getInstance();
                fetcher.initialize(
                        Config.env.getMessageListAPIURL(),
                        Config.session.getInAppMessageRefetchInterval(),
                        DeviceID.get(),
                        Utils.isFirstLaunchWithinInstallDateRange()
                );
                fetcher.fetchOnce(Config.getSessionID(), new MessageListFetcher.Callback() {
                    @Override
                    public void onCompleted(JSONArray messages, String sessionID) {
                        // A response that belongs to an older session ID is dropped, so a late
                        // reply cannot start the current session with the wrong list.
                        if (Config.getSessionID().equals(sessionID)) {
                            start(messages);
                        } else {
                            Log.d("Session.activate: Received a message list requested in another session.");
                        }
                    }
                });
            }
        });
    }

    /**
     * Creates a directory under the pending recovery dir, named from startedAt to the millisecond,
     * and writes responded_at.json (time offset and compression flag) and context.json into it;
     * SessionRecovery reads both files later. Returns false if mkdir fails, for example when the
     * directory already exists, or if either file cannot be built or saved.
     */
    private static boolean setUpSessionRecovery() {
        Date date = Session.startedAt;
        File sessionDir = new File(Utils.getPendingRecoveryDir(), Utils.formatDateInyyyyMMddHHmmssSSS(date));
        if (!sessionDir.mkdir()) {
            Log.v("Failed to create session directory.");
            return false;
        }
        // Recorded before the files are written, so that when a later step fails, start() can find
        // the partial directory and delete it.
        setCurrentSessionDir(sessionDir);

        JSONObject respondedAtJson;
        try {
            respondedAtJson = new JSONObject() {
                {
                    put("responded_at", Config.session.getTimeOffsetMillis());
                    put("allow_data_compression", Config.isAllowDataCompression());
                }
            };
        } catch (JSONException e) {
            Assert.assertFailed("Failed to build json for responded at json", e);
            return false;
        }

        try {
            Utils.saveJsonToFile(respondedAtJson, new File(sessionDir, "responded_at.json"), false);
            // Passing null makes buildContext use the session ID from Config.
            Utils.saveJsonToFile(buildContext(null), new File(sessionDir, "context.json"), false);
        } catch (IOException e) {
            Assert.assertFailed("Failed to save json to file", e);
            return false;
        }
        return true;
    }

    /**
     * Returns a cloned profile of the user currently held in the user field.
     */
    public static JSONObject buildUserProfile() {
        return Session.getUser().getClonedProfile();
    }

    /** セッションのコンテキストの JSONObject を構築します。
     *
     * @param sessionID セッション ID です。省略した場合 Config の値が使われます。
     * @return セッションの JSON データ。失敗した場合は null となります。
     * */
    public static @Nullable JSONObject buildContext(@Nullable final String sessionID) {
        // Builds the map in an anonymous JSONObject subclass whose initializer calls put; if any
        // put throws JSONException, the assertion is reported and the method returns null.
        final Context context = Utils.getApplication();

        JSONObject session = null;
        try {
            session = new JSONObject() {
                {
                    put("bundle_id", context.getApplicationInfo().packageName);
                    put("idfv", DeviceID.get());
                    put("user_annotation", Config.getUserID());
                    put("idfa", Config.getAAID());
                    put("production", Config.isProduction());
                    put("device", Config.device);
                    put("os", "android");
                    put("platform", "android");
                    put("os_version", Config.osVersion);
                    // Width and height come from the display size reported by DeviceMonitor, as
                    // its x and y values.
                    put("width", DeviceMonitor.getInstance().getDisplaySize().x);
                    put("height", DeviceMonitor.getInstance().getDisplaySize().y);
                    put("sdk_version", "5.15.0");
                    put("app_version", getTrimmedAppVersion());
                    put("push_token", Config.getPushRegistrationID());
                    put("push_enabled", PushNotification.areNotificationsEnabled(context));
                    put("insight_id", Config.session.getInsightId());
                    // A null argument falls back to Config.session's session ID, as
                    // setUpSessionRecovery relies on.
                    put("session_id", sessionID == null ? Config.session.getSessionId() : sessionID);
                }
            };
        } catch (JSONException e) {
            Assert.assertFailed("Couldn't build session context: " + e.getLocalizedMessage());
        }
        return session;
    }

    /**
     * The uploader is tied to one session directory and takes the upload interval, time offset and
     * session ID as they are when it is built.
     */
    private static EventChunkUploader buildEventChunkUploader(@NonNull final File sessionDir) {
        return new EventChunkUploader(
                sessionDir,
                Config.getDataUploadIntervalMills(),
                Config.getTimeOffsetMillis(),
                Config.getSessionID()
        );
    }

    /**
     * セッションを開始します
     */
    private static void start(final JSONArray inAppMessageJsons) {
        // Runs on the executor, so it is ordered with respect to stop() tasks.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Must come before setUpSessionRecovery, which reads startedAt to name the
                // directory.
                setStartedAt(fixedSessionStartDate());
                final boolean setUpSessionRecovery = setUpSessionRecovery();
                // On failure the partial directory is deleted, temporary events are dropped, and
                // the state returns to INACTIVE so that activate() can run again.
                if (!setUpSessionRecovery) {
                    Assert.assertFailed("Failed to set up recovery session");
                    final File sessionDir = getCurrentSessionDir();
                    if (sessionDir != null) {
                        Utils.deleteFile(sessionDir);
                        setCurrentSessionDir(null);
                    }
                    Tracker.clearTmpEvents();
                    setState(State.INACTIVE);
                } else {
                    Log.v("Succeeded to set up session recovery dir and files");
                    // Temporary events are written out only after the recovery directory and its
                    // files exist.
                    Tracker.writeTemporaryEventsToFile();

                    setAdditionalUserInfo();
                    Log.d("Start new session");
                    // setState also notifies Mediator; everything after this line runs while the
                    // session is already ACTIVE.
                    setState(State.ACTIVE);
                    if (Config.session.getInAppMessageRefetchable()) {
                        // Refetch results are applied only if they carry the current session ID;
                        // responses for another session are logged and ignored.
                        MessageListFetcher.getInstance().start(Config.getSessionID(), new MessageListFetcher.Callback() {
                            @Override
                            public void onCompleted(JSONArray messages, String sessionID) {
                                if (!Config.getSessionID().equals(sessionID)) {
                                    Log.d("Session.start: Received a message list requested in another session.");
                                    return;
                                }
                                InAppMessageManager.getInstance().resetupMessageList(messages);
                        }
                        });
                    }

                    CrashReporter.onSessionStart(getStartedAt(), Config.session.getInsightId());
                    Config.Session.SilverEggSetting setting = Config.session.getSilverEgg();
                    SilverEggIntegration.setDomain(setting.domain);
                    SilverEggIntegration.setMerchantId(setting.merchantId);

                    MarkupStore.getInstance().setInAppMessageRefetchable(Config.session.getInAppMessageRefetchable());

                    // Remote config, file uploads and event chunk uploads start only for opted-in
                    // users.
                    if (OptInStatus.isOptedIn()) {
                        Config.remoteConfigStorage.handleReceivedRemoteConfig(Config.session.getReceivedRawRemoteConfig());
                        FileUploader.run();
                        File sessionDir = getCurrentSessionDir();
                        if (sessionDir != null) {
                            EventChunkUploader eventChunkUploader = buildEventChunkUploader(sessionDir);
                            // The uploader is registered under the directory name, so a later
                            // SessionRecoveryTask for the same directory can find it, stop it and
                            // wait for it.
                            EventChunkUploaderList.put(sessionDir.getName(), eventChunkUploader);
                            eventChunkUploader.run();
                        } else {
                            Log.v("Session: Because of failing to get current session dir, EventChunkUploader will not run.");
                        }
                    }


                    ImageStore.setImageDownloadTimeout(Config.session.getImageDownloadTimeout());

                    InAppMessageManager imm = InAppMessageManager.getInstance();

                    // Archived properties are restored before the fresh message list is applied to
                    // them.
                    imm.unarchiveProperties();
                    imm.setArchivePropertiesEnabled(Config.env.getInAppArchivable());
                    imm.refreshUnseenMessages(inAppMessageJsons);

                    // The foreground-transition message needs both the flag set through
                    // setEnabledInAppMessagesOnForegroundTransition and the user's opt-in.
                    if (isEnabledInAppMessagesOnForegroundTransition()) {
                        if (OptInStatus.isOptedIn()) {
                            Mediator.showInAppMessage(Event.createInternalAppCameToForegroundEvent());
                        } else {
                            Log.v("Didn't show in app message: end user opted out.");
                        }
                    }

                    imm.startBackgroundDownload();

                    if (Utils.isFirstLaunch()) {
                        // Marked before the install-date range and opt-in checks, so the launch is
                        // marked even when no first-launch event is tracked.
                        Utils.markFirstLaunch();
                        if (Utils.isInstallDateWithinFirstLaunchTrackRange()) {
                            if (OptInStatus.isOptedIn()) {
                                Tracker.trackFirstLaunch();
                            } else {
                                Log.v("Didn't track first launch event: end user opted out.");
                            }
                        } else {
                            Log.d("Didn't track first launch because install date is out of range.");
                        }
                    }

                    if (OptInStatus.isOptedIn()) {
                        PushNotification.trackPushNotificationsThatHaveNotYetBeenTrackedButHaveBeenSaved();
                    }
                }
            }
        });
    }

    /**
     * セッションを送信して解放します
     */
    private static void flush() {
        // Only stopImpl puts the session into STOPPING, so any other caller returns here.
        if (Session.getState() != State.STOPPING) {
            Log.d("Didn't flush session because it's still active");
            return;
        }

        Log.d("Flash session");

        // When tracking is disabled, complete() is skipped, but the state still returns to
        // INACTIVE below.
        if (Config.session.getTrackable()) {
            complete();
        } else {
            Log.w("Didn't save session info because tracking is disabled");
        }
        setState(State.INACTIVE);
    }

    /**
     * セッションが終了する時の後処理
     */
    private static void complete() {
        // Archives in-app message properties before clearing the manager, then clears pushed
        // notification IDs and old uploaders and tracks the move to background.
        InAppMessageManager imm = InAppMessageManager.getInstance();
        imm.archiveProperties(false);
        imm.clear();

        PushNotification.clearAlreadyTrackedNotificationIDs();

        EventChunkUploaderList.clearAllOldSessionEventChunkUploader();

        Tracker.trackMoveToBackground();

        // Files are uploaded only after the log has been written, through the listener callback.
        Log.writeToFile(new Log.LogFileListener(){
            @Override
            public void onWriteCompleted() {
                FileUploader.run();
            }
        });

        // Once this is cleared, the directory no longer matches the current session, so the next
        // activate()'s recover() treats it as a leftover session.
        setCurrentSessionDir(null);
        // Logバッファをクリアする
        Log.clear();
    }

    /**
     * ユーザのロケール・タイムゾーンと最終セッション時刻を設定します。
     */
    private static void setAdditionalUserInfo () {
        if (OptInStatus.isOptedIn()) {
            getUser().setLocale();
            getUser().setTimeZone();
            getUser().setLastSessionDate(getStartedAt());
        } else {
            Log.v("Didn't track user profile automatically: end user opted out.");
        }
    }

    /**
     * ライフサイクルを終了します
     */
    public static void stop() {
        // Queued on the same executor as start(), so it runs after any start that is still
        // pending.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Config.remoteConfigStorage.resetFetchCycle();
                stopImpl();
                CrashReporter.onSessionStop();
            }
        });
    }

    private static void stopImpl() {
        // A stop during ACTIVATING is ignored, so the start() that follows still makes the session
        // ACTIVE.
        if (getState() != State.ACTIVE) {
            return;
        }
        Log.d("Stop session");
        setState(State.STOPPING);

        InAppMessageManager.getInstance().stopBackgroundDownload();
        flush();
    }

    /**
     * 現在時刻に時刻オフセットを加えた Date を取得します。
     */
    private static Date fixedSessionStartDate() {
        // Adds Config's time offset to the device clock; for example, a clock of 1,000,000 ms with
        // an offset of -500 gives 999,500 ms.
        long systemDateMillis = new Date().getTime();
        long fixedDateMillis = systemDateMillis + Config.getTimeOffsetMillis();
        return new Date(fixedDateMillis);
    }

    /**
     * 指定した Date に時刻オフセットを加えて補正した Date を返します。
     */
    public static Date getFixedDate(Date date) {
        // Same correction as fixedSessionStartDate, applied to a given date using the offset from
        // Config.session; for example, 2,000 ms plus an offset of 300 gives 3,000 ms.
        Date ret = new Date();
        ret.setTime(date.getTime() + Config.session.getTimeOffsetMillis());
        return ret;
    }

    /**
     * Read by start() to decide whether to show the app-came-to-foreground message.
     */
    public static void setEnabledInAppMessagesOnForegroundTransition(boolean newState) {
        synchronized(sFieldLock) {
            messageOnActiveEnabled = newState;
        }
    }
    public static boolean isEnabledInAppMessagesOnForegroundTransition() {
        synchronized(sFieldLock) {
            return messageOnActiveEnabled;
        }
    }

    /**
     * True only in INACTIVE, which is the sole state from which activate() proceeds.
     */
    public static boolean isNeedActivate() {
        return getState() == State.INACTIVE;
    }

    public static User getUser() {
        synchronized (sFieldLock) {
            return user;
        }
    }

    public static void setUser(User u) {
        synchronized (sFieldLock) {
            user = u;
        }
    }

    private static Date getStartedAt() {
        synchronized (sFieldLock) {
            return startedAt;
        }
    }

    private static void setStartedAt(Date d) {
        synchronized (sFieldLock) {
            startedAt = d;
        }
    }

    @Nullable
    public static File getCurrentSessionDir() {
        synchronized (sFieldLock) {
            return currentSessionDir;
        }
    }

    public static void setCurrentSessionDir(@Nullable File sessionDir) {
        synchronized(sFieldLock) {
            currentSessionDir = sessionDir;
        }
    }

    public static State getState() {
        synchronized(sFieldLock) {
            return state;
        }
    }
    /**
     * The field is written under the lock, but Mediator is notified after the lock is released.
     */
    private static void setState(State newState) {
        Log.i("Session state: " + newState.toString());
        synchronized(sFieldLock) {
            state = newState;
        }
        Mediator.sessionStateChanged();
    }

    /**
     * A null version gives "" with a warning; a 40-character name gives its first 32 characters
     * with an error log; anything else is returned as it is.
     */
    private static String getTrimmedAppVersion() {
        if (Config.getAppVersion() == null) {
            Log.w("Empty version name : The version name must not be empty.\n" +
                    "Please confirm your build.gradle config file.");
            return "";
        }
        if (Config.getAppVersion().length() > APP_VERSION_LENGTH_MAX) {
            String originalStr = Config.getAppVersion();
            String trimmedStr = originalStr.substring(0, APP_VERSION_LENGTH_MAX);
            Log.e("Too long version name : The version name must be shorter than "+ APP_VERSION_LENGTH_MAX + " characters. " +
                            "It is trimmed to fit within " + APP_VERSION_LENGTH_MAX + " characters.\n" +
                            "original: '" + originalStr + "'\n" +
                            "trimmed:  '" + trimmedStr + "'");
            return trimmedStr;
        }
        return Config.getAppVersion();
    }
}
