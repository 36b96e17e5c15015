/*
 * Keeps process-wide state for opening URLs: a set of regular-expression patterns, added one at a
 * time or loaded from a semicolon-separated manifest metadata string, decides whether a URL
 * matches, and a last opened link bundle and a callback are stored for later reading. getInstance
 * creates the single instance on first use. isMatchUniversalLinkUrlPattern can only return true
 * after patterns have been added or loaded.
 */
package io.repro.android;

import android.os.BaseBundle;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UniversalLinkVolatileStorage {

    private static final String METADATA_KEY_UNIVERSAL_LINK_URL_FILTER = "io.repro.android.OpenUrlFilterRegExList";

    private static UniversalLinkVolatileStorage sInstance;

    /**
     * A set, so a pattern added twice is stored once; iteration order is unspecified.
     */
    private final Set<String> universalLinkUrlPatterns = new HashSet<String>();

    private Bundle lastOpenedUniversalLinkBundle;

    private Repro.OpenUrlCallback openUrlCallback;

    private UniversalLinkVolatileStorage() {
    }

    public static UniversalLinkVolatileStorage getInstance() {
        if (sInstance == null) {
            sInstance = new UniversalLinkVolatileStorage();
        }
        return sInstance;
    }

    public void addOpenUrlFilterPattern(String pattern) {
        // Also skips empty pieces from the manifest split, e.g. "a;;b" gives "a", "", "b" and the
        // empty one is dropped.
        if (pattern == null || pattern.isEmpty()) {
            Log.d("OpenUrlFilter cannot be null or empty");
            return;
        }
        Log.i("URL pattern '" + pattern + "' is set in OpenUrlFilter.");
        universalLinkUrlPatterns.add(pattern);
    }

    public Bundle getLastOpenedUniversalLinkBundle() {
        return lastOpenedUniversalLinkBundle;
    }

    public Repro.OpenUrlCallback getOpenUrlCallback() {
        return openUrlCallback;
    }

    public boolean isMatchUniversalLinkUrlPattern(String url) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        for (String pattern : universalLinkUrlPatterns) {
            // Patterns are compiled on every check, so an invalid pattern throws
            // PatternSyntaxException here, not when it was added.
            Pattern p = Pattern.compile(pattern);
            Matcher m = p.matcher(url);
            if (m.find()) {
                Log.d("The executed URL '" + url + "' matched the URL filter pattern '" + pattern + "'.");
                return true;
            }
        }
        Log.d("The URL executed did not match the URL filter.");
        return false;
    }

    public void loadUniversalLinkUrlFilterFromManifest() {
        BaseBundle metaData = Utils.getMetaData();
        if (metaData == null) {
            return;
        }
        String patterns = metaData.getString(METADATA_KEY_UNIVERSAL_LINK_URL_FILTER);
        if (patterns == null) {
            Log.d("OpenUrlFilter is not set in AndroidManifest. Skip loading.");
            return;
        }
        // Patterns are separated by semicolons.
        String[] patternArray = patterns.split(";");
        // split drops trailing empty strings, so "a;b;" yields two patterns.
        for (String pattern : patternArray) {
            this.addOpenUrlFilterPattern(pattern);
        }
    }

    public void setLastOpenedUniversalLinkBundle(Bundle bundle) {
        this.lastOpenedUniversalLinkBundle = bundle;
    }

    public void setOpenUrlCallback(Repro.OpenUrlCallback openUrlCallback) {
        this.openUrlCallback = openUrlCallback;
    }
}
