/*
 * Exposes the remote config API by forwarding each call to a RemoteConfigStorage, which holds all
 * fetched values and local defaults. Fetching and activating are skipped when the end user has
 * opted out. Lookups wrap whatever storage resolves in a RemoteConfigValueSimple. Defaults can
 * come from a file, a JSON string or a map, and all three end in storage.setLocalDefaults.
 */
package io.repro.android.remoteconfig;

import io.repro.android.Log;
import io.repro.android.OptInStatus;
import io.repro.android.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfigExternal implements RemoteConfig {

    /**
     * Every method reads or changes config only through this storage.
     */
    RemoteConfigStorage mStorage;

    public RemoteConfigExternal(RemoteConfigStorage storage) {
        mStorage = storage;
    }

    @Override
    public boolean activateFetched() {
        // When opted out, storage is not touched and false is returned.
        if (!OptInStatus.isOptedIn()) {
            Log.v("Ignore remote config activateFetched: end user opted out.");
            return false;
        }
        return mStorage.activateFetched();
    }

    @Override
    public void fetch(long timeoutMillis, RemoteConfigListener callback) {
        // When opted out, the callback is never handed to storage.
        if (!OptInStatus.isOptedIn()) {
            Log.v("Ignore remote config fetch: end user opted out.");
            return;
        }
        mStorage.fetch(timeoutMillis, callback);
    }

    @Override
    public void forceReset() {
        // Unlike fetch and activateFetched, a reset is not gated by opt-in status.
        mStorage.forceReset(Boolean.TRUE);
    }

    @Override
    public RemoteConfigValue get(String key) {
        // A null key still yields a non-null wrapper, holding null.
        if (key == null) {
            Log.e("Remote config lookup key can't be null");
            return new RemoteConfigValueSimple(null);
        }

        Object result = mStorage.resolveRequest(key);
        // A missing value is only logged; the caller gets a wrapper around null.
        if (result == null) {
            Log.w("Remote config or local defaults both did not contain a value for key: " + key);
        }

        return new RemoteConfigValueSimple(result);
    }

    @Override
    public Map<String, RemoteConfigValue> getAllValues() {
        return getAllValuesWithPrefix(null);
    }

    @Override
    public Map<String, RemoteConfigValue> getAllValuesWithPrefix(String prefix) {
        // A null prefix becomes "", which is how getAllValues asks storage for every value.
        return mStorage.getAllValuesWithPrefix(prefix == null ? "" : prefix);
    }

    @Override
    public RemoteConfigValue getLocalDefaultValue(String key) {
        if (key == null) {
            Log.e("Remote config lookup key can't be null");
            return new RemoteConfigValueSimple(null);
        }

        return new RemoteConfigValueSimple(mStorage.getLocalDefaultValue(key));
    }

    @Override
    public boolean setDefaultsFromJsonFile(String relativePathFromExternalFilesDir) {
        try {
            File file = new File(Utils.getApplication().getExternalFilesDir(null), relativePathFromExternalFilesDir);
            // A missing file returns false without logging, unlike a read error.
            if (!file.exists()) {
                return false;
            }

            BufferedReader reader = new BufferedReader(new FileReader(file));
            StringBuilder rawFileData = new StringBuilder();
            String line = "";
            while ((line = reader.readLine()) != null) {
                // readLine strips line endings, so "\n" is re-added to keep the text's line
                // structure.
                rawFileData.append(line).append("\n");
            }
            reader.close();

            return setDefaultsFromJsonString(rawFileData.toString());
        } catch (IOException e) {
            Log.e("Failed to load JSON data from file (" + relativePathFromExternalFilesDir + ").");
            return false;
        }
    }

    @Override
    public boolean setDefaultsFromJsonString(String jsonString) {
        try {
            // Only a top-level JSON object is accepted; input such as "[1]" throws and returns
            // false.
            JSONObject defaultsJson = new JSONObject(jsonString);
            mStorage.setLocalDefaults(defaultsJson);
            return true;
        } catch (JSONException e) {
            Log.e("Failed to load JSON data from string.");
            return false;
        }
    }

    @Override
    public void setDefaultsFromMap(Map<String, Object> defaults) {
        JSONObject json = new JSONObject(defaults);
        mStorage.setLocalDefaults(json);
    }
}
