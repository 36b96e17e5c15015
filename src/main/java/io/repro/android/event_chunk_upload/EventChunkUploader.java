/*
 * Runs a background loop that, every mDataUploadIntervalMills, gathers the session's event files
 * into an EventChunk and POSTs it to the event chunk URL, deflated when compression is allowed.
 * Each pass first stops the loop if the user opted out, the global session ID changed, no context
 * can be built or no event files remain. upload maps the HTTP status to an UploadResult, and
 * handleResult turns that into file deletion, a retry count or stopping. mIsKeepUploading is the
 * shared stop flag, read and written through synchronized accessors so other threads can end the
 * loop.
 */
package io.repro.android.event_chunk_upload;

import io.repro.android.Compressor;
import io.repro.android.Config;
import io.repro.android.Log;
import io.repro.android.OptInStatus;
import io.repro.android.Session;
import io.repro.android.SubSDKUtils;
import io.repro.android.Utils;
import io.repro.android.http.request.Request;
import io.repro.android.http.request.ResponsiveURLRequest;
import io.repro.android.http.response.Response;
import io.repro.android.message.trigger.EventFileUtil;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads events but it tries to upload at most once per mDataUploadIntervalMills duration.
 */
public class EventChunkUploader {
    /**
     * Outcome of one pass: Succeeded and Failed both delete the sent files, while DoNext leaves
     * them in place for the next pass.
     */
    public enum UploadResult {
        Succeeded,
        Failed,
        DoNext
    }

    public static final int TIMEOUT_MILLS = 15000;
    /**
     * 1 MiB (1,048,576 bytes), compared against the UTF-8 byte length of the whole serialized
     * chunk.
     */
    private static final long MAX_FILE_SIZE = 1024 * 1024;
    /**
     * With a background event, DoNext retries while mRetryCount is 0, 1 or 2, so the fourth DoNext
     * in a row stops the loop.
     */
    private static final int BACKGROUND_MAX_RETRY_COUNT = 2;

    private File mSessionDirectory;
    /**
     * Read at every sleep, so a new value takes effect on the next wait.
     */
    public int mDataUploadIntervalMills;
    private long mTimeOffsetMills;
    private String mSessionId;
    private boolean mIsKeepUploading = false;
    private final ExecutorService mExecutor = Utils.newSingleThreadExecutor("io.repro.android.EventChunkUploader");
    private int mRetryCount = 0;
    /**
     * Set once a successful upload carried context extras; after that the loop stops adding them.
     */
    private boolean mIsSentExtras = false;

    public EventChunkUploader(File sessionDirectory, int dataUploadIntervalMills, long timeOffsetMills, String sessionId) {
        mSessionDirectory = sessionDirectory;
        mDataUploadIntervalMills = dataUploadIntervalMills;
        mTimeOffsetMills = timeOffsetMills;
        mSessionId = sessionId;
    }

    private Request buildPostRequest(String str) {
        return new Request.Builder(Request.HttpMethod.POST, Config.env.getEventChunkUrl())
                .setHeaders(buildRequestHeader())
                .setRequestProperties(buildRequestProperty())
                .setRequestBody(str)
                .setConnectionTimeout(TIMEOUT_MILLS)
                .setReadTimeout(TIMEOUT_MILLS)
                .build();
    }

    /**
     * Returns null when deflate fails so upload can fall back to the plain-text request; the query
     * parameter and the Content-Encoding header both mark the body as deflated.
     */
    private Request buildPostRequestForBinary(String str) {
        byte[] compressed = Compressor.deflate(str);
        if (compressed == null) {
            Log.v("Failed to compress the data. Will upload in plain text.");
            return null;
        }
        return new Request.Builder(Request.HttpMethod.POST, Config.env.getEventChunkUrl() + "?compression-method=deflate")
                .setHeaders(buildRequestHeaderForBinary())
                .setRequestProperties(buildRequestProperty())
                .setBinaryRequestBody(compressed)
                .setConnectionTimeout(TIMEOUT_MILLS)
                .setReadTimeout(TIMEOUT_MILLS)
                .build();
    }

    private Map<String, String> buildRequestHeader() {
        return new HashMap<String, String>() {{
            put("X-Repro-SDK-Token", Config.getToken());
        }};
    }

    private Map<String, String> buildRequestHeaderForBinary() {
        return new HashMap<String, String>() {{
            put("X-Repro-SDK-Token", Config.getToken());
            put("Content-Encoding", "deflate");
        }};
    }

    private Map<String, String> buildRequestProperty() {
        return new HashMap<String, String>() {{
            put("Content-Type", "application/json");
        }};
    }

