/*
 * Fetches Silver Egg recommendation JSON with a single GET request as an executor task. It returns
 * a SilverEggMessage only when the body is a JSON object with a non-empty items array, and null on
 * any failure. The request object is guarded by mRequestLock so cancel can abort it from another
 * thread. execute checks for an earlier cancel first and replaces the cancelled request so the
 * task can run again. Executor equality compares message ID, kind and update timestamp.
 */
package io.repro.android.message.data;

import io.repro.android.Log;
import io.repro.android.http.request.Request;
import io.repro.android.http.request.ResponsiveURLRequest;
import io.repro.android.http.response.Response;
import io.repro.android.message.model.InAppMessage;

import java.io.IOException;
import java.net.HttpURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class has responsibility to fetch Silver Egg recommend info.
 */
public class SilverEggFetchTask implements TaskExecutor.Task<MarkupStore.SilverEggMessage> {

    /**
     * Used for the connection timeout, the read timeout and the overall request timeout.
     * MarkupStore also uses it as its future wait.
     */
    public static final int FETCH_TIMEOUT_MILLIS = 1000;

    /**
     * Guards replacing and cancelling mRequest, so cancel never acts on a request that is being
     * swapped out.
     */
    private final Object mRequestLock = new Object();
    private final InAppMessage mInAppMessage;
    private String mUrl;
    private ResponsiveURLRequest mRequest;

    /**
     * Constructor
     *
     * @param message message
     * @param url     Silver Egg's API URL (optional)
     */
    public SilverEggFetchTask(InAppMessage message, String url) {
        mInAppMessage = message;
        mUrl = url;
        mRequest = new ResponsiveURLRequest();
    }

    private Request buildGetRequest() {
        return new Request.Builder(Request.HttpMethod.GET, mUrl)
                .setConnectionTimeout(FETCH_TIMEOUT_MILLIS)
                .setReadTimeout(FETCH_TIMEOUT_MILLIS)
                .build();
    }

    /**
     * Returns the body as text or null. A null response, a non-200 status, a null or empty body, a
     * timeout, and I/O or illegal-state errors each return null after an error is logged.
     */
    private String callSilverEggApi() {
        try {
            Response response = mRequest.performRequestWithTimeout(
                    buildGetRequest(), FETCH_TIMEOUT_MILLIS, false);
            if (response == null) {
                Log.e("SilverEggFetchTask: Received an empty response. (ID: " + mInAppMessage.getId() + ")");
                return null;
            } else if (response.getStatus() != HttpURLConnection.HTTP_OK) {
                Log.e("SilverEggFetchTask: Received a message with an error status ("
                        + response.getStatus() + "). (ID: " + mInAppMessage.getId() + ")");
                return null;
            }

            byte[] responseBody = response.getResponseBody();
            if (responseBody == null) {
                Log.e("SilverEggFetchTask: Response's byte is zero. (ID: " + mInAppMessage.getId() + ")");
                return null;
            }

            // Decoded with the platform default charset.
            String convertedString = new String(responseBody);
            if (convertedString.isEmpty()) {
                Log.e("SilverEggFetchTask: Received empty response. (ID: " + mInAppMessage.getId() + ")");
                return null;
            }

            return convertedString;
        } catch (ResponsiveURLRequest.TimeoutException e) {
            Log.e("SilverEggFetchTask: Timeout expired. The connection has been terminated. (ID: "
                    + mInAppMessage.getId() + ")");
            return null;
        } catch (IOException | IllegalStateException e) {
            Log.e("SilverEggFetchTask: An error occurred while fetching a message. (ID: "
                    + mInAppMessage.getId() + ")", e);
            return null;
        }
    }

    /**
     * Accepts only a JSON object with a non-empty items array. For example, {"items":[]} and a
     * bare array are both rejected.
     */
    private boolean isValidResponse(String jsonString) {
        if (jsonString == null || jsonString.isEmpty()) {
            return false;
        }

        try {
            JSONObject obj = new JSONObject(jsonString);
            JSONArray items = obj.optJSONArray("items");

            if (items == null || items.length() == 0) {
                Log.e("SilverEggFetchTask: Received empty recommendation info. (ID:"
                        + mInAppMessage.getId() + ")");
                return false;
            }

        } catch (JSONException e) {
            Log.e("SilverEggFetchTask: Received an invalid JSON string. (ID:"
                    + mInAppMessage.getId() + ")");
            return false;
        }

        return true;
    }

    @Override
    public void cancel() {
        synchronized (mRequestLock) {
            if (mRequest != null) {
                mRequest.cancel();
            }
        }
    }

    @Override
    public boolean equals(TaskExecutor.Task task) {
        if (!(task instanceof SilverEggFetchTask)) {
            return false;
        }

        SilverEggFetchTask t = (SilverEggFetchTask) task;

        if (this.mInAppMessage.getUpdatedAt() == null || t.mInAppMessage.getUpdatedAt() == null) {
            return false;
        }

        return this.mInAppMessage.getId().equals(t.mInAppMessage.getId()) &&
                this.mInAppMessage.getKind() == t.mInAppMessage.getKind() &&
                this.mInAppMessage.getUpdatedAt().equals(t.mInAppMessage.getUpdatedAt());
    }

    @Override
    public int hashCode() {
        // Hashes the message object itself, not the ID, kind and timestamp that equality compares.
        return mInAppMessage.hashCode();
    }

    @Override
    public String toString() {
        return mInAppMessage.getId();
    }

    @Override
    public MarkupStore.SilverEggMessage execute() {
        synchronized (mRequestLock) {
            // A cancel that arrived before execution is honoured here. A fresh request is
            // installed so the same task object can be executed again later.
            if (mRequest.isCancelled()) {
                Log.v("MarkupStore: MarkupFetchTask#execute: Cancelled before calling API. (ID: "
                        + mInAppMessage.getId() + ")");
                mRequest = new ResponsiveURLRequest();
                return null;
            }
        }

        // Runs outside the lock, so cancel can reach the in-flight request and abort it.
        String json = callSilverEggApi();
        if (!isValidResponse(json)) {
            return null;
        }

        return new MarkupStore.SilverEggMessage(json);
    }
}
