/*
 * Uploads files from the pending upload directory to the server one at a time on a single
 * background thread, taking the newest ready file first. run starts a worker loop, guarded by
 * sIsRunning under sFieldLock, that picks a file with getLatestFile, builds a JSON or
 * deflate-binary POST for the endpoint matching the file name prefix, sends it and passes the
 * UploadResult to handleResult. DoNext deletes the file and clears the retry count; NeedRetry
 * sleeps and tries again until the retry limit, then stops the loop and leaves the file in place
 * for the next run. The loop also ends when no ready file remains, the user has opted out, or a
 * retry wait is interrupted.
 */
package io.repro.android;

import app.dispatch.ResourceStrings;

import androidx.annotation.Nullable;

import io.repro.android.http.request.Request;
import io.repro.android.http.request.ResponsiveURLRequest;
import io.repro.android.http.response.Response;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public class FileUploader {

    /**
     * Pause of 10 seconds between a failed attempt and the next one; an interrupt during the pause
     * stops the loop.
     */
    private static final int RETRY_WAIT_MILLS = 10000;
    /**
     * Highest sRetryCount at which handleResult still allows another retry.
     */
    private static final int MAX_RETRY_COUNT = 2;
    /**
     * Used for both the connection and read timeouts and also passed to performRequestWithTimeout,
     * 15 seconds.
     */
    private static final int TIMEOUT_MILLS = 15000;
    /**
     * True from the moment run queues a loop until the loop clears it; read and written only
     * through getIsRunning and setIsRunning, which hold sFieldLock.
     */
    private static boolean sIsRunning;
    private static final Object sFieldLock = new Object();
    /**
     * A single worker thread, so queued upload loops run one after another, never two at once.
     */
    private static final ExecutorService sExecutor = Utils.newSingleThreadExecutor(FileUploader.class.getName());
    /**
     * Count of consecutive retries of the current upload; it is changed only on the worker thread
     * in handleResult and waitRetryInterval, and it is reset to 0 on DoNext, on giving up and on
     * interrupt.
     */
    private static int sRetryCount = 0;

    /**
     * DoNext means the file is finished with and gets deleted, whether it was sent, rejected or
     * unreadable; NeedRetry keeps it for another attempt.
     */
    public enum UploadResult {
        DoNext, NeedRetry;
    }

    // 1 MB
    private static final long MAX_FILE_SIZE = 1048576;

    /**
     * getLatestFile keeps at most this many pending files and deletes the oldest beyond it.
     */
    private static final int MAX_PENDING_UPLOAD_FILES_NUM = 20;

    private FileUploader() {
    }

    /**
     * Build request object and return it
     *
     * @param url    the url string of endpoint
     * @param params the parameters to send to the server
     * @return the Request object to send to the server
     */
    private static Request buildPostRequest(String url, String params) {
        // A JSON body carries the SDK token header and a Content-Type of application/json.
        Request.Builder builder = new Request.Builder(Request.HttpMethod.POST, url)
            .setHeaders(buildRequestHeader())
            .setRequestProperties(buildRequestProperty())
            .setRequestBody(params);

        return builder.setConnectionTimeout(TIMEOUT_MILLS)
            .setReadTimeout(TIMEOUT_MILLS)
            .build();
    }

    /**
     * Build request object and return it to post binary data.
     *
     * @param url    the url string of endpoint
     * @param file   Compressed json file.
     * @return the Request object to send to the server
     */
    private static Request buildPostRequestForBinary(String url, File file) {
        // The whole file is loaded into memory; run has already checked it against the 1 MB limit
        // before upload is called.
        byte[] requestBody = readBinaryFile(file);
        // A missing or unreadable file gives null, which upload turns into DoNext, so the file is
        // deleted.
        if (requestBody == null) {
            return null;
        }

        // The body is sent as stored, with Content-Encoding deflate and a
        // compression-method=deflate query parameter added to the URL through
        // ResourceStrings.appendUrlParam.
        return new Request.Builder(Request.HttpMethod.POST, ResourceStrings.appendUrlParam(url, "?compression-method=deflate"))
            .setHeaders(buildRequestHeaderForBinary())
            .setRequestProperties(buildRequestProperty())
            .setBinaryRequestBody(requestBody)
            .setConnectionTimeout(TIMEOUT_MILLS)
            .setReadTimeout(TIMEOUT_MILLS)
            .build();
    }

    /**
     * Build header data for HTTP request
     *
     * @return the Map object include header key value
     */
    private static Map<String, String> buildRequestHeader() {
        // A new map is built on every call, so each request reads the token from Config at that
        // moment.
        return new HashMap<String, String>() {
            {
                put("X-Repro-SDK-Token", Config.getToken());
            }
        };
    }

    /**
     * Build header data for HTTP request of binary.
     *
     * @return the Map object include header key value
     */
    private static Map<String, String> buildRequestHeaderForBinary() {
        return new HashMap<String, String>() {
            {
                put("X-Repro-SDK-Token", Config.getToken());
                put("Content-Encoding", "deflate");
            }
        };
    }

    /**
     * @return the Map object that include request property
     */
    private static Map<String, String> buildRequestProperty() {
        return new HashMap<String, String>() {
            {
                put("Content-Type", "application/json");
            }
        };
    }

    /**
     * Check upload thread is running.
     */
    private static boolean getIsRunning() {
        synchronized (sFieldLock) {
            return sIsRunning;
        }
    }

    /**
     * get latest non-writable file in pending upload directory.
     */
    private static File getLatestFile() {
        // Picks the newest file that is not writable, after trimming the directory to
        // MAX_PENDING_UPLOAD_FILES_NUM; writable files are skipped and left in place.
        File[] sortedFiles = getOldestFirstFiles();
        if (sortedFiles == null || sortedFiles.length == 0) {
            return null;
        }

        // For example, 23 files give an excess of 3: the 3 oldest are deleted and the 20 newest
        // remain.
        List<File> tmpList = removeExcessiveFiles(sortedFiles);
        if (tmpList == null) {
            return null;
        }

        // Walks from the end of the oldest-first list, so the first non-writable file it meets is
        // the most recently modified one.
        for (int i = tmpList.size() - 1; i >= 0; i-- ) {
            File file = tmpList.get(i);
            if (!file.canWrite()) {
                return file;
            }
        }
        // Returning null here, even when files exist but are all writable, ends the upload loop in
        // run.
        return null;
    }

    /**
     * Get oldest first files.
     *
     * @return oldest first files
     */
    @Nullable
    private static File[] getOldestFirstFiles() {
        File topDir = Utils.getPendingUploadDir();
        if (topDir == null) {
            Log.v("FileUploader: failed to get pending_upload for unknown reason.");
            return null;
        }

        // listFiles returns null on an I/O error or when topDir is not a directory; both cases
        // give null, as an empty directory does.
        File[] files = topDir.listFiles();
        if (files == null || files.length == 0) {
            Log.v("FileUploader: pending upload file was 0.");
            return null;
        }

        // Each timestamp is read once up front, so every file compares by one fixed value during
        // the sort even if it is modified meanwhile.
        final Map<File, Long> fileWithLastModified = new HashMap<>();
        for (File file : files) {
            fileWithLastModified.put(file, file.lastModified());
        }

        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File lhs, File rhs) {
                Long lhsTime = fileWithLastModified.get(lhs);
                Long rhsTime = fileWithLastModified.get(rhs);
                if (lhsTime == null || rhsTime == null) {
                    return 0;
                }
                // Ascending order, so the earliest lastModified comes first.
                return lhsTime.compareTo(rhsTime);
            }
        });

        return files;
    }

    /**
     * Decides the endpoint URL
     *
     * @param file upload target
     * @return the endpoint URL
     */
    private static String getUrl(File file) {
        // The endpoint is chosen by file name prefix: for example, legacy_clip_x.json goes to the
        // legacy clip URL and a name starting with crash goes to the crash report URL.
        String fileName = file.getName();
        if (fileName.startsWith("legacy_clip")) {
            return Config.env.getLegacyClipUrl();

        } else if (fileName.startsWith("crash")) {
            return Config.env.getCrashReportUrl();

        } else if (fileName.startsWith("event_chunk")) {
            return Config.env.getEventChunkUrl();

        } else if (fileName.startsWith("log")) {
            return Config.env.getLogUrl();

        } else {
            // Any other name reaches the assertion and then returns null, and upload answers null
            // with DoNext, which deletes the file.
            Assert.assertFailed("FileUploader: unknown file name: " + fileName);
            return null;
        }
    }

    private static void handleResult(File file, UploadResult upload) {
        switch (upload) {
            case DoNext:
                // A successful upload, a non-retryable status and a bad file all end here; the
                // file is removed, so getLatestFile moves on to the next one.
                Utils.deleteFile(file);
                sRetryCount = 0;
                break;

            case NeedRetry:
                Log.v("FileUploader: retry count " + sRetryCount);
                // With the limit at 2, three NeedRetry results in a row each get a wait, and the
                // count goes from 0 to 3; the fourth in succession finds 3 > 2 and gives up.
                if (sRetryCount <= MAX_RETRY_COUNT) {
                    Log.v("FileUploader: will retry " + file.getName());
                    // The file is not deleted, so the next pass picks it again unless a newer
                    // ready file has appeared.
                    waitRetryInterval();

                } else {
                    Log.v("FileUploader: reached max in succession retry count.");
                    // Stopping here leaves the file in the directory, and it is tried again the
                    // next time run is called.
                    setIsRunning(false);
                    sRetryCount = 0;
                }
                break;

            default:
                Assert.assertFailed("FileUploader: got invalid result.");
                Utils.deleteFile(file);
                break;
        }
    }

    /**
     * This file will upload to server if returned true. else will delete it.
     *
     * @param file target of judgement
     * @return this file is valid or invalid
     */
    private static boolean isValidFile(File file) {
        if (file == null) {
            return false;
        }

        // A file over 1048576 bytes is rejected, and run maps it to DoNext, which deletes it; a
        // file of exactly 1 MB passes.
        if (file.length() > MAX_FILE_SIZE) {
            Log.v("FileUploader: delete file because file size is over 1MB");
            return false;
        }

        return true;
    }

    /**
     * Create JSONObject from file
     *
     * @param file : file to convert to JSONObject
     * @return the created JSONObject.
     */
    private static JSONObject parseJson(File file) {
        try {
            // A missing file yields null, which upload treats as DoNext.
            return Utils.loadJSON(new FileInputStream(file));
        } catch (FileNotFoundException e) {
            Log.v("FileUploader: failed to load json.", e);
            return null;
        }
    }

    /**
     * Read compressed file and return binary data.
     *
     * @param srcFile : Compressed json file.
     * @return Byte array of file data.
     */
    private static byte[] readBinaryFile(File srcFile) {
        // Null, missing and non-regular files are rejected before any stream is opened.
        if (srcFile == null || !srcFile.exists() || !srcFile.isFile()) {
            Log.v("FileUploader: invalid file specified " + srcFile);
            return null;
        }

        InputStream is = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            is = new BufferedInputStream(new FileInputStream(srcFile));

            // Copies the file in 8 KB chunks until read returns -1 at end of file.
            byte[] buffer = new byte[8192];
            int bytesRead;
            while ((bytesRead = is.read(buffer)) != -1) {
                bos.write(buffer, 0, bytesRead);
            }

            return bos.toByteArray();

        } catch (IOException e) {
            Log.v("FileUploader: failed to read the compressed file.", e);
            return null;

        } finally {
            // A failure to close is only logged and does not change the return value already
            // chosen in the try or catch block.
            try {
                if (is != null) {
                    is.close();
                }
                bos.close();
            } catch (IOException e) {
                Log.v("FileUploader: failed to close the input/output stream", e);
            }
        }
    }

    /**
     * Remove excessive files and return list of not removed file.
     *
     * @return not removed file list
     */
    @Nullable
    private static List<File> removeExcessiveFiles(File[] files) {
        if (files == null || files.length == 0) {
            return null;
        }

        List<File> tmpList = new ArrayList<>(Arrays.asList(files));
        // The excess is zero or negative when the count is at or under the limit, so the loop does
        // nothing.
        int excess = tmpList.size() - MAX_PENDING_UPLOAD_FILES_NUM;
        for (int i = 0; i < excess; i++) {
            // Repeatedly removing index 0 drops the oldest files first, because the input is
            // sorted oldest first.
            File target = tmpList.remove(0);
            if (target != null) {
                Utils.deleteFile(target);
                Log.v("FileUploader: deleted excessive file, file name: " + target.getName());
            } else {
                Log.v("FileUploader: deleted excessive file, but file was null.");
            }
        }

        return tmpList;
    }

    /**
     * Returns at once if a loop is already marked running; otherwise the flag is set before
     * queuing, so later calls return early.
     */
    public static void run() {
        if (getIsRunning()) {
            Log.v("FileUploader: still running.");
            return;
        }

        setIsRunning(true);
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Each pass re-reads the flag, so handleResult or waitRetryInterval can end the
                // loop by clearing it.
                while (getIsRunning()) {
                    File file = getLatestFile();
                    if (file == null) {
                        setIsRunning(false);
                        return;
                    }

                    // Opt-out is checked on every pass before each upload; it stops the loop
                    // without deleting anything.
                    if (!OptInStatus.isOptedIn()) {
                        Log.v("FileUploader: end user opted out.");
                        setIsRunning(false);
                        return;
                    }

                    // Invalid files skip the network and go straight to deletion through DoNext.
                    UploadResult result = isValidFile(file) ? upload(file) : UploadResult.DoNext;
                    handleResult(file, result);
                }
            }
        });
    }

    private static void setIsRunning(boolean isRunning) {
        synchronized (sFieldLock) {
            sIsRunning = isRunning;
        }
    }

    /**
     * Upload single file to the URL decide by file type.
     *
     * @param file to upload
     * @return UploadResult
     */
    private static UploadResult upload(File file) {
        String url = getUrl(file);
        if (url == null) {
            Log.v("FileUploader: delete file because url is null: file name: " + file.getName());
            return UploadResult.DoNext;
        }

        // Create Request object
        boolean decompressRequired = file.getName().endsWith(".deflate");

        // Files ending in .deflate are sent as raw binary; any other file must parse as JSON and
        // is sent in its string form.
        Request request;
        if (decompressRequired) {
            request = buildPostRequestForBinary(url, file);
            if (request == null) {
                return UploadResult.DoNext;
            }
        } else {
            JSONObject json = parseJson(file);
            if (json == null) {
                return UploadResult.DoNext;
            }
            request = buildPostRequest(url, json.toString());
        }

        Log.v("FileUploader: request url: " + url);
        Response res;
        try {
            // Network errors and IllegalStateException are treated as transient and retried.
            res = new ResponsiveURLRequest().performRequestWithTimeout(request, TIMEOUT_MILLS, decompressRequired);
        } catch (IOException | IllegalStateException e) {
            Log.v("FileUploader: get IOException or IllegalStateException error, will retry", e);
            return UploadResult.NeedRetry;
        }

        if (res == null) {
            Log.v("FileUploader: response is null");
            return UploadResult.NeedRetry;
        }

        int code = res.getStatus();
        // For example, 429 or 503 is retried, while 404 falls through and the file is deleted as
        // DoNext.
        if (needRetry(code)) {
            Log.v("FileUploader: failed to upload. will retry. status code: " + code);
            return UploadResult.NeedRetry;
        }

        // Any other status outside 200 to 299 is only logged; the result is still DoNext, so the
        // file is deleted without a retry.
        if (code < 200 || 300 <= code) {
            Log.v("FileUploader: failed to upload. status code: " + code);
        } else {
            Log.v("FileUploader: succeeded to upload");
        }

        return UploadResult.DoNext;
    }

    private static void waitRetryInterval() {
        try {
            // Blocks the worker thread for RETRY_WAIT_MILLS; the count rises only if the sleep
            // completes.
            Thread.sleep(RETRY_WAIT_MILLS);
            sRetryCount++;

        } catch (InterruptedException e) {
            // An interrupt clears the running flag and the count, so the loop ends after this
            // pass.
            Log.v("FileUploader: thread was interrupted while wait fo retry.", e);
            setIsRunning(false);
            sRetryCount = 0;
        }
    }

    /**
     * need rety based on status code
     *
     * @param code status code
     * @return true retry, false not retry
     */
    private static boolean needRetry(int code) {
        // True for 429 and for 500 through 599; && binds tighter than ||, so the range check forms
        // a single term.
        return code == 429 || 500 <= code && code < 600;
    }
}
