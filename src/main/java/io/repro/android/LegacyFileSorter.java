/*
 * Migrates data left from an older storage layout on one background thread. sortLegacyFiles first
 * trims the legacy session directory to its last five entries in sorted order, then picks one
 * parseable clip JSON from each session and moves it into the pending upload directory with a
 * legacy_clip_ prefix, which FileUploader routes to the legacy clip endpoint. It then deletes the
 * whole legacy session tree, and afterwards the legacy crash report directory. Files that are not
 * chosen clips are deleted along the way.
 */
package io.repro.android;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

class LegacyFileSorter {
    /**
     * A single thread, so the steps of one migration finish before those of another start.
     */
    private static final ExecutorService sExecutor = Utils.newSingleThreadExecutor(LegacyFileSorter.class.getName());

    private LegacyFileSorter() {}

    /**
     * Check the JSON can be parse or not.
     * @param json specified file
     * @return can parse is true, else false
     */
    private static boolean canParseJSON(File json) {
        // A null result or any exception, including a missing file, counts as unparseable.
        boolean ret = false;

        try {
            JSONObject object = Utils.loadJSON(new FileInputStream(json));
            if (object != null) {
                ret = true;
            }
        } catch (Exception e) {
            Assert.assertFailed("LegacyFileSorter: failed to load json: " + json.getName());
        }

        return ret;
    }

    private static String getExtension(File file) {
        String fileName = file.getName();

        // Takes the text after the last dot, so a.b.json gives json; a name with no dot is
        // returned whole and so never equals json.
        int pos = fileName.lastIndexOf(".");
        if (pos != -1) {
            fileName = fileName.substring(pos + 1, fileName.length());
        }

        return fileName;
    }

    /**
     * Get legacy clip in session directory.
     * @param sessionDir specified session dir
     * @return legacy clip
     */
    private static File getLegacyClipInSessionDir(File sessionDir) {
        List<File> files = Utils.listFileRecursively(sessionDir);
        // An empty session directory is removed and yields no clip.
        if (files.size() == 0) {
            Utils.deleteFile(sessionDir);
            return null;
        }

        File legacyClipJson = null;
        for (File file : files) {
            String ext = getExtension(file);

            // Non-JSON files are deleted right away.
            if (!ext.equals("json")) {
                Utils.deleteFile(file);
                continue;
            }

            if (isClipJSON(file)) {
                // If several files qualify as clips, the last one listed is kept as the candidate.
                legacyClipJson = file;
            } else {
                Utils.deleteFile(file);
            }
        }

        if (legacyClipJson != null) {
            // An unparseable candidate is deleted instead of moved.
            if (canParseJSON(legacyClipJson)) {
                return legacyClipJson;
            } else {
                Utils.deleteFile(legacyClipJson);
            }
        }

        return null;
    }

    private static boolean isClipJSON(File file) {
        String path = file.getAbsolutePath();
        // A JSON file directly inside a movieEvents directory is not a clip:
        // /s1/movieEvents/e.json matches the pattern and is deleted, while /s1/clip.json does not
        // match and is kept.
        return !path.matches(".*/movieEvents/([^/]+?)\\.json$");
    }

    /**
     * Check crash report exists on file system or not.
     * @return if exists true, else false
     */
    private static boolean isCrashReportExists() {
        return null != Utils.getLegacyCrashReportTopDir();
    }

    /**
     * Check session file exists or not.
     * @return if exists the session file true, else false
     */
    private static boolean isSessionFileExists() {
        return null != Utils.getLegacySessionTopDir();
    }

    /**
     * Move legacy clips to repros upload directory and remove old logs.
     */
    private static void moveLegacyClipsAndRemoveLogs() {
        if (!isSessionFileExists()) {
            Log.v("LegacyFileSorter: there are no legacy clips and log files.");
            return;
        }

        // Delete excessive sessions before moving the clips.
        removeExcessiveSessions();

        for (File tmp : searchSessions()) {
            // The new name is legacy_clip_ plus the clip's own file name, so FileUploader.getUrl
            // maps it to the legacy clip URL.
            File to = new File(Utils.getPendingUploadDir(), "legacy_clip_" + tmp.getName());
            // A failed rename is only logged; the clip is then removed along with the session tree
            // below.
            boolean result = tmp.renameTo(to);
            if (result) {
                Log.v("LegacyFileSorter: Succeeded to rename legacy clip file to pending_upload dir: " + tmp.getName());
            } else {
                Log.v("LegacyFileSorter: Failed to rename legacy clip file to pending_upload dir: " + tmp.getName());
            }
        }

        Log.v("LegacyFileSorter: will delete legacy session dirs and files.");
        // Deletes everything left under the legacy session directory, including any clips that
        // were not moved.
        Utils.deleteFile(Utils.getLegacySessionTopDir());
    }

    private static void removeExcessiveSessions() {
        File sessionFile = Utils.getLegacySessionTopDir();
        if (sessionFile == null) {
            Log.v("LegacyFileSorter: session directory doesn't exist");
            return;
        }

        File[] sessions = sessionFile.listFiles();
        // Sorts by path and deletes all but the last five entries: with 8 entries, indexes 0 to 2
        // are deleted.
        if (sessions != null && 5 < sessions.length) {
            Arrays.sort(sessions);

            for (int i = 0; i < sessions.length - 5; ++i) {
                Log.v("LegacyFileSorter: delete excessive session: " + sessions[i]);
                Utils.deleteFile(sessions[i]);
            }
        }
    }

    /**
     * Remove legacy crash reports and logs.
     */
    private static void removeLegacyCrashReportsAndLogs() {
        if (!isCrashReportExists()) {
            Log.v("LegacyFileSorter: there are no legacy crash reports.");
            return;
        }

        Log.v("LegacyFileSorter: will delete crash reports.");
        Utils.deleteFile(Utils.getLegacyCrashReportTopDir());
    }

    /**
     * In the background, move legacy clips to the pending_upload dir
     * and delete legacy sessions and crash reports.
     */
    public static void sortLegacyFiles() {
        // Runs asynchronously; within the task, moving the clips comes before removing the crash
        // reports.
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                moveLegacyClipsAndRemoveLogs();
                removeLegacyCrashReportsAndLogs();
            }
        });
    }

    private static List<File> searchSessions() {
        List<File> ret = new ArrayList<>();

        File sessionFile = Utils.getLegacySessionTopDir();
        if (sessionFile == null) {
            Log.v("LegacyFileSorter: session directory doesn't exist");
            return ret;
        }

        File[] sessionDirs = sessionFile.listFiles();
        if (sessionDirs == null || sessionDirs.length == 0) {
            return ret;
        }

        // Sessions are visited in path order, so their clips are moved in that order.
        Arrays.sort(sessionDirs);

        for (File sessionDir : sessionDirs) {
            // Plain files at session level are skipped here and later removed with the session
            // tree.
            if (sessionDir.isFile()) {
                continue;
            }

            File file = getLegacyClipInSessionDir(sessionDir);
            if (file != null) {
                ret.add(file);
            }
        }

        return ret;
    }
}