    /**
     * Rate limiting and server errors are worth resending the same files; other 4xx codes are not.
     */
    private boolean needRetry(int statusCode) {
        // 429: Too many requests
        // 5xx: Error in the server
        return statusCode == 429 || (500 <= statusCode && statusCode < 600);
    }

    private void handleResult(UploadResult result, boolean hasBackgroundEvent, JSONObject contextJSONObject, File[] eventFiles) {
        switch (result) {
            // No break: after recording extras, success falls into the Failed case so the uploaded
            // files are deleted the same way.
            case Succeeded:
                JSONObject contextJSON = contextJSONObject.optJSONObject("context");
                if (contextJSON != null && contextJSON.has("extras")) {
                    mIsSentExtras = true;
                }

            case Failed:
                // A background event closes the session, so the whole session directory is removed
                // and the loop stops, instead of deleting file by file.
                if (hasBackgroundEvent) {
                    setIsKeepUploading(false);
                    Utils.deleteFile(mSessionDirectory);
                } else {
                    for (File file : eventFiles) {
                        Utils.deleteFile(file);
                    }
                }
                break;

            // Without a background event, DoNext changes nothing here and the loop keeps resending
            // the same files with no retry limit, stopped only by the checks in run.
            case DoNext:
                if (hasBackgroundEvent) {
                    Log.v("EventChunkUploader: retry count " + mRetryCount);
                    if (mRetryCount <= BACKGROUND_MAX_RETRY_COUNT) {
                        Log.v("EventChunkUploader: will retry");
                        mRetryCount++;
                    } else {
                        Log.v("EventChunkUploader: reached max retry count.");
                        setIsKeepUploading(false);
                    }
                }
                break;
        }
    }

    /**
     * Adds only the sub-SDK values that are non-null; if none are, the context gets no extras key,
     * so mIsSentExtras never becomes true and this lookup repeats each pass.
     */
    private void putExtras(JSONObject contextJSON) {
        try {
            JSONObject extras = new JSONObject();
            String platform = SubSDKUtils.getPlatform();
            if (platform != null) {
                extras.put(SubSDKUtils.SUB_SDK_PLATFORM_NAME_KEY, platform);
            }
            String platformVersion = SubSDKUtils.getPlatformVersion();
            if (platformVersion != null) {
                extras.put(SubSDKUtils.SUB_SDK_PLATFORM_VERSION_KEY, platformVersion);
            }
            String bridgeVersion = SubSDKUtils.getBridgeVersion();
            if (bridgeVersion != null) {
                extras.put(SubSDKUtils.SUB_SDK_BRIDGE_VERSION_KEY, bridgeVersion);
            }
            String runtimeVersion = SubSDKUtils.getRuntimeVersion();
            if (runtimeVersion != null) {
                extras.put(SubSDKUtils.SUB_SDK_RUNTIME_VERSION_KEY, runtimeVersion);
            }

            if (extras.length() == 0) {
                return;
            }

            contextJSON.put("extras", extras);
        } catch (JSONException e) {
            Log.e("EventChunkUploader#putExtras: Failed to put extras into the context. " + e.getMessage());
        }
    }

    /**
     * Only overwrites an existing context.json, never creates one, and tries the write twice
     * before giving up with a log.
     */
    private void updateContextFile(JSONObject contextJSON) {
        File contextFile = new File(mSessionDirectory, "context.json");
        if (!contextFile.exists()) {
            Log.v("EventChunkUploader: context json doesn't exist");
            return;
        }

        try {
            Utils.saveJsonToFile(contextJSON, contextFile, false);
        } catch (IOException e) {
            Log.v("EventChunkUploader: failed write context information to file for the first time.", e);
            try {
                Utils.saveJsonToFile(contextJSON, contextFile, false);
            } catch (IOException ee) {
                Log.v("EventChunkUploader: failed write context information to file for the second time.", e);
            }
        }
    }

