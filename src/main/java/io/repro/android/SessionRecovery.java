/*
 * Turns session directories left by earlier runs into upload files. recover() queues one
 * SessionRecoveryTask per directory on a two-thread pool. Each task skips the current session's
 * directory, stops any uploader still registered for its directory and waits for it, then loads
 * context.json, responded_at.json and every event_ file. It writes the result as one event_chunk
 * file in the pending upload dir, deflated or plain JSON according to the saved flag. Directories
 * with missing or unusable context, metadata or events are deleted without writing anything, and a
 * directory whose write fails is kept for a later run.
 */
package io.repro.android;

import androidx.annotation.Nullable;

import io.repro.android.event_chunk_upload.EventChunkUploader;
import io.repro.android.event_chunk_upload.EventChunkUploaderList;
import io.repro.android.util.EventChunkUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 現在のセッション以外に残っているセッション・イベントの復旧を行います。
 *
 * セッションディレクトリから読み込むデータは以下の通りです。
 *  responded_at -> 時刻オフセット
 *  allow_data_compression -> データを圧縮して保存するかどうか
 *  コンテキスト -> セッションのコンテキスト
 *  イベント -> このセッション内に記録されたイベント単位のデータ
 *
 */
class SessionRecovery {
    private SessionRecovery(){};
    /**
     * Two threads, so at most two directories are recovered at the same time.
     */
    private static ExecutorService sExecutor = Utils.newFixedThreadExecutor(2, "io.repro.android.SessionRecovery");

    /**
     * 未完了のセッション/イベントを復旧します
     */
    public static void recover() {
        // A null or empty list means there is nothing to recover.
        File[] sessionDirs = Utils.getSessionRecoveryDirs();
        if (sessionDirs == null || sessionDirs.length == 0) {
            Log.v("SessionRecovery: Recovery Session Directory doesn't exist.");
            return;
        }
        // The upload target is checked once before any task is queued.
        File pendingUploadDir = Utils.getPendingUploadDir();
        if (pendingUploadDir == null) {
            Assert.assertFailed("pending Upload Directory doesn't exist for unknown reason.");
            return;
        }

        for (File sessionDir: sessionDirs) {
            sExecutor.execute(new SessionRecoveryTask(sessionDir));
        }
    }

    public static class SessionRecoveryTask implements Runnable {
        private final File mSessionDir;
        /**
         * Set by writeEventChunkToPendingUpload on any write failure; run() then keeps the
         * directory instead of deleting it.
         */
        private boolean mWriteFailed = false;

        public SessionRecoveryTask(File sessionDir) {
            mSessionDir = sessionDir;
        }


        @Override
        public void run() {
            File currentSessionDir = Session.getCurrentSessionDir();
            // Compared when the task runs rather than when it is queued, so a directory that
            // start() has since made current is not touched.
            if (mSessionDir.equals(currentSessionDir)) {
                Log.v("SessionRecovery: current session directory was found.");
                return;
            }

            String sessionDirName = mSessionDir.getName();
            EventChunkUploader eventChunkUploader = EventChunkUploaderList.get(sessionDirName);
            // A still-active uploader is told to stop, and the task sleeps for its upload interval
            // plus 15,000 ms (for example, 10,000 ms plus 15,000 ms gives 25,000 ms) before
            // removing it from the list. If the sleep is interrupted, the task returns and the
            // directory stays.
            if (eventChunkUploader != null && eventChunkUploader.getIsKeepUploading()) {
                Log.v("SessionRecovery: start for waiting for EventChunkUploader's upload end.");
                eventChunkUploader.setIsKeepUploading(false);
                try {
                    Thread.sleep(eventChunkUploader.mDataUploadIntervalMills + 15000);
                } catch (InterruptedException e) {
                    Log.v("SessionRecovery: thread was interrupted while waiting for EventChunkUploader's upload end.", e);
                    return;
                }
                Log.v("SessionRecovery: finished waiting for EventChunkUploader's upload.");
                EventChunkUploaderList.remove(sessionDirName);
            }

            // The directory may have been removed while the task was waiting.
            if (!mSessionDir.exists()) {
                Log.v("SessionRecovery: session dir does not exist.");
                return;
            }

            // Context, metadata and events are loaded in that order; the first one missing causes
            // the whole directory to be deleted.
            JSONObject context = buildContextJson();
            if (context == null) {
                Log.v("SessionRecovery: context json is null unexpectedly.");
                Utils.deleteFile(mSessionDir);
                return;
            }
            RecoveryMetadata metadata = buildRespondedAt();
            if (metadata == null) {
                Utils.deleteFile(mSessionDir);
                return;
            }
            JSONArray eventArray = buildEventJsonArray(metadata.respondedAt);
            // Also true when every event file was skipped, so the directory is deleted with
            // nothing uploaded.
            if (eventArray == null || eventArray.length() == 0) {
                Utils.deleteFile(mSessionDir);
                return;
            }
            writeEventChunkToPendingUpload(context, eventArray, metadata.shouldCompressRecoveredChunk);
            if (mWriteFailed) {
                return;
            }

            Utils.deleteFile(mSessionDir);

        }

