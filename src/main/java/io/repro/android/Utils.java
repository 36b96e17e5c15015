/*
 * Static helpers for an Android SDK. They resolve the Application, build and cache directories
 * under the app's files dir (a base dir holding pending_upload and pending_recovery), read
 * manifest meta-data, format and parse UTC timestamps, record first launch in shared preferences,
 * and create executors whose threads report uncaught throwables. createBaseDir must run before the
 * create*Dir and getLegacy* methods, because those dereference baseDir. The pending-dir getters
 * rebuild both directories on demand when their cached field is null. application is guarded by
 * fieldLock, and the pending-dir fields by the Utils.class monitor.
 */
package io.repro.android;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Writer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class Utils {
	private static final String DIRECTORY = "io.repro.android";
	/**
	 * createBaseDir sets baseDir whenever an Application is found, even if mkdir then fails. The
	 * pending fields are set only when baseDir exists and their subdirectory exists or was just
	 * made.
	 */
	private static File baseDir, pendingUploadDir, pendingRecoveryDir;
	private static String RPR_HAVE_LAUNCH = "haveLaunched";

	/**
	 * Guards application for getApplication and setApplication.
	 */
	private static final Object fieldLock = new Object();
	private static Application application;

	/**
	 * Serializes setReadOnly calls made by saveJsonToFile.
	 */
	private static final Object fileAttributesLock = new Object();

	/**
	 * Looks the name up in this app's own package; getIdentifier returns 0 when nothing matches.
	 */
	public static int RID(Context context, String identifier, String defType) {
		return context.getResources().getIdentifier(identifier, defType, context.getPackageName());
	}

	/**
	 * Both formats use UTC, so the instant is kept and only the layout changes, to 17 bare digits.
	 * Returns null when the ISO parse fails.
	 */
	public static String convertISO8601ToyyyyMMddHHmmssSSS(String date) {
		Date d = parseStringAsISO8601FormatDate(date);
		if (d == null) return null;
		return getyyyyMMddHHmmssSSSDateFormat().format(d);
	}

	/**
	 * Strings are parsed and Numbers widened. Any other type, null, or an unparsable string gives
	 * null; only the parse failure is logged.
	 */
	public static Double convertToDouble(Object obj) {
		try {
			if (obj instanceof String) {
				return Double.valueOf((String) obj);
			} else if (obj instanceof Number) {
				return ((Number) obj).doubleValue();
			}
		} catch (NumberFormatException e) {
			Log.e("Failed to convert to Double. Value was:" + obj);
		}
		return null;
	}

	/**
	 * Sets baseDir to <filesDir>/io.repro.android. An existing directory counts as success; false
	 * means no Application or a failed mkdir.
	 */
	public static boolean createBaseDir() {
		Context app = getApplication();
		if (app == null) {
			Assert.assertFailed("app should not be null");
			return false;
		}
		baseDir = new File(app.getFilesDir(), DIRECTORY);
		if (!baseDir.exists()) {
			if (!baseDir.mkdir()) {
				Log.e("Failed to create base directory");
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns false only when mkdir fails. If baseDir is missing it returns true without setting
	 * pendingRecoveryDir.
	 */
	public static boolean createPendingRecoveryDir() {
		if (baseDir.exists()) {
			File dir = new File(baseDir.toString(), "pending_recovery");
			if (!dir.exists()) {
				if (!dir.mkdir()) {
					Log.e("Failed to create pending_recovery directory");
					return false;
				}
			}
			setPendingRecoveryDir(dir);
		}
		return true;
	}

	public static boolean createPendingUploadDir() {
		// Holds the same monitor as the synchronized getters and setter across check, create and
		// store.
		synchronized (Utils.class) {
			if (baseDir.exists()) {
				File dir = new File(baseDir.toString(), "pending_upload");
				if (!dir.exists()) {
					if (!dir.mkdir()) {
						Log.e("Failed to create pending_upload directory");
						return false;
					}
				}
				setPendingUploadDir(dir);
			}
			return true;
		}
	}

	/**
	 * Depth-first, so a directory is emptied before its own delete() runs. A failed delete is
	 * tried once more before assertFailed; a missing path is only logged.
	 */
	public static void deleteFile(File fileOrDirectory) {
		if (fileOrDirectory == null) {
			Assert.assertFailed("target file should not be null");
			return;
		}
		if (!fileOrDirectory.exists()) {
			Log.v("fileOrDirectory " + fileOrDirectory.getName() + " does not exist.");
			return;
		}
		if (fileOrDirectory.isDirectory()) {
			File[] children = fileOrDirectory.listFiles();
			// listFiles gives null on an I/O error, in which case the directory's own delete is
			// still attempted.
			if (children != null)
				for (File child : children)
					deleteFile(child);
		}
		if (fileOrDirectory.delete()) {
			Log.v("Deleted: " + fileOrDirectory.getName());
		} else {
			if (fileOrDirectory.delete()) {
				Log.v("Deleted: " + fileOrDirectory.getName());
			} else {
				Assert.assertFailed("Failed to delete: " + fileOrDirectory.getName());
			}
		}
	}

	/**
	 * Null-safe equality: two nulls are equal, and a null never equals a non-null.
	 */
	public static boolean equals(Object o1, Object o2) {
		if (o1 == null)
			return o2 == null;
		return o1.equals(o2);
	}

	/**
	 * Returns group 1 of the first match found anywhere in message, or "" when nothing matches.
	 * The regex needs a capture group, since group(1) throws otherwise. Example: "id=(\\d+)" on "x
	 * id=42 y" gives "42".
	 */
	public static String extractMatchString(String regex, String message) {
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(message);
		if (matcher.find()) {
			return matcher.group(1);
		} else {
			return "";
		}
	}

	/**
	 * Output is in UTC with a literal Z suffix.
	 */
	public static String formatDateInISO8601(Date date) {
		return getISO8601DateFormat().format(date);
	}

	public static String formatDateInyyyyMMddHHmmssSSS(Date date) {
		return getyyyyMMddHHmmssSSSDateFormat().format(date);
	}

	@Nullable
	public static Application getApplication() {
		// When nothing was set, reads the current Application from ActivityThread by reflection
		// and caches it. On failure the field stays null, so the next call tries again.
		synchronized (fieldLock) {
			if (application == null) {
				try {
					Class activityThread = Class.forName("android.app.ActivityThread");
					Object at = activityThread
							.getMethod("currentActivityThread", new Class[]{})
							.invoke(null, new Object[]{});
					application = (Application)activityThread
							.getMethod("getApplication", new Class[]{})
							.invoke(at, new Object[]{});
				} catch (Throwable th) {
					// Uses the platform logger directly.
					android.util.Log.e("Repro", "failed to get Application object.");
				}
			}
			return application;
		}
	}

	public static ApplicationInfo getApplicationInfo() {
		Context app = getApplication();
		if (app == null) {
			Assert.assertFailed("app should not be null");
			return null;
		}
		return app.getApplicationInfo();
	}

	/**
	 * Returns null when the package manager does not know this package.
	 */
	public static ApplicationInfo getApplicationInfo(Context context, int flags) {
		try {
			return context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), flags);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * Returns 0 when the app info cannot be read.
	 */
	public static int getApplicationTargetSDKVersion(Context context) {
		ApplicationInfo ai = getApplicationInfo(context, 0);
		if (ai != null) return ai.targetSdkVersion;
		return 0;
	}

	/**
	 * Falls back to defVal when there is no info, no meta-data bundle, or no such key.
	 */
	public static boolean getBooleanFromMetaData(Context context, String key, boolean defVal) {
		ApplicationInfo appInfo = getApplicationInfo(context, PackageManager.GET_META_DATA);
		if (appInfo != null && appInfo.metaData != null) {
			return appInfo.metaData.getBoolean(key, defVal);
		} else {
			return defVal;
		}
	}

	/**
	 * A new formatter per call means no SimpleDateFormat state is shared between threads.
	 */
	private static SimpleDateFormat getISO8601DateFormat() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));

		return format;
	}

	/**
	 * Reads firstInstallTime from PackageInfo; returns null if the package lookup fails.
	 */
	public static Date getInstallDate() {
		Context app = getApplication();
		long firstInstallTime;
		try {
			firstInstallTime = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).firstInstallTime;
		} catch (PackageManager.NameNotFoundException e) {
			Log.w("Failed to get install Date. error: ", e);
			return null;
		}
		return new Date(firstInstallTime);
	}

	/**
	 * Returns the directory only if it already exists, otherwise null; this never creates it.
	 */
	public static File getLegacyCrashReportTopDir() {
		if (baseDir.exists()) {
			File dir = new File(baseDir.toString(), "crash_reports");
			if (dir.exists())
				return dir;
		}
		return null;
	}

	public static File getLegacySessionTopDir() {
		if (baseDir.exists()) {
			File dir = new File(baseDir.toString(), "sessions");
			if (dir.exists())
				return dir;
		}
		return null;
	}

	/**
	 * Locale.toString form, e.g. "en_US".
	 */
	public static String getLocale() {
		Locale current = Locale.getDefault();
		if (current != null) {
			return current.toString();
		}
		return "";
	}

	/**
	 * Returns null when there is no Application, the lookup fails, or the manifest has no
	 * meta-data.
	 */
	public static Bundle getMetaData() {
		Context app = getApplication();
		if (app == null) {
			Assert.assertFailed("app should not be null");
			return null;
		}
		Bundle data;
		try {
			ApplicationInfo appInfo = app.getPackageManager()
					.getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
			data = appInfo.metaData;
		} catch (PackageManager.NameNotFoundException e) {
			data = null;
		}
		return data;
	}

	/**
	 * Rebuilds the base and recovery dirs when the field is null. The result can still be null if
	 * creation fails or baseDir is missing.
	 */
	public static synchronized File getPendingRecoveryDir() {
		if(pendingRecoveryDir == null) {
			Log.v("pending_recovery doesn't exist for unknown reason. create it now to recover.");
			Utils.createBaseDir();
			Utils.createPendingRecoveryDir();
		}
		return pendingRecoveryDir;
	}

	public static synchronized File getPendingUploadDir(){
		if(pendingUploadDir == null) {
			Log.v("pending_upload doesn't exist for unknown reason. create it now to recover.");
			Utils.createBaseDir();
			Utils.createPendingUploadDir();
		}
		return pendingUploadDir;
	}

	/**
	 * Meta-data resource references are stored as ints, so getInt returns the id.
	 */
	public static int getResourceIdFromMetaData(Context context, String key, int defVal) {
		ApplicationInfo appInfo = getApplicationInfo(context, PackageManager.GET_META_DATA);
		if (appInfo != null && appInfo.metaData != null) {
			return appInfo.metaData.getInt(key, defVal);
		} else {
			return defVal;
		}
	}

	/**
	 * Lists only immediate subdirectories. Returns null when the dir is unset or missing, or when
	 * listing fails.
	 */
	public static synchronized File[] getSessionRecoveryDirs() {
		if(pendingRecoveryDir == null || !pendingRecoveryDir.exists()) return null;

		File[] dirs = pendingRecoveryDir.listFiles(new FileFilter() {
			@Override
			public boolean accept(File file) {
				return file.isDirectory();
			}
		});
		return dirs;
	}

	/**
	 * Bundle.getString with a default needs API 12, hence the annotation.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	public static String getStringFromMetaData(Context context, String key, String defVal) {
		ApplicationInfo appInfo = getApplicationInfo(context, PackageManager.GET_META_DATA);
		if (appInfo != null && appInfo.metaData != null) {
			return appInfo.metaData.getString(key, defVal);
		} else {
			return defVal;
		}
	}

	/**
	 * 17 digits with no separators, in UTC.
	 */
	private static SimpleDateFormat getyyyyMMddHHmmssSSSDateFormat() {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));

		return format;
	}

	/**
	 * True until markFirstLaunch has stored the flag in the io.repro.tracking preferences.
	 */
	public static boolean isFirstLaunch() {
		SharedPreferences prefs = getApplication().getSharedPreferences("io.repro.tracking",
				Context.MODE_PRIVATE);
		boolean launched = prefs.getBoolean(RPR_HAVE_LAUNCH, false);
		return !launched;
	}

	public static boolean isFirstLaunchWithinInstallDateRange() {
		return isFirstLaunch() && isInstallDateWithinFirstLaunchTrackRange();
	}

	/**
	 * Install time must be strictly after now minus 604,800,000 ms (7 days) and strictly before
	 * now. Example: installed 3 days ago gives true; installed 8 days ago gives false.
	 */
	public static boolean isInstallDateWithinFirstLaunchTrackRange() {
		Date installDate = getInstallDate();
		if (installDate == null) {
			Assert.assertFailed("installDate should not be null");
			return false;
		}
		Date nowDate = new Date();
		long currentEpoch = System.currentTimeMillis();
		long epoch = currentEpoch - 1000L * 60 * 60 * 24 * 7;
		Date weekAgoDate = new Date(epoch);
		if (installDate.after(weekAgoDate) && installDate.before(nowDate)) {
			return true;
		}
		return false;
	}

	/**
	 * Rejects null, NaN and both infinities, logging a warning for each.
	 */
	public static boolean isValidDoubleValue(Double doubleValue) {
		if (doubleValue == null) {
			Log.w("Passed Value was null");
			return false;
		}
		if (Double.isNaN(doubleValue)) {
			Log.w("Passed Value was NaN");
			return false;
		}
		if (Double.isInfinite(doubleValue)) {
			Log.w("Passed Value was Infinity.");
			return false;
		}
		return true;
	}

	/**
	 * Checks the 8-4-4-4-12 layout: 36 characters, hyphens at indexes 8, 13, 18 and 23, and hex
	 * digits of either case elsewhere.
	 */
	public static boolean isValidUUIDFormat(String uuid) {
		if (uuid == null) return false;
		if (uuid.length() != 36) return false;
		for (int i=0; i < uuid.length(); i++) {
			if ((i == 8 || i == 13 || i == 18 || i == 23)) {
				if (uuid.charAt(i) != '-') {
					return false;
				}
			} else {
				if (Character.digit(uuid.charAt(i), 16) == -1) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Flattens the tree into plain files only. Gives an empty list for an empty, unreadable or
	 * non-directory argument.
	 */
	public static List<File> listFileRecursively(File f) {
		File[] fileArray = f.listFiles();
		List<File> files = new ArrayList<>();
		if(fileArray == null || fileArray.length == 0) return files;
		for(File file : fileArray) {
			if(file.isDirectory()) {
				files.addAll(listFileRecursively(file));
			} else {
				files.add(file);
			}
		}
		return files;
	}

	public static JSONObject loadJSON(InputStream json) {
		try {
			// The \A delimiter makes the scanner return the whole stream as one token.
			Scanner s = new Scanner(json, "UTF-8").useDelimiter("\\A");
			StringBuffer sb = new StringBuffer();
			while (s.hasNext()) {
				sb.append(s.next());
			}
			s.close();
			return new JSONObject(sb.toString());
		} catch (Exception e) {
			Log.v("failed to load JSON", e);
		}
		return null;
	}

	public static void markFirstLaunch() {
		SharedPreferences prefs = getApplication().getSharedPreferences("io.repro.tracking",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(RPR_HAVE_LAUNCH, true);
		// apply stores the flag asynchronously, without waiting for the write.
		editor.apply();
	}

	/**
	 * Threads are named prefix.<default name>, e.g. "net.pool-1-thread-2".
	 */
	public static ExecutorService newFixedThreadExecutor(int numberOfThreads, String namePrefix) {
		return Executors.newFixedThreadPool(numberOfThreads,
				new ReproThreadFactory(namePrefix));
	}

	public static ExecutorService newSingleThreadExecutor(String namePrefix) {
		return Executors.newSingleThreadExecutor(
				new ReproThreadFactory(namePrefix));
	}

	/**
	 * Expects RRGGBBAA with alpha last and no '#'. Example: "FF000080" gives red with alpha 128. A
	 * wrong length or a non-hex character throws NumberFormatException.
	 */
	public static int parseColor(String customizationColor) {
		if(customizationColor.length() != 8){
			throw new NumberFormatException("The format of customization color should be 8 digits in hexadecimal.");
		}
		int r = Integer.parseInt(customizationColor.substring(0, 2), 16);
		int g = Integer.parseInt(customizationColor.substring(2, 4), 16);
		int b = Integer.parseInt(customizationColor.substring(4, 6), 16);
		int a = Integer.parseInt(customizationColor.substring(6, 8), 16);
		int color = Color.argb(a, r, g, b);
		return color;
	}

	public static Date parseStringAsISO8601FormatDate(String date) {
		try {
			return getISO8601DateFormat().parse(date);
		} catch (ParseException e) {
			return null;
		}
	}

	@Nullable
	public static Date parseStringAsyyyyMMddHHmmssSSSFormatDate(String date) {
		Date d = null;
		try {
			d = getyyyyMMddHHmmssSSSDateFormat().parse(date);
		} catch (ParseException e) {
		}
		return d;
	}

	/**
	 * Lines are joined without separators, so "a\nb" becomes "ab". On IOException the text read so
	 * far is returned.
	 */
	public static String readString(InputStream in) {
		if (in == null) return "";
		StringBuffer buf = new StringBuffer();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			String s = reader.readLine();
			while (s != null) {
				buf.append(s);
				s = reader.readLine();
			}
		} catch (IOException e) {
			Log.e(e.getLocalizedMessage());
		}
		return buf.toString();
	}

	/**
	 * Replaces any existing content of the file. A failed read-only change is only logged.
	 */
	public static void saveJsonToFile(JSONObject json, File file, boolean setReadOnly) throws IOException {
		FileWriter fileWriter = new FileWriter(file);
		fileWriter.write(json.toString());
		fileWriter.close();

		if(setReadOnly) {
			boolean setSuccess = false;
			synchronized (fileAttributesLock) {
				setSuccess = file.setReadOnly();
			}
			if(setSuccess == false) {
				Log.w("could not set " + file.getName() + "to read only");
			}
		}
	}

	/**
	 * A set value overrides the reflection lookup; null clears it, so the next getApplication call
	 * tries reflection again.
	 */
	public static void setApplication(Application application) {
		synchronized (fieldLock) {
			Utils.application = application;
		}
	}

	private static synchronized void setPendingRecoveryDir(File dir) {
		pendingRecoveryDir = dir;
	}

	public static synchronized void setPendingUploadDir(File dir){
		pendingUploadDir = dir;
	}

	/**
	 * Wraps each task so any Throwable is caught and passed to Assert.assertFailed, instead of
	 * escaping the worker thread.
	 */
	public static class ReproThreadFactory implements ThreadFactory {
		final ThreadFactory realThreadFactory;
		final String prefix;

		public ReproThreadFactory(String prefix) {
			this.realThreadFactory = Executors.defaultThreadFactory();
			this.prefix = prefix;
		}

		@Override
		public Thread newThread(final Runnable r) {
			Thread thread = realThreadFactory.newThread(new Runnable() {
				@Override
				public void run() {
					try {
						r.run();
					} catch (Throwable th) {
						Assert.assertFailed("uncaught exception in ExecutorService", th);
					}
				}
			});
			// Keeps the default name and puts the prefix in front, so threads can be told apart by
			// executor.
			thread.setName(prefix + "." + thread.getName());
			return thread;
		}
	}
}
