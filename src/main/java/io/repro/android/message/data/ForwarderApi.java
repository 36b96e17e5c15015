/*
 * Reports an in-app message to a forwarder HTTP endpoint in the background.
 * enqueueForwarderApiTask wraps the message and three service values in a Runnable and hands it to
 * a shared executor. The Runnable builds the query URL with buildHttpQuery and sends it as a PUT
 * through callForwarderApi. It repeats the call while the result is AccessFailure, pausing between
 * attempts for the time getRetryInterval gives.
 */
package io.repro.android.message.data;

import android.net.Uri;

import io.repro.android.Assert;
import io.repro.android.Config;
import io.repro.android.Log;
import io.repro.android.Repro;
import io.repro.android.Utils;
import io.repro.android.http.request.Request;
import io.repro.android.http.request.ResponsiveURLRequest;
import io.repro.android.http.response.Response;
import io.repro.android.message.model.InAppMessage;
import io.repro.android.message.model.Panel;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

public class ForwarderApi {
    /**
     * Only AccessFailure leads to another attempt; InvalidResponse ends the retry loop just as
     * Success does.
     */
    public enum ForwarderApiResultStatus {
        Success,
        InvalidResponse,
        AccessFailure,
    }

    /**
     * Used for the connect timeout, the read timeout and the timeout passed to
     * performRequestWithTimeout.
     */
    private static final int API_REQUEST_TIMEOUT_MILLIS = 1000;
    /**
     * Combined with the check in the retry loop, this allows up to four attempts in total: the
     * first call plus three retries.
     */
    private static final int MAX_RETRY_COUNT = 3;

    private static final ExecutorService sExecutor = Utils.newSingleThreadExecutor("io.repro.android.message.data.ForwarderApi");


    /**
     * Returns null when the message has no panel, and the task then sends nothing. Each argument
     * becomes a query parameter on the configured forwarder URL: silverEggCookie goes to
     * service_user_id, and the product and request IDs go into bracketed service_params keys.
     */
    private static String buildHttpQuery (InAppMessage inAppMessage, String silverEggProd, String silverEggCref, String silverEggCookie) {
        Panel panel = inAppMessage.getPanel();
        if (panel == null) {
            return null;
        }

        Uri uri = Uri.parse(Config.env.getHtmlMessageForwarderApiUrl()).buildUpon()
                .appendQueryParameter("token", Config.getToken())
                .appendQueryParameter("encoded_id", inAppMessage.getId())
                .appendQueryParameter("service_name", panel.getServiceName())
                .appendQueryParameter("service_user_id", silverEggCookie)
                .appendQueryParameter("idfv", Repro.getDeviceID())
                .appendQueryParameter("service_params[product_id]", silverEggProd)
                .appendQueryParameter("service_params[silver_egg_request_id]", silverEggCref)
                .build();
        return uri.toString();
    }

    private static Request buildPutRequest (String httpQuery) {
        return new Request.Builder(Request.HttpMethod.PUT, httpQuery).
                setConnectionTimeout(API_REQUEST_TIMEOUT_MILLIS).
                setReadTimeout(API_REQUEST_TIMEOUT_MILLIS). build();
    }

