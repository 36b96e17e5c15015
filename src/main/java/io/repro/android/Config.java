/*
 * Holds process-wide SDK settings in static state: a local Env of endpoints and flags read once
 * from a bundled JSON asset, and a Session filled from a remote configuration response. setup()
 * must run before configure(), because configure() reads the endpoint, credentials and
 * local-config flag that setup() puts into env. configure() either parses a local asset directly
 * or posts a request on the ReproThread instance, retries on failure with growing delays, and
 * reports the outcome once through a Callback. User ID, push registration ID, token and AAID
 * accessors are synchronized on the class and back the first two with SharedPreferences.
 */
package io.repro.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;

import io.repro.android.remoteconfig.RemoteConfigStorage;
import io.repro.android.util.HTTPConnection;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so every caller in the process shares one env and one session; replacing
 * either field swaps the settings for everyone.
 */
public final class Config {

    private static final String REGISTRATION_ID_SHARED_PREFERENCES_NAME = "io.repro.registration_id";
    private static final String REGISTRATION_ID_SHARED_PREFERENCES_KEY_NAME = "id";
    /**
     * Number of delayed re-attempts after the first request, so configure() sends at most four
     * requests before reporting failure.
     */
    private static final int MAX_RETRY_COUNT = 3;
    /**
     * Fallback upload interval of 3000 ms, used both as the Session default and whenever the
     * server sends zero or a negative value.
     */
    private static final int DEFAULT_DATA_UPLOAD_INTERVAL_MILLS = 3 * 1000;
    private static final int DEFAULT_IN_APP_MESSAGE_REFETCH_INTERVAL_MILLIS = 3 * 60 * 1000;

    /**
     * Built once in the static block below, so the values cannot change during the process.
     */
    final static String device;
    final static String osVersion;
    static final int maxSession = 5;
    /**
     * Replaced field by field by parseResponse() on each successful configuration; readers see the
     * previous values until then.
     */
    static Config.Session session = new Config.Session();
    public static Config.Env env = new Config.Env();
    static RemoteConfigStorage remoteConfigStorage = new RemoteConfigStorage();

    /**
     * Guards setup() so the asset is read at most once; it is set even when reading fails, so a
     * missing asset leaves env at its defaults for the rest of the process.
     */
    private static boolean isReady = false;

    /**
     * Fresh instances whose field values act as fallbacks when a JSON key is absent; they are
     * never written, so they keep the constructor and initializer values.
     */
    private static final Session sessionDefaults = new Session();
    private static final Env envDefaults = new Env();

    private static String token = "";
    private static String userId = "";
    private static String aaid = "";
    /**
     * Counts scheduled retries of the current configure() chain; reset to 0 only by
     * didConfigure().
     */
    private static int retryCount = 0;

    static {
        // For example manufacturer "Acme", model "X1" and a product name containing "sdk" give
        // "Acme,X1,emulator"; without "sdk" the suffix is left off.
        device = Build.MANUFACTURER + "," + Build.MODEL + (Build.PRODUCT.contains("sdk") ? ",emulator" : "");
        osVersion = Build.VERSION.RELEASE;
    }