        @Nullable
        private RecoveryMetadata buildRespondedAt() {
            // Exactly one responded_at.json is required; none, or a failed listing, gives null.
            File[] respondedAtFiles = mSessionDir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return name.equals("responded_at.json");
                }
            });
            if (respondedAtFiles == null || respondedAtFiles.length != 1) {
                Log.v("SessionRecovery: responded_at.json file doesn't exists, or multiply created");
                return null;
            }
            try {
                JSONObject respondedAtJson = Utils.loadJSON(new FileInputStream(respondedAtFiles[0]));
                if (respondedAtJson == null) {
                    Log.v("SessionRecovery: failed to load responded_at file.");
                    return null;
                }
                RecoveryMetadata metadata = new RecoveryMetadata();
                // getLong throws JSONException when responded_at is missing, which returns null; a
                // missing compression flag defaults to false.
                metadata.respondedAt = respondedAtJson.getLong("responded_at");
                metadata.shouldCompressRecoveredChunk = respondedAtJson.optBoolean("allow_data_compression", false);
                return metadata;
            } catch (FileNotFoundException e) {
                Log.v("SessionRecovery: failed to locate responded_at file.", e);
                return null;
            } catch (JSONException e) {
                Log.v("SessionRecovery: failed to get responded_at value.", e);
                return null;
            }
        }

        @Nullable
        private JSONObject buildContextJson() {
            File[] contextFiles = mSessionDir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return name.equals("context.json");
                }
            });
            if (contextFiles == null || contextFiles.length != 1) {
                Log.v("SessionRecovery: context.json file doesn't exists, or multiply created");
                return null;
            }

            try {
                // loadJSON may return null, which run() treats like a missing context and deletes
                // the directory.
                return Utils.loadJSON(new FileInputStream(contextFiles[0]));
            } catch (FileNotFoundException e) {
                Log.v("SessionRecovery: failed to load json from context.json file.");
                return null;
            }
        }

        @Nullable
        private JSONArray buildEventJsonArray(long respondedAt) {
            File[] eventFiles = mSessionDir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return name.startsWith("event_");
                }
            });
            if (eventFiles == null || eventFiles.length < 1) {
                Log.v("SessionRecovery: event json file doesn't exits.");
                return null;
            }
            JSONArray eventArray = new JSONArray();
            // A failure in one file skips only that event; the rest are still collected.
            for (File eventFile: eventFiles) {
                try {
                    JSONObject eventJson = Utils.loadJSON(new FileInputStream(eventFile));
                    if (eventJson == null) {
                        Log.v("SessionRecovery: failed to load json.");
                        continue;
                    }
                    String trackedAt = eventJson.optString("tracked_at");
                    if (trackedAt.isEmpty()) {
                        Assert.assertFailed("failed to get tracked_at from event json.");
                        continue;
                    }
                    // tracked_at is recomputed from the saved offset by
                    // EventChunkUtils.getFixedTime and then passed through
                    // fixUTCTimeZoneInDateString; a null or empty result drops the event.
                    String fixedDateString = EventChunkUtils.fixUTCTimeZoneInDateString(EventChunkUtils.getFixedTime(trackedAt, respondedAt));
                    if (fixedDateString == null || fixedDateString.isEmpty()) {
                        Log.v("SessionRecovery: failed to load json.");
                        continue;
                    }
                    eventJson.put("tracked_at", fixedDateString);
                    eventArray.put(eventJson);
                } catch (FileNotFoundException e) {
                    Log.v("SessionRecovery: failed to load json from file.", e);
                } catch (JSONException e) {
                    Log.v("SessionRecovery: failed to load tracked_at.", e);
                }
            }
            return eventArray;
        }

        private void writeEventChunkToPendingUpload(JSONObject context, JSONArray events, boolean shouldDeflate) {
            try {
                // Builds the payload shape {"context": ..., "events": [...]}; the file name
                // includes the session directory name, so each recovered session gets its own
                // chunk.
                final JSONObject eventJson = new JSONObject() {{
                    put("context", context);
                    put("events", events);
                }};
                if (shouldDeflate) {
                    final File pendingUploadFile = new File(Utils.getPendingUploadDir(), "event_chunk_" + mSessionDir.getName() + ".json.deflate");
                    // Compressor.deflate returning false counts as a write failure, the same as an
                    // exception.
                    if (!Compressor.deflate(eventJson.toString(), pendingUploadFile)) {
                        mWriteFailed = true;
                        return;
                    }
                } else {
                    final File pendingUploadFile = new File(Utils.getPendingUploadDir(), "event_chunk_" + mSessionDir.getName() + ".json");
                    Utils.saveJsonToFile(eventJson,pendingUploadFile, true);
                }
            } catch (JSONException e) {
                Log.v("SessionRecovery: failed to write event chunk to json", e);
                mWriteFailed = true;
                return;
            } catch (IOException e) {
                Log.v("SessionRecovery: failed to write event chunk to file", e);
                mWriteFailed = true;
                return;
            }
            Log.v("SessionRecovery: succeeded to save event chunk to file.");
        }
        /**
         * Built only by buildRespondedAt; respondedAt is always set there before the object is
         * returned.
         */
        public static class RecoveryMetadata {
            public Long respondedAt;
            public boolean shouldCompressRecoveredChunk;
            private RecoveryMetadata() {
                shouldCompressRecoveredChunk = false;
            };
        }
    }
}