    private UploadResult upload(String eventChunkString) {
        Log.v("EventChunkUploader: start uploading.");

        Response response;
        try {
            ResponsiveURLRequest request = new ResponsiveURLRequest();
            // When compression is allowed but deflate fails, this falls back to the same plain
            // request used when compression is off.
            if (Config.isAllowDataCompression()) {
                Request binaryRequest = buildPostRequestForBinary(eventChunkString);
                if (binaryRequest == null) {
                    response = request.performRequestWithTimeout(buildPostRequest(eventChunkString), TIMEOUT_MILLS, false);
                } else {
                    response = request.performRequestWithTimeout(binaryRequest, TIMEOUT_MILLS, true);
                }
            } else {
                response = request.performRequestWithTimeout(buildPostRequest(eventChunkString), TIMEOUT_MILLS, false);
            }

        } catch (IOException|IllegalStateException e) {
            Log.v("EventChunkUploader: get IOException or IllegalStateException error, will retry", e);
            return UploadResult.DoNext;
        }

        if (response == null) {
            Log.v("EventChunkUploader: response is null");
            return UploadResult.DoNext;
        }

        // Example: 429 and 503 give DoNext, 201 gives Succeeded, 404 gives Failed, and 302 falls
        // to the last branch as DoNext.
        int statusCode = response.getStatus();
        if (needRetry(statusCode)) {
            Log.v("EventChunkUploader: failed to upload. will retry. status code: " + statusCode);
            return UploadResult.DoNext;
        } else if (200 <= statusCode && statusCode < 300) {
            Log.v("EventChunkUploader: succeeded to upload");
            return UploadResult.Succeeded;
        } else if (400 <= statusCode && statusCode < 500) {
            Log.v("EventChunkUploader: failed to upload. status code: " + statusCode);
            return UploadResult.Failed;
        } else {
            Log.v("returned invalid status: " + statusCode);
            return UploadResult.DoNext;
        }
    }

    public synchronized boolean getIsKeepUploading() {
        return mIsKeepUploading;
    }

    public synchronized void setIsKeepUploading(boolean isKeepUploading) {
        mIsKeepUploading = isKeepUploading;
    }

    // Entry point
    public void run() {
        // Each call queues a new loop on the executor; the loop sleeps first, so the first upload
        // happens one interval after run is called.
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                setIsKeepUploading(true);

                while(getIsKeepUploading()) {
                    // Sleep to wait for next upload
                    try {
                        Thread.sleep(mDataUploadIntervalMills);
                    } catch (InterruptedException e) {
                        Log.v("EventChunkUploader: interrupted when waiting for next upload interval", e);
                        setIsKeepUploading(false);
                        return;
                    }

                    if (!OptInStatus.isOptedIn()) {
                        Log.v("EventChunkUploader: user opted out.");
                        setIsKeepUploading(false);
                        return;
                    }

                    // A changed session ID means this uploader belongs to an older session, so it
                    // stops without touching its files.
                    if (!mSessionId.equals(Config.getSessionID())) {
                        Log.v("EventChunkUploader: runs on another session. " +
                                "This Uploader Session ID: " + mSessionId + " " +
                                "Config's Session ID: + " + Config.getSessionID());
                        setIsKeepUploading(false);
                        return;
                    }

                    JSONObject contextJSON = Session.buildContext(mSessionId);
                    // Extras go into the freshly built context on each pass until a successful
                    // upload includes them.
                    if (!mIsSentExtras && contextJSON != null) {
                        putExtras(contextJSON);
                    }

                    if (contextJSON == null) {
                        Log.v("EventChunkUploader: context json object was null.");
                        setIsKeepUploading(false);
                        return;
                    }

                    // Persists the latest context, including any extras, before the event files
                    // are read.
                    updateContextFile(contextJSON);

                    // Get event files
                    File[] eventFiles = EventFileUtil.getEventFiles(mSessionDirectory);
                    // The loop ends once every event file of the session has been uploaded or
                    // deleted.
                    if (eventFiles == null || eventFiles.length == 0) {
                        Log.v("EventChunkUploader: there are no event files, stop uploading.");
                        setIsKeepUploading(false);
                        return;
                    }

                    // Create an event chunk
                    EventChunk eventChunk = new EventChunk(eventFiles, contextJSON, mTimeOffsetMills);
                    JSONObject eventChunkJSON = eventChunk.getEventChunkJSON();

                    // Send the event chunk based on result go to next step
                    UploadResult result;
                    // A chunk whose files all failed to parse, or whose JSON could not be built,
                    // is treated as Failed so the listed files are deleted.
                    if (eventChunk.hasEvents() && eventChunkJSON != null) {
                        String eventChunkString = eventChunkJSON.toString();
                        // Example: a chunk of 1,048,577 bytes is never sent and is handled as
                        // Failed, which deletes its files.
                        if (eventChunkString.getBytes(StandardCharsets.UTF_8).length <= MAX_FILE_SIZE) {
                            result = upload(eventChunkString);
                        } else {
                            Log.v("EventChunkUploader: Event chunk size exceeds 1 MB.");
                            result = UploadResult.Failed;
                        }
                    } else {
                        result = UploadResult.Failed;
                    }
                    // handleResult deletes by the file list taken before parsing, which includes
                    // files EventChunk already dropped.
                    handleResult(result, eventChunk.hasBackgroundEvent, eventChunkJSON, eventFiles);
                }
                Log.v("EventChunkUploader: finished all uploads");
            }
        });
    }
}