    /**
     * Reads the bundled config asset: "env" picks which top-level object holds the server URLs and
     * credentials, while "flags" is read from the top level regardless of env. Any missing object
     * becomes an empty JSONObject so every opt call falls back to the defaults.
     */
    static public void setup() {
        if (isReady) {
            return;
        }
        // Declared outside the try so the stream variable spans the whole block; it is not closed
        // here.
        InputStream stream = null;
        try {
            AssetManager assetManager = Utils.getApplication().getAssets();
            stream = assetManager.open("repro.config.json");
            JSONObject configObject = Utils.loadJSON(stream);

            // The env name is also the key of its own settings object, so
            // {"env":"staging","staging":{...}} reads URLs from the "staging" object and an
            // unknown name yields all defaults.
            String envName = configObject.optString("env", envDefaults.getType());
            JSONObject flagsObject = configObject.optJSONObject("flags") != null ? configObject.optJSONObject("flags") : new JSONObject();
            JSONObject envObject = configObject.optJSONObject(envName) != null ? configObject.optJSONObject(envName) : new JSONObject();
            JSONObject serverObject = envObject.optJSONObject("server") != null ? envObject.optJSONObject("server") : new JSONObject();
            JSONObject awsObject = envObject.optJSONObject("aws") != null ? envObject.optJSONObject("aws") : new JSONObject();
            env.setType(envName);
            env.setSessionConfUrl(serverObject.optString("insightConfURL", envDefaults.getSessionConfUrl()));
            env.setHtmlMessageApiUrl(serverObject.optString("htmlMessageAPIURL", envDefaults.getHtmlMessageApiUrl()));
            env.setHtmlMessageForwarderApiUrl(serverObject.optString("htmlMessageForwarderAPIURL", envDefaults.getHtmlMessageForwarderApiUrl()));
            env.setMessageListAPIURL(serverObject.optString("messageListAPIURL", envDefaults.getMessageListAPIURL()));
            env.setEventChunkUrl(serverObject.optString("eventChunkURL", envDefaults.getEventChunkUrl()));
            env.setLogUrl(serverObject.optString("logURL", envDefaults.getLogUrl()));
            env.setCrashReportUrl(serverObject.optString("crashReportURL", envDefaults.getCrashReportUrl()));
            env.setLegacyClipUrl(serverObject.optString("legacyClipURL", envDefaults.getLegacyClipUrl()));
            env.setNewsFeedsApiUrl(serverObject.optString("newsFeedsAPIURL", envDefaults.getNewsFeedsApiUrl()));
            env.setUser(envObject.optString("user", envDefaults.getUser()));
            env.setPassword(envObject.optString("password", envDefaults.getPassword()));
            env.setLocalConfig(flagsObject.optString("localConfig", envDefaults.getLocalConfig()));
            // This flag falls back to a literal true rather than envDefaults, which currently
            // holds the same value.
            env.setInAppArchivable(flagsObject.optBoolean("inAppArchivable", true));
            env.setShouldCrashOnSoftAssertionFailed(flagsObject.optBoolean("shouldCrashOnSoftAssertionFailed", envDefaults.getShouldCrashOnSoftAssertionFailed()));
            env.setShowVerboseLog(flagsObject.optBoolean("showVerboseLog", envDefaults.getShowVerboseLog()));
        } catch (IOException e) {
            // do nothing
        } finally {
            // Runs on success and on IOException alike, so a second call is always a no-op.
            isReady = true;
        }
    }

    /**
     * Invoked exactly once per configure() chain, after any retries, with false on every failure
     * path that calls didConfigure().
     */
    public interface Callback {
        void didConfigure(boolean success);
    }

