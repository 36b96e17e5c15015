/*
 * Copies and converts org.json values. The two cloneDeeply overloads call each other, so every
 * nested JSONArray or JSONObject is rebuilt as a new container. Leaf values such as strings,
 * numbers, booleans and JSONObject.NULL go into the copy as the same references. toMap parses a
 * JSON string into a HashMap of its top-level keys only.
 */
package io.repro.android.util;

import io.repro.android.Assert;
import io.repro.android.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils {

    public static JSONArray cloneDeeply(JSONArray jsonArray) {
        JSONArray cloned = new JSONArray();

        for (int i = 0; i < jsonArray.length(); i++) {
            // opt is used instead of get so reading an element needs no checked-exception
            // handling; the element's position in the copy matches its index here.
            Object item = jsonArray.opt(i);
            if (item instanceof JSONArray) {
                cloned.put(cloneDeeply((JSONArray) item));
            } else if (item instanceof JSONObject) {
                cloned.put(cloneDeeply((JSONObject) item));
            } else {
                cloned.put(item);
            }
        }

        return cloned;
    }

    public static JSONObject cloneDeeply(JSONObject jsonObject) {
        JSONObject cloned = new JSONObject();

        Iterator<String> iterator = jsonObject.keys();
        for (; iterator.hasNext();) {
            String key = iterator.next();
            Object item = jsonObject.opt(key);
            if (item instanceof JSONArray) {
                item = cloneDeeply((JSONArray) item);
            } else if (item instanceof JSONObject) {
                item = cloneDeeply((JSONObject) item);
            }
            // put declares JSONException. If the assertion returns, that key is left out of the
            // clone and copying continues with the next key.
            try {
                cloned.put(key, item);
            } catch (JSONException ignored) {
                Assert.assertFailed("invalid JSONObject item key=" + key + ", value=" + item);
            }
        }

        return cloned;
    }

    public static Map<String, Object> toMap(String jsonString) {
        try {
            Map<String, Object> map = new HashMap<>();
            JSONObject jsonObject = new JSONObject(jsonString);
            Iterator<String> keysIterator = jsonObject.keys();
            while (keysIterator.hasNext()) {
                String key = keysIterator.next();
                // Nested objects and arrays are stored as their org.json types, not converted to
                // maps or lists.
                Object value = jsonObject.get(key);
                map.put(key, value);
            }
            return map;
        } catch (JSONException | NullPointerException e) {
            Log.e("Failed to convert JSON String to Map: '" + jsonString + "'", e);
            return null;
        }
    }
}