    /**
     * Outcomes map to statuses as follows. HTTP 200 with a JSON body whose status field is "OK" is
     * Success. A 5xx response or an IOException is AccessFailure. A null response, a null body,
     * any other JSON status, any other HTTP code, unparsable JSON or an IllegalStateException
     * gives InvalidResponse.
     */
    private static ForwarderApiResultStatus callForwarderApi (String httpQuery) {
        ResponsiveURLRequest urlRequest = new ResponsiveURLRequest();
        Log.i("Try to request Forwarder API: " + httpQuery);
        try {
            boolean retriable = false;
            // Passes false for the retriable flag; repeats are driven by the loop in
            // createRetriableTask.
            Response response = urlRequest.performRequestWithTimeout(buildPutRequest(httpQuery), API_REQUEST_TIMEOUT_MILLIS, retriable);
            if (response == null) {
                Log.e("Forwarder API: Received invalid response. ");
                return ForwarderApiResultStatus.InvalidResponse;
            }

            int status = response.getStatus();
            if (status == 200) {
                byte[] responseBytes = response.getResponseBody();
                if (responseBytes == null) {
                    Log.e("Forwarder API: Received invalid response, get response's byte is zero. ");
                    return ForwarderApiResultStatus.InvalidResponse;
                }
                // The body is decoded with the platform default charset before it is parsed as
                // JSON.
                String response_string = new String(responseBytes);
                JSONObject jsonResponse = new JSONObject(response_string);
                if ("OK".equals(jsonResponse.optString("status"))) {
                    Log.i("Forwarder API: Sending API request succeeded.");
                    return ForwarderApiResultStatus.Success;
                } else {
                    Log.e("Forwarder API: Received invalid response. " + response_string);
                    return ForwarderApiResultStatus.InvalidResponse;
                }
            } else if (status >= 500 && status < 600) {
                return ForwarderApiResultStatus.AccessFailure;
            } else {
                return ForwarderApiResultStatus.InvalidResponse;
            }

        } catch (JSONException e) {
            Log.e("Forwarder API: Failed to parse the response.", e);
            return ForwarderApiResultStatus.InvalidResponse;
        } catch (IOException e){
            Log.e("Forwarder API: Failed due to IOException.");
            return ForwarderApiResultStatus.AccessFailure;
        } catch (IllegalStateException e) {
            Log.w("Forwarder API: Failed to send API request.", e);
            return ForwarderApiResultStatus.InvalidResponse;
        }
    }

    private static Runnable createRetriableTask (final InAppMessage inAppMessage,
                                                 final String silverEggProd, final String silverEggCref, final String silverEggCookie)
    {
        return new Runnable() {
            @Override
            public void run() {
                String httpQuery = buildHttpQuery(inAppMessage, silverEggProd, silverEggCref, silverEggCookie);
                if (httpQuery == null) {
                    Log.e("Forwarder API: Frailed to build request URL.");
                    return;
                }

                // count holds the number of finished attempts. Under repeated AccessFailure,
                // attempts end with count 1, 2 and 3, followed by pauses of 3, 10 and 30 seconds.
                // The fourth attempt ends with count 4, which exceeds MAX_RETRY_COUNT, so the task
                // returns without pausing.
                int count = 0;
                ForwarderApiResultStatus lastResult;
                do {
                    if (count == 0) {
                        Log.i("Forwarder API: Attempt to access Forwarder API.");
                    } else {
                        Log.i("Forwarder API: (Retry) Attempt to access Forwarder API (" + count + ").");
                    }
                    lastResult = callForwarderApi(httpQuery);
                    count++;
                    if (count > MAX_RETRY_COUNT && lastResult == ForwarderApiResultStatus.AccessFailure) {
                        Log.w("Forwarder API: Retried " + MAX_RETRY_COUNT + " times but still an error occurring. The request was canceled.");
                        return;
                    }
                    // The pause runs after every attempt, before the loop condition is checked. So
                    // a Success or InvalidResponse on the first attempt is also followed by a
                    // 3-second sleep before the task ends.
                    waitRetryInterval(count);

                } while (lastResult == ForwarderApiResultStatus.AccessFailure);
            }
        };
    }

    /**
     * Only building and submitting the task are synchronized on the class. The network work runs
     * later on sExecutor, so this call returns without waiting for any result.
     */
    public synchronized static void enqueueForwarderApiTask (final InAppMessage inAppMessage,
                                                             final String silverEggProd,
                                                             final String silverEggCref,
                                                             final String silverEggCookie) {

        Runnable forwarderApiTask = createRetriableTask(inAppMessage, silverEggProd, silverEggCref, silverEggCookie);
        sExecutor.execute(forwarderApiTask);
    }

    /**
     * An interrupt ends the sleep early and is reported through Assert.assertFailed.
     */
    private static void waitRetryInterval (int count) {
        try {
            Thread.sleep(ForwarderApi.getRetryInterval(count));
        } catch (InterruptedException e) {
            Assert.assertFailed("Forwarder API: Sleep for retrying interval is interrupted.", e);
        }
    }

    /**
     * Maps the attempt count to a pause in milliseconds: 1 gives 3000, 2 gives 10000 and 3 gives
     * 30000. Any other count, such as 4, gives no pause.
     */
    private static int getRetryInterval(int repeated) {
        switch (repeated) {
            case 1: return 3 * 1000;    // 3 sec
            case 2: return 10 * 1000;   // 10 sec
            case 3: return 30 * 1000;   // 30 sec
            default:
                return 0;
        }
    }
}
