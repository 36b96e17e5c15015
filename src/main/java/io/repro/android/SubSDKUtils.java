/*
 * Stores four platform and runtime strings that setPlatformSpecificRuntimeValues reads from a map
 * under the public key constants, and returns them through plain getters; every value stays null
 * until that method is called.
 */
package io.repro.android;

import java.util.Map;

public class SubSDKUtils {
    private static String sBridgeVersion;
    private static String sPlatform;
    private static String sPlatformVersion;
    private static String sRuntimeVersion;

    public static String SUB_SDK_BRIDGE_VERSION_KEY = "sub_sdk_bridge_version";
    public static String SUB_SDK_PLATFORM_NAME_KEY = "sub_sdk_platform";
    public static String SUB_SDK_PLATFORM_VERSION_KEY = "sub_sdk_platform_version";
    public static String SUB_SDK_RUNTIME_VERSION_KEY = "sub_sdk_runtime_version";

    public static String getBridgeVersion() {
        return sBridgeVersion;
    }

    public static String getPlatform() {
        return sPlatform;
    }

    public static String getPlatformVersion() {
        return sPlatformVersion;
    }

    public static String getRuntimeVersion() {
        return sRuntimeVersion;
    }

    /**
     * A NullPointerException from the lookup, or a value that is not a String (for example an
     * Integer under the platform key), gives null instead of an exception.
     */
    private static String getStringSafely(Map<String, Object> values, String key) {
        String value;
        try {
            value = (String) values.get(key);
        } catch (NullPointerException e) {
            Log.d("setPlatformSpecificRuntimeValues: a null key has received");
            value = null;
        } catch (ClassCastException e) {
            Log.d("setPlatformSpecificRuntimeValues: Failed to cast the value for key: " + key);
            value = null;
        }
        return value;
    }

    /**
     * Each call overwrites all four values, so a key missing from the map resets the matching
     * getter to null.
     */
    public static void setPlatformSpecificRuntimeValues(Map<String, Object> values) {
        sPlatform = getStringSafely(values, SUB_SDK_PLATFORM_NAME_KEY);
        sPlatformVersion = getStringSafely(values, SUB_SDK_PLATFORM_VERSION_KEY);
        sRuntimeVersion = getStringSafely(values, SUB_SDK_RUNTIME_VERSION_KEY);
        sBridgeVersion = getStringSafely(values, SUB_SDK_BRIDGE_VERSION_KEY);
    }
}
