/*
 * Stores events as JSON files in a directory and reads them back. writeEventToFile names each file
 * event_<converted timestamp>_<index>.json, where the index counts files already sharing that
 * timestamp prefix. getEventsFromFiles loads the files chosen by getEventFiles into one JSONArray.
 * The public methods are synchronized on the class, so counting existing files and writing a new
 * one do not interleave across threads.
 */
package io.repro.android.message.trigger;

import io.repro.android.Log;
import io.repro.android.Utils;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventFileUtil {

  private static final String FILE_NAME_PREFIX = "event_";
  private static final String FILE_NAME_FORMAT = FILE_NAME_PREFIX + "%s_%s.json";

  public static synchronized File[] getEventFiles(File directory) {
    if (directory == null || !directory.exists()) {
      Log.e("EventFileUtil: The specified directory is null or non-existent.");
      return null;
    }

    // Files this process can write are skipped, so only non-writable event_ files are returned
    // even when a writable one has a matching name. listFiles yields null if the directory cannot
    // be read.
    return directory.listFiles(new FileFilter() {
      @Override
      public boolean accept(File pathname) {
        if (pathname.canWrite()) {
          return false;
        }

        String fileName = pathname.getName();
        return fileName.startsWith(FILE_NAME_PREFIX);
      }
    });
  }

  public static synchronized JSONArray getEventsFromFiles(File directory) {
    if (directory == null || !directory.exists()) {
      Log.e("EventFileUtil: The specified directory is null or non-existent.");
      return null;
    }

    File[] files = getEventFiles(directory);
    if (files == null) {
      return null;
    }

    JSONArray array = new JSONArray();
    // Only FileNotFoundException is caught. A file removed between listing and opening is logged
    // and skipped, so the array may hold fewer entries than files.
    for (File f : files) {
      try {
        FileInputStream fis = new FileInputStream(f);
        JSONObject json = Utils.loadJSON(fis);
        array.put(json);
      } catch (FileNotFoundException e) {
        Log.e("EventFileUtil: Failed to load an event file.", e);
        continue;
      }
    }
    return array;
  }

  private static int getSameTimestampEventFilesCount(final EventProtocol event, File directory) {
    String[] filesAtSameTimestamp = directory.list(new FilenameFilter() {
      @Override
      public boolean accept(File dir, String name) {
        // The trailing underscore limits matches to files of exactly this timestamp, whatever
        // index follows.
        String prefix = FILE_NAME_PREFIX + Utils.convertISO8601ToyyyyMMddHHmmssSSS(event.getTimeStamp())
            + "_";
        return name.startsWith(prefix);
      }
    });
    // 'list' returns null when the directory cannot be listed.
    if (filesAtSameTimestamp != null) {
      return filesAtSameTimestamp.length;
    }
    return 0;
  }

  public static synchronized void writeEventToFile(EventProtocol event, File directory) {
    if (event == null) {
      Log.e("EventFileUtil: The event must not be null.");
      return;
    }

    if (directory == null || !directory.exists()) {
      Log.e("EventFileUtil: The destination directory for the event file does not exist or null.");
      return;
    }

    int sameTimestampFileCount = getSameTimestampEventFilesCount(event, directory);
    // The new file takes the next index. Two files already at this timestamp give index 3, written
    // as 003.
    int nameIndex = sameTimestampFileCount + 1;
    // Three digits allow at most 999 files per timestamp, so the thousandth event with the same
    // timestamp is dropped with only a log entry.
    if (nameIndex > 999) {
      Log.e("EventFileUtil: Reached maximum number of files.");
      return;
    }
    String eventNameIndex = String.format(Locale.US, "%03d", nameIndex);
    String eventDateTime = Utils.convertISO8601ToyyyyMMddHHmmssSSS(event.getTimeStamp());
    String fileName = String.format(FILE_NAME_FORMAT, eventDateTime, eventNameIndex);
    JSONObject json = event.toJson();

    File file = new File(directory, fileName);
    try {
      // A write failure is only logged, and the caller gets no signal.
      Utils.saveJsonToFile(json, file, true);
    } catch (IOException e) {
      Log.e("EventFileUtil: Failed to write an event file.", e);
    }
  }
}