    /**
     * With a non-empty localConfig asset name, the asset is parsed on the calling thread and no
     * network request is made. Otherwise the request runs on the ReproThread instance and the
     * callback fires from there or from a later retry.
     */
    static public void configure(final Callback callback) {
        Log.d("Start configuration (retry: " + retryCount + ")");
        if (!env.getLocalConfig().isEmpty()) {
            try {
                JSONObject config = Utils.loadJSON(Utils.getApplication().getAssets().open(env.getLocalConfig()));
                if (config != null) {
                    Log.v("Config: " + config.toString(4));
                }
                // Success needs both a parsable insight object and trackable true; a valid
                // response with trackable false still reports false.
                didConfigure(callback, parseResponse(config) && session.getTrackable());
            } catch (Exception e) {
                Log.e(e.getLocalizedMessage());
                didConfigure(callback, false);
            }
            // Returning here keeps the local path from also falling through to the network
            // request.
            return;
        }
        ReproThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Request body; user_annotation comes from getUserID(), which may read
                // SharedPreferences on this worker thread.
                final JSONObject parameters = new JSONObject(new HashMap<String, Object>() {{
                    put("token", getToken());
                    put("os", "android");
                    put("sdk_version", "5.15.0");
                    put("idfv", DeviceID.get());
                    put("device", Config.device);
                    put("os_version", Config.osVersion);
                    put("locale", Config.getLocale());
                    put("user_annotation", Config.getUserID());
                    put("is_first_launch", Utils.isFirstLaunchWithinInstallDateRange());
                }});

                try {
                    // toString(4) is only for the verbose log, but if it throws the method returns
                    // without a request and without calling the callback.
                    Log.v("Parameters: " + parameters.toString(4));
                } catch (JSONException e) {
                    Log.e("Invalid parameters");
                    return;
                }
                HTTPConnection.postJSONObject(env.getSessionConfUrl(), HTTPConnection.basicAuthorizationHeaders(env.getUser(), env.getPassword()), parameters, new HTTPConnection.Callback() {
                    // Matches only an exact IOException, not its subclasses, so a plain
                    // IOException from the connection is treated as an authorization failure and
                    // is not retried.
                    private boolean isMalformed401Response(Throwable error) {
                        return error != null && error.getClass().equals(IOException.class);
                    }

                    @Override
                    public void onError(int statusCode, InputStream data, Throwable error) {
                        if (isMalformed401Response(error)) {
                            Log.e("Config failed: Unauthorized token (" + error.getLocalizedMessage() + ")");
                        } else if (error != null) {
                            Log.e("Config failed: " + error.getLocalizedMessage(), error);
                        } else {
                            Log.e("Config failed: status: " + statusCode + ", data: " + Utils.readString(data));
                        }
                        // Failures that carry a response body or look like an authorization error
                        // end the chain with false; only failures with neither, such as a dropped
                        // connection, are retried.
                        if (data != null || isMalformed401Response(error)) {
                            didConfigure(callback, false);
                            return;
                        }
                        retry(callback);
                    }

                    @Override
                    public void onSuccess(InputStream data) {
                        try {
                            // A body that is not a JSON object lands in the catch and is retried
                            // like a transport error.
                            JSONObject config = new JSONObject(Utils.readString(data));
                            Log.v("Config response received.");
                            // parseResponse() returning false means no insight object or an
                            // exception while applying it, and that case is retried.
                            if (parseResponse(config)) {
                                didConfigure(callback, session.getTrackable());
                            } else {
                                retry(callback);
                            }
                        } catch (JSONException e) {
                            Log.e("Config: couldn't parse response as json", e);
                            retry(callback);
                        }
                    }
                });
            }
        });
    }

    /**
     * Reset comes after the callback, so the callback still sees the count of the chain that just
     * ended; the next configure() then starts from 0.
     */
    private static void didConfigure(Callback callback, boolean success) {
        callback.didConfigure(success);
        retryCount = 0;
    }

    static public synchronized String getAAID() {
        return aaid;
    }

    /**
     * Returns "" and raises a soft assertion when there is no application or the package cannot be
     * found, so callers never get null from the failure branches.
     */
    static public String getAppVersion() {
        if (Utils.getApplication() == null) {
            Assert.assertFailed("Utils.getApplication() should not be null");
            return "";
        }
        try {
            PackageManager packageManager = Utils.getApplication().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(Utils.getApplication().getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Assert.assertFailed("versionName was not found");
            return "";
        }
    }

    public static int getDataUploadIntervalMills() {
        return session.getDataUploadIntervalMills();
    }

    public static int getInAppMessageRefetchIntervalMillis() {
        return session.getInAppMessageRefetchInterval();
    }

    /**
     * Uses Configuration.locale, so the result has the Locale.toString() form such as "en_US".
     */
    static public String getLocale() {
        if (Utils.getApplication() == null) {
            Assert.assertFailed("Utils.getApplication() should not be null");
            return "";
        }
        return Utils.getApplication().getResources().getConfiguration().locale.toString();
    }

    /**
     * Missing or never-set IDs come back as "", matching what setPushRegistrationID() stores for
     * null.
     */
    static public synchronized String getPushRegistrationID() {
        Context context = Utils.getApplication();
        if (context == null) {
            Assert.assertFailed("Failed to get push registration ID: can't get context.");
            return "";
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                REGISTRATION_ID_SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(REGISTRATION_ID_SHARED_PREFERENCES_KEY_NAME, "");
    }

    static public String getSessionID() {
        return session.getSessionId();
    }

    static public long getTimeOffsetMillis() {
        return session.getTimeOffsetMillis();
    }

    static public synchronized String getToken() {
        return token;
    }

    /**
     * An empty cached value triggers a SharedPreferences read on every call until an ID is stored,
     * so the empty string doubles as "not loaded".
     */
    static public synchronized String getUserID() {
        if (userId.equals("")) {
            // user id has not yet in memory, try to load from shared preferences
            SharedPreferences preferences = Utils.getApplication().getSharedPreferences("io.repro.user", Context.MODE_PRIVATE);
            userId = preferences.getString("id", "");
        }
        return userId;
    }

    static public synchronized boolean isAllowDataCompression() {
        return session.isAllowDataCompression();
    }

    /**
     * PackageManager returns null for the installer when none was recorded, as with debug or
     * sideloaded installs; those and an empty name both give false.
     */
    static public boolean isProduction() {
        if (Utils.getApplication() == null) {
            Assert.assertFailed("Utils.getApplication() should not be null");
            return false;
        }
        PackageManager packageManager = Utils.getApplication().getPackageManager();
        String installerPackageName = packageManager.getInstallerPackageName(Utils.getApplication().getApplicationInfo().packageName);
        return !(installerPackageName == null || installerPackageName.isEmpty());
    }

    /**
     * Every session field is overwritten, and a key missing from the response restores the
     * sessionDefaults value instead of keeping the previous one. remote_config is stored as given,
     * so it becomes null when absent.
     */
    private static boolean parseResponse(JSONObject config) {
        Log.config(config);
        try {
            JSONObject insight = config.optJSONObject("insight");
            if (insight == null) {
                Assert.assertFailed("Invalid configuration: insight is empty");
                return false;
            }
            session.setReceivedRawRemoteConfig(config.optJSONObject("remote_config"));
            session.setAppId(insight.optInt("app_id", sessionDefaults.getAppId()));
            session.setTrackable(insight.optBoolean("trackable", sessionDefaults.getTrackable()));
            session.setImageDownloadTimeout(insight.optInt("image_download_timeout", sessionDefaults.getImageDownloadTimeout()));
            session.setDataUploadIntervalMills(insight.optInt("data_upload_interval", sessionDefaults.getDataUploadIntervalMills()));
            session.setInsightId(insight.optInt("id", sessionDefaults.getInsightId()));
            session.setInAppMessageRefetchable(insight.optBoolean("in_app_message_refetchable", sessionDefaults.getInAppMessageRefetchable()));
            session.setInAppMessageRefetchInterval(insight.optInt("in_app_message_refetch_interval", sessionDefaults.getInAppMessageRefetchInterval()));
            session.setAllowDataCompression(insight.optBoolean("allow_data_compression", sessionDefaults.isAllowDataCompression()));

            // An absent silver_egg object is replaced by an empty one, which sets both domain and
            // merchant ID to "".
            session.setSilverEgg(insight.optJSONObject("silver_egg") == null ? new JSONObject() : insight.optJSONObject("silver_egg"));

            // The server time is in seconds; without it the current local time is used, which
            // makes the offset roughly zero.
            long respondedAt = config.optLong("responded_at", System.currentTimeMillis() / (long) 1000); // in second
            // Positive when the server clock is ahead: respondedAt 1000 s with a local clock of
            // 998500 ms gives 1000000 − 998500 = 1500 ms.
            long timeOffset = (respondedAt * (long) 1000) - System.currentTimeMillis();
            session.setTimeOffsetMillis(timeOffset);
        } catch (Exception e) {
            Assert.assertFailed("Invalid configuration", e);
            return false;
        }
        // Reached only when no exception occurred, so true means every session setter above ran.
        return true;
    }

    /**
     * The delay is picked from the count before increment, giving waits of 3 s, 10 s and 30 s for
     * retries one to three; the fourth failure reports false instead of scheduling.
     */
    private static void retry(final Callback callback) {
        if (retryCount < MAX_RETRY_COUNT) {
            ReproThread.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Re-enters configure() from the start, so a localConfig set in the meantime
                    // would switch the retry to the local path.
                    configure(callback);
                }
            }, retryInterval(retryCount));
            retryCount++;
        } else {
            Log.e("Failed to retry configuration " + MAX_RETRY_COUNT + " times");
            didConfigure(callback, false);
        }
    }

    /**
     * Returns retry interval in millisecond
     */
    private static long retryInterval(int retryCount) {
        // With MAX_RETRY_COUNT at 3 the only caller passes 0, 1 or 2, so the 60-second branch is
        // reached only if that limit is raised.
        switch (retryCount) {
            case 0:
                return 3 * 1000;
            case 1:
                return 10 * 1000;
            case 2:
                return 30 * 1000;
            default:
                return 60 * 1000;
        }
    }

    static public synchronized void setAAID(String aaid) {
        Config.aaid = aaid;
    }

    /**
     * A null ID is stored as "", so getPushRegistrationID() cannot tell a cleared ID from one that
     * was never set. apply() writes the preference asynchronously.
     */
    static public synchronized void setPushRegistrationID(String ID) {
        Context context = Utils.getApplication();
        if (context == null) {
            Assert.assertFailed("Failed to set push registration ID: can't get context.");
            return;
        }
        if (ID == null) {
            ID = "";
        }
        Log.d("Push Registration ID: " + ID);
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                REGISTRATION_ID_SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(REGISTRATION_ID_SHARED_PREFERENCES_KEY_NAME, ID);
        editor.apply();
    }

    static public synchronized void setToken(String token) {
        Config.token = token;
    }

    /**
     * Null or empty input is ignored with a warning and leaves the previous ID in place. The
     * trimmed value is cached and then written with commit(), which blocks until the preference is
     * saved.
     */
    static public synchronized void setUserID(String userID) {
        if (userID == null || userID.equals("")) {
            Log.w("User ID cannot be null or empty");
            return;
        }
        userID = User.trimUid(userID);
        Log.i("Set user ID: " + userID);
        Config.userId = userID;
        // save to shared preferences
        SharedPreferences preferences = Utils.getApplication().getSharedPreferences("io.repro.user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("id", userID);
        editor.commit();
    }

    /**
     * Environment Variable
     */
    public static final class Env {
        private String type = "production";
        private String localConfig = "";

        private String sessionConfUrl;
        private String htmlMessageApiUrl;
        private String htmlMessageForwarderApiUrl;
        private String messageListAPIURL;
        private String eventChunkUrl;
        private String logUrl;
        private String crashReportUrl;
        private String legacyClipUrl;
        private String newsFeedsApiUrl;

        private String user = "";
        private String password = "";

        private boolean inAppArchivable = true;

        private boolean shouldCrashOnSoftAssertionFailed = false;

        private boolean showVerboseLog = false;

        /**
         * These constructor values are what envDefaults holds, so any URL key missing from the
         * asset falls back to them.
         */
        public Env() {
            sessionConfUrl = "https://api.reproio.com/v1/insights/config";
            htmlMessageApiUrl = "https://api.reproio.com/v1/internal/native/message";
            htmlMessageForwarderApiUrl = "https://api.reproio.com/v1/internal/native/forwarder";
            messageListAPIURL = "https://api.reproio.com/v3/internal/in_app_messages";
            eventChunkUrl = "https://api.reproio.com/v2/internal/event-chunks";
            logUrl = "https://api.reproio.com/v2/internal/sdk/logs";
            crashReportUrl = "https://api.reproio.com/v2/internal/sdk/crash-logs";
            legacyClipUrl = "https://api.reproio.com/v2/internal/clips";
            newsFeedsApiUrl = "https://api.reproio.com/v1/newsfeeds";
        }

        public synchronized String getCrashReportUrl() {
            return crashReportUrl;
        }

        public synchronized String getEventChunkUrl() {
            return eventChunkUrl;
        }

        public synchronized String getHtmlMessageApiUrl() {
            return htmlMessageApiUrl;
        }

        public synchronized String getHtmlMessageForwarderApiUrl() {
            return htmlMessageForwarderApiUrl;
        }

        public synchronized boolean getInAppArchivable() {
            return this.inAppArchivable;
        }

        public synchronized String getLegacyClipUrl() {
            return legacyClipUrl;
        }

        public synchronized String getLocalConfig() {
            return localConfig;
        }

        public synchronized String getLogUrl() {
            return logUrl;
        }

        public synchronized String getMessageListAPIURL() {
            return messageListAPIURL;
        }

        public synchronized String getNewsFeedsApiUrl() {
            return newsFeedsApiUrl;
        }

        public synchronized String getPassword() {
            return this.password;
        }

        public synchronized String getSessionConfUrl() {
            return sessionConfUrl;
        }

        public synchronized boolean getShouldCrashOnSoftAssertionFailed() {
            return this.shouldCrashOnSoftAssertionFailed;
        }

        public synchronized boolean getShowVerboseLog() {
            return showVerboseLog;
        }

        public synchronized String getType() {
            return type;
        }

        public synchronized String getUser() {
            return this.user;
        }

        public synchronized void setCrashReportUrl(String url) {
            this.crashReportUrl = url;
        }

        public synchronized void setEventChunkUrl(String url) {
            this.eventChunkUrl = url;
        }

        public synchronized void setHtmlMessageApiUrl(String url) {
            this.htmlMessageApiUrl = url;
        }

        public synchronized void setHtmlMessageForwarderApiUrl(String url) {
            this.htmlMessageForwarderApiUrl = url;
        }

        public synchronized void setInAppArchivable(boolean inAppArchivable) {
            this.inAppArchivable = inAppArchivable;
        }

        public synchronized void setLegacyClipUrl(String url) {
            this.legacyClipUrl = url;
        }

        public synchronized void setLocalConfig(String localConfig) {
            this.localConfig = localConfig;
        }

        public synchronized void setLogUrl(String url) {
            this.logUrl = url;
        }

        public synchronized void setMessageListAPIURL(String messageListAPIURL) {
            this.messageListAPIURL = messageListAPIURL;
        }

        public synchronized void setNewsFeedsApiUrl(String newsFeedsApiUrl) {
            this.newsFeedsApiUrl = newsFeedsApiUrl;
        }

        public synchronized void setSessionConfUrl(String url) {
            this.sessionConfUrl = url;
        }

        public synchronized void setShouldCrashOnSoftAssertionFailed(boolean shouldCrashEnabled) {
            this.shouldCrashOnSoftAssertionFailed = shouldCrashEnabled;
        }

        public synchronized void setShowVerboseLog(boolean showVerboseLog) {
            this.showVerboseLog = showVerboseLog;
        }

        public synchronized void setType(String type) {
            this.type = type;
        }

        public synchronized void setUser(String user) {
            this.user = user;
        }

        public synchronized void setPassword(String password) {
            this.password = password;
        }
    }

    /**
     * Variable from remote configuration
     */
    public static final class Session {
        private int appId = 0;
        private boolean trackable = false;
        private long timeOffsetMillis = 0;
        private int imageDownloadTimeout = 0;
        /**
         * Kept above zero by setDataUploadIntervalMills(), which maps zero and negative input to
         * the 3000 ms default.
         */
        private int dataUploadIntervalMills = Config.DEFAULT_DATA_UPLOAD_INTERVAL_MILLS;
        private JSONObject receivedRawRemoteConfig = null;
        private String sessionId = "";
        private int insightId = 0;
        /**
         * One mutable holder that setSilverEgg() updates in place, so a reference returned by
         * getSilverEgg() reflects later configurations.
         */
        private SilverEggSetting silverEgg = new SilverEggSetting();
        private boolean inAppMessageRefetchable = true;
        private int inAppMessageRefetchInterval = DEFAULT_IN_APP_MESSAGE_REFETCH_INTERVAL_MILLIS;
        private boolean allowDataCompression = false;

        public static class SilverEggSetting {
            public String domain;
            public String merchantId;
        }

        public synchronized int getAppId() {
            return appId;
        }

        public synchronized int getDataUploadIntervalMills() {
            return dataUploadIntervalMills;
        }

        public synchronized int getImageDownloadTimeout() {
            return imageDownloadTimeout;
        }

        public synchronized int getInAppMessageRefetchInterval() {
            return inAppMessageRefetchInterval;
        }

        public synchronized boolean getInAppMessageRefetchable() {
            return inAppMessageRefetchable;
        }

        public synchronized int getInsightId() {
            return insightId;
        }

        public synchronized JSONObject getReceivedRawRemoteConfig() {
            return receivedRawRemoteConfig;
        }

        public synchronized String getSessionId() {
            return sessionId;
        }

        public synchronized SilverEggSetting getSilverEgg() {
            return silverEgg;
        }

        public synchronized long getTimeOffsetMillis() {
            return timeOffsetMillis;
        }

        public synchronized boolean getTrackable() {
            return trackable;
        }

        public synchronized boolean isAllowDataCompression() {
            return allowDataCompression;
        }

        public synchronized void setAllowDataCompression(boolean allowDataCompression) {
            this.allowDataCompression = allowDataCompression;
        }

        public synchronized void setAppId(int appId) {
            this.appId = appId;
        }

        /**
         * For example 0 or -5 both give 3000, while 10000 is kept as given.
         */
        public synchronized void setDataUploadIntervalMills(int milliseconds) {
            if(milliseconds <= 0) {
                this.dataUploadIntervalMills = Config.DEFAULT_DATA_UPLOAD_INTERVAL_MILLS;
            } else {
                this.dataUploadIntervalMills = milliseconds;
            }
        }

        public synchronized void setImageDownloadTimeout(int milliseconds) {
            imageDownloadTimeout = milliseconds;
        }

        /**
         * Unlike the upload interval, any value is accepted here, including zero or negative.
         */
        public synchronized void setInAppMessageRefetchInterval(int interval) {
            this.inAppMessageRefetchInterval = interval;
        }

        public synchronized void setInAppMessageRefetchable(boolean inAppMessageRefetchable) {
            this.inAppMessageRefetchable = inAppMessageRefetchable;
        }

        public synchronized void setInsightId(int insightId) {
            this.insightId = insightId;
        }

        public synchronized void setReceivedRawRemoteConfig(JSONObject receivedRawRemoteConfig) {
            this.receivedRawRemoteConfig = receivedRawRemoteConfig;
        }

        public synchronized void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        /**
         * optString yields "" for a missing key, so an empty object clears both fields rather than
         * leaving them null.
         */
        public synchronized void setSilverEgg(JSONObject silverEgg) {
            this.silverEgg.domain = silverEgg.optString("domain");
            this.silverEgg.merchantId = silverEgg.optString("merchant_id");
        }

        /**
         * Despite the parameter name, parseResponse() passes a value in milliseconds.
         */
        public synchronized void setTimeOffsetMillis(long second) {
            timeOffsetMillis = second;
        }

        public synchronized void setTrackable(boolean trackable) {
            this.trackable = trackable;
        }
    }

}
