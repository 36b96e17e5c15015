/*
 * Fetches the in-app message list from a list API by HTTP GET and hands the parsed array to a
 * caller's callback, either once or in a loop that sleeps the configured interval between
 * requests. A single shared instance owns the request object and a background executor. initialize
 * sets the URL, interval and identity fields and replaces the executor after a shutdown, so after
 * shutdown it must run again before start or fetchOnce can queue work. Each request sends device,
 * OS, token and user identifiers as query parameters and accepts only a 2xx JSON object holding an
 * in_app_messages array. Failures reach the callback as a null array.
 */
package io.repro.android;

import android.net.Uri;
import android.os.Build;

import io.repro.android.http.request.Request;
import io.repro.android.http.request.ResponsiveURLRequest;
import io.repro.android.http.response.Response;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageListFetcher {
    private static final String EXECUTOR_NAME_PREFIX = "io.repro.android.message_list_fetcher";

    private static final int CONNECTION_TIMEOUT_MS = 3000;
    private static final int READ_TIMEOUT_MS = 3000;
    /**
     * Overall limit for one request: 3000 + 3000 + 100 = 6100 ms, just above the connect and read
     * timeouts combined.
     */
    private static final int THREAD_TIMEOUT_MS = CONNECTION_TIMEOUT_MS + READ_TIMEOUT_MS + 100;
    private static final MessageListFetcher sInstance = new MessageListFetcher();
    private final ResponsiveURLRequest mRequest;
    /**
     * Milliseconds slept before each periodic fetch, set by initialize; the first fetch of start
     * also waits this long.
     */
    private int mRefetchInterval;
    private String mListApiUrl;
    private String mDeviceId;
    /**
     * When true, a device id alone is required; otherwise either the device id or the user id is
     * enough.
     */
    private boolean mIsFirstLaunchWithinInstallDataRange;
    /**
     * Replaced by initialize after a shutdown; the periodic loop reads its state on every round,
     * so shutting it down ends the loop.
     */
    private ExecutorService mExecutor;
    /**
     * True from start until the loop exits, which makes a second start a no-op; volatile because
     * the loop thread clears it while start reads it.
     */
    private volatile boolean mIsPeriodicalFetcherRunning;

    private MessageListFetcher() {
        mIsPeriodicalFetcherRunning = false;
        mRequest = new ResponsiveURLRequest();
        mExecutor = Utils.newSingleThreadExecutor(EXECUTOR_NAME_PREFIX);
    }

    public static MessageListFetcher getInstance() {
        return sInstance;
    }

    public interface Callback {
        void onCompleted(JSONArray messagesJsonArray, String startedSessionId);
    }

    private boolean isRefetchEnabled() {
        // The loop ends for good, rather than skipping a round, once the user opts out or the
        // session leaves ACTIVE.
        return OptInStatus.isOptedIn() && Session.getState() == Session.State.ACTIVE;
    }

    private void waitIntervalAndRunningTasks() throws InterruptedException {
        Thread.sleep(getSleepTime());
    }

    private int getSleepTime() {
        return mRefetchInterval;
    }

    private JSONArray fetch() {
        // With no URL set by initialize, nothing is requested; the failure is reported through
        // Assert and the caller gets null.
        if (mListApiUrl == null || mListApiUrl.isEmpty()) {
            Assert.assertFailed("Failed to fetch a message list: no dest url");
            return null;
        }

        String requestUrl = buildUrl(mListApiUrl);
        Request request = buildGetRequest(CONNECTION_TIMEOUT_MS, READ_TIMEOUT_MS, requestUrl);

        Response response = null;
        try {
            // Network and state errors become a null result instead of propagating into the
            // executor thread.
            response = mRequest.performRequestWithTimeout(request, THREAD_TIMEOUT_MS, false);
        } catch (IOException | IllegalStateException e) {
            return null;
        }

        JSONArray jsonArray = checkAndParseResponse(response);
        if (jsonArray == null) {
            // error logs are already output.
            return null;
        }

        Log.d("Received a message list. " + buildLogMessage(jsonArray));
        return jsonArray;
    }

    private boolean hasNotEnoughProperties() {
        String userAnnotation = Config.getUserID();

        // when the first launch, only IDFV is needed.
        if (mIsFirstLaunchWithinInstallDataRange) {
            // Example: first launch with an empty device id counts as not enough, so the fetch is
            // skipped even if a user id is set.
            return mDeviceId == null || mDeviceId.isEmpty();
        }
        // When the first launch, only IDFV is needed,
        // and userAnnotation or IDFV is needed in from the second launch.
        return (mDeviceId == null || mDeviceId.isEmpty()) && (userAnnotation == null || userAnnotation.isEmpty());
    }

    public synchronized void initialize(String listApiUrl, int interval, String deviceId, boolean isFirstLaunchWithinInstallDataRange) {
        mListApiUrl = listApiUrl;
        mRefetchInterval = interval;
        // A fresh executor replaces a shut-down one, so start and fetchOnce calls after this are
        // accepted again.
        if (mExecutor.isShutdown() || mExecutor.isTerminated()) {
            mExecutor = Utils.newSingleThreadExecutor(EXECUTOR_NAME_PREFIX);
        }
        mIsFirstLaunchWithinInstallDataRange = isFirstLaunchWithinInstallDataRange;
        mDeviceId = deviceId;
    }

    public synchronized void start(final String startedSessionId, final Callback callback) {
        if (mExecutor.isShutdown() || mExecutor.isTerminated()) {
            Log.d("MessageListFetcher#start: The Executor has already been shut down.");
            return;
        }

        // Only one periodic loop runs at a time; a second start is ignored even with a different
        // session id or callback.
        if (mIsPeriodicalFetcherRunning) {
            Log.d("MessageListFetcher#start: The refetcher is already running");
            return;
        }

        mIsPeriodicalFetcherRunning = true;
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Rechecked after every round so a shutdown between requests ends the loop.
                while (!mExecutor.isTerminated() && !mExecutor.isShutdown()) {
                    try {
                        // Sleeping comes first, so the first periodic request goes out one full
                        // interval after start.
                        waitIntervalAndRunningTasks();
                    } catch (InterruptedException e) {
                        // If the executor is already shut down, exit the loop.
                        Log.d("MessageListFetcher#start: The sleep process has been interrupted.");
                        break;
                    }

                    if (!isRefetchEnabled()) {
                        // If a refetch is disabled, exit the loop.
                        break;
                    }

                    // Skipping still loops back to the sleep, so the check repeats every interval
                    // until an id becomes available.
                    if (hasNotEnoughProperties()) {
                        Log.d("MessageListFetcher#start: The refetching task was skipped because the UserAnnotation and IDFV could not be obtained.");
                        continue;
                    }

                    JSONArray arr = fetch();
                    if (arr == null) {
                        Log.d("Failed to fetch a message list.");
                    } else {
                        Log.d("Succeeded to fetch a message list.");
                    }
                    // Every completed round reaches the callback, a null array included, on the
                    // executor thread with the session id captured at start.
                    callback.onCompleted(arr, startedSessionId);
                }

                // set the fetching task is finished
                mIsPeriodicalFetcherRunning = false;
                Log.d("MessageListFetcher#start: Periodic refetch was interrupted.");
            }

        });
    }

    public synchronized void fetchOnce(final String startedSessionId, final Callback callback) {
        if (mExecutor.isShutdown() || mExecutor.isTerminated()) {
            // Here the callback runs synchronously on the caller's thread, unlike the other paths,
            // which run it on the executor.
            callback.onCompleted(null, startedSessionId);
            Log.d("MessageListFetcher#fetchOnce: The Executor has already been shut down.");
            return;
        }

        // Queued behind whatever work is already on the executor.
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (hasNotEnoughProperties()) {
                    Log.d("MessageListFetcher#fetchOnce: The Message List API was not called because the UserAnnotation and IDFV could not be obtained.");
                    callback.onCompleted(null, startedSessionId);
                    return;
                }

                JSONArray arr = fetch();
                if (arr == null) {
                    Log.d("Failed to fetch a message list.");
                } else {
                    Log.d("Succeeded to fetch a message list.");
                }
                callback.onCompleted(arr, startedSessionId);
            }
        });
    }

    public synchronized void shutdown() {
        // shutdown() does not wake a loop sleeping between fetches, so the wait can time out after
        // 1000 ms; shutdownNow then interrupts the sleep, the loop breaks and clears
        // mIsPeriodicalFetcherRunning.
        int awaitMillis = 1000;

        mExecutor.shutdown();
        try {
            if (!mExecutor.awaitTermination(awaitMillis, TimeUnit.MILLISECONDS)) {
                mExecutor.shutdownNow();
            }
        } catch (InterruptedException e) {
            // Interrupted while waiting, so tasks are stopped without a further wait.
            mExecutor.shutdownNow();
        }
    }

    private Request buildGetRequest(int connectionTimeoutMs, int readTimeoutMs, String query) {
        return new Request.Builder(Request.HttpMethod.GET, query)
            .setConnectionTimeout(connectionTimeoutMs)
            .setReadTimeout(readTimeoutMs).build();
    }

    private String buildUrl(String url) {
        // Parameters are appended after any query the API URL already has, and Uri's builder
        // percent-encodes each value.
        return Uri.parse(url).buildUpon()
            .appendQueryParameter("idfv", DeviceID.get())
            .appendQueryParameter("os", "android")
            .appendQueryParameter("os_version", Build.VERSION.RELEASE)
            .appendQueryParameter("sdk_version", "5.15.0")
            .appendQueryParameter("token", Config.getToken())
            .appendQueryParameter("user_annotation", Config.getUserID())
            .appendQueryParameter("is_first_launch", String.valueOf(mIsFirstLaunchWithinInstallDataRange))
            .build()
            .toString();
    }

    private JSONArray checkAndParseResponse(Response response) {
        if (response == null) {
            Log.e("Failed to fetch a message list because its response is empty.");
            return null;
        }

        // Only 200 through 299 pass; for example 304 or 500 give null.
        if (response.getStatus() < 200 || response.getStatus() >= 300) {
            Log.e("Failed to fetch a message list because it returns error status. (" + response.getStatus() + ")");
            return null;
        }

        byte[] resBytes = response.getResponseBody();
        if (resBytes == null) {
            Log.e("Failed to fetch a message list because its response's byte is zero.");
            return null;
        }

        // Decoded with the platform's default charset.
        String message_list = new String(resBytes);
        if (message_list.isEmpty()) {
            Log.e("Failed to fetch a message list because its response is empty.");
            return null;
        }

        JSONArray jsonArray = null;
        try {
            // The body must be a JSON object with an in_app_messages array; a bare array or a
            // missing key is treated as invalid.
            jsonArray = new JSONObject(message_list).getJSONArray("in_app_messages");
        } catch (JSONException e) {
            Log.e("Failed to fetch a message list because the response is invalid JSON string.");
            return null;
        }

        return jsonArray;
    }

    /**
     * Build the list of the message ids for debug.
     * @param jsonArray The message list.
     */
    private String buildLogMessage(JSONArray jsonArray) {
        JSONArray messageDebugArray = new JSONArray();
        // Stops at the first entry lacking id or variant_group_id, so the log shows only the
        // entries before it; e.g. one entry with id a and variant_group_id g logs as
        // [{"id":"a","variant_group_id":"g"}].
        for (int index = 0; index < jsonArray.length(); index++) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("id", jsonArray.getJSONObject(index).getString("id"));
                obj.put("variant_group_id", jsonArray.getJSONObject(index).getString("variant_group_id"));
            } catch (JSONException e) {
                Log.d("Received an invalid message list.");
                break;
            }
            messageDebugArray.put(obj);
        }

        return messageDebugArray.toString();
    }
}
