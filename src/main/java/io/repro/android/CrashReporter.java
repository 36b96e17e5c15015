/*
 * Captures uncaught exceptions from threads whose names start with "io.repro", turns each one into
 * a JSON crash report and saves it to the pending-upload directory. setup installs a chaining
 * default handler once. onSessionStart and onSessionStop update a shared RuntimeInfo that Report
 * reads at crash time. A report is written only after onSessionStart has run at least once, and
 * only if the end user has opted in. When compression is allowed a deflated file is tried first,
 * with plain JSON as the fallback.
 */
package io.repro.android;

import app.dispatch.ResourceStrings;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

import org.json.JSONObject;

class CrashReporter {

  public static class Report {
    /**
     * Filled once by the constructor. It stays an empty object when the tracked time or info is
     * missing, and it may be partly filled if a put throws.
     */
    JSONObject json;

    public Report(Date trackedAt, RuntimeInfo info, Thread thread, Throwable exception) {
      json = new JSONObject();
      if (trackedAt == null || info == null) {
        Assert.assertFailed("need tracked_at and info for crash report");
        return;
      }

      // Both dates pass through Session.getFixedDate before formatting. logStartedAt is optional
      // and is written as an empty string when null.
      Date trackedAtFixed = Session.getFixedDate(trackedAt);

      Date logStartedAtFixed = info.logStartedAt != null ? Session.getFixedDate(info.logStartedAt) : null;

      try {
        // A null exception gives an empty reason and an empty stack_trace rather than missing
        // keys.
        json.put("reason", exception == null ? "" : exception.toString());

        String stackTrace = "";
        if (exception != null) {
          StringWriter sw = new StringWriter();
          PrintWriter pw = new PrintWriter(sw);
          exception.printStackTrace(pw);
          stackTrace = sw.toString();
          pw.close();
        }

        json.put("type", "exception");
        json.put("tracked_at", Utils.formatDateInISO8601(trackedAtFixed));
        json.put("insight_id", info.insightId);
        json.put("production", Config.isProduction());
        json.put("os", "android");
        json.put("os_version", Config.osVersion);
        json.put("sdk_version", "5.15.0");
        json.put("idfv", DeviceID.get());
        json.put("device", Config.device);
        json.put("locale", Utils.getLocale());

        json.put("thread_name", thread == null ? "" : thread.getName());
        json.put("thread_description", "");
        json.put("stack_trace", stackTrace);
        json.put("log_started_at", logStartedAtFixed != null ? Utils.formatDateInISO8601(logStartedAtFixed) : "");
        json.put("is_session_active", info.isSessionActive);
      } catch (Throwable e) {
        Assert.assertFailed("error when creating crash report", e);
      }
    }

    public void writeToFile(String filePrefix) {
      if (!OptInStatus.isOptedIn()) {
        Log.v("Didn't write crash report to file: end user opted out.");
        return;
      }

      final File outputFile = new File(
        Utils.getPendingUploadDir(),
        ResourceStrings.withSuffix(filePrefix, ".json")
      );
      try {
        Utils.saveJsonToFile(json, outputFile, true);
      } catch (IOException e) {
        Log.e("Failed to write json to file", e);
      }
    }

    /**
     * Returns true when the user has opted out, so reportCrash does not retry with an uncompressed
     * file. Returns false on IOException or when Compressor.deflate reports failure.
     */
    public boolean writeToCompressedFile(String filePrefix) {
      if (!OptInStatus.isOptedIn()) {
        Log.v("Didn't write crash report to file: end user opted out.");
        return true;
      }

      final File outputFile = new File(
          Utils.getPendingUploadDir(),
          ResourceStrings.withSuffix(filePrefix, ".json.deflate")
      );
      try {
        return Compressor.deflate(json.toString(), outputFile);
      } catch (IOException e) {
        Log.e("Failed to write json to file", e);
        return false;
      }
    }
  }

  /**
   * Session state shared by all crash reports. The synchronized session callbacks write it, and
   * Report reads it while reportCrash holds the same class lock.
   */
  public static class RuntimeInfo {
    int insightId = -1;
    Date logStartedAt = null;
    boolean isSessionActive = false;

    public RuntimeInfo() {}
  }
  static private RuntimeInfo info = new RuntimeInfo();
  /**
   * Set by the first onSessionStart and never cleared, so a crash after onSessionStop is still
   * reported, with is_session_active false.
   */
  static private boolean isReadyForCrashReport = false;

  synchronized static public void onSessionStart(Date now, int insightId) {
    info.logStartedAt = new Date(now.getTime());
    info.isSessionActive = true;
    info.insightId = insightId;
    isReadyForCrashReport = true;
  }

  synchronized static public void onSessionStop() {
    // After a stop, logStartedAt records the stop time rather than the earlier session's start.
    info.logStartedAt = new Date();
    info.isSessionActive = false;
  }

  static private UncaughtExceptionHandler handler = null;

  public static class UncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    Thread.UncaughtExceptionHandler originalUncaughtExceptionHandler;

    public UncaughtExceptionHandler(Thread.UncaughtExceptionHandler originalUncaughtExceptionHandler) {
      this.originalUncaughtExceptionHandler = originalUncaughtExceptionHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
      // Only threads with the "io.repro" name prefix produce a report. Every exception is still
      // forwarded to the previous handler, so the app's normal crash handling runs too.
      if (thread.getName().startsWith("io.repro")) {
        reportCrash(thread, exception);
      }

      if (originalUncaughtExceptionHandler != null) {
        originalUncaughtExceptionHandler.uncaughtException(thread, exception);
      }
    }
  }

  synchronized static private void reportCrash(Thread thread, Throwable exception) {
    if (!isReadyForCrashReport) {
      return;
    }

    if (Utils.getPendingUploadDir() == null) {
      Assert.assertFailed("file_uploader dir should not be null.");
      return;
    }

    final Date trackedAt = new Date();
    // This timestamp names the file, for example crash_<yyyyMMddHHmmssSSS>.json.deflate or .json.
    String yyyyMMddHHmmssSSS = Utils.formatDateInyyyyMMddHHmmssSSS(trackedAt);
    try {
      Report report = new Report(trackedAt, info, thread, exception);

      Log.d("created crash report with file name: crash_" + yyyyMMddHHmmssSSS);
      if (Config.isAllowDataCompression()) {
        if (!report.writeToCompressedFile("crash_" + yyyyMMddHHmmssSSS)) {
          report.writeToFile("crash_" + yyyyMMddHHmmssSSS);
        }
      } else {
        report.writeToFile("crash_" + yyyyMMddHHmmssSSS);
      }

      // The log is flushed on both the success and the failure path before control returns to the
      // handler.
      Log.writeToFile(null);
    } catch (Throwable e) {
      Log.writeToFile(null);
    }
  }

  synchronized static public void setup() {
    if (handler != null) {
      return;
    }
    // The previous default handler is captured before it is replaced. The null check above makes
    // repeated calls keep a single wrapper instead of wrapping it again.
    handler = new UncaughtExceptionHandler(Thread.getDefaultUncaughtExceptionHandler());
    Thread.setDefaultUncaughtExceptionHandler(handler);
  }
}
