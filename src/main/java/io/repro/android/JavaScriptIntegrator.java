/*
 * Builds the JSON object that the HTML in-app message's JavaScript reads through getValues: the
 * user ID, the user profile, device details and, when given, Silver Egg recommendations. Empty
 * strings are turned into null before being put, which leaves those keys out of the result.
 */
package io.repro.android;

import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class JavaScriptIntegrator {

    public static final String JAVASCRIPT_INTEGRATION_VARIABLE_NAME = "__repro_native_interface";
    private static final String USER_DATA_REPRO_USER_ID = "__repro_user_id";
    private static final String USER_DATA_REPRO_USER_PROFILE = "__repro_user_profile";
    private static final String USER_DATA_REPRO_DEVICE_INFO = "__repro_device_info";
    // Key of the Silver Egg recommendations passed to the HTML in-app message.
    private static final String SILVER_EGG_RECOMMENDATIONS = "__silver_egg_recommendations";

    private static String emptyToNull(String in) {
        // For example, an empty Config.device leaves device_name absent instead of an empty
        // string, because put with a null value removes the mapping.
        return "".equals(in) ? null : in;
    }

    public static class InAppJavaScriptInterface {
        private final String mSilverEggJson;

        public InAppJavaScriptInterface(String silverEggJson) {
            this.mSilverEggJson = silverEggJson;
        }

        @JavascriptInterface
        public String getValues() {
            // When output fails with a JSON error, the page receives null instead of a string.
            JSONObject json = output(mSilverEggJson);
            if (json == null) {
                return null;
            }
            return json.toString();
        }
    }

    public static JSONObject output(String silverEggJson) {
        JSONObject userProfile = Session.getUser().dumpKeyValueStyleUserProfile();
        // optString gives an empty string for a missing key, and emptyToNull later turns that into
        // an absent field.
        String timezone =  userProfile.optString("___repro___time_zone");
        String locale = userProfile.optString("___repro___locale");
        // Time zone and locale are reported in the device info instead of the user profile.
        userProfile.remove("___repro___time_zone");
        userProfile.remove("___repro___locale");

        try {
            JSONObject deviceInfo = new JSONObject();
            deviceInfo.put("os_version", emptyToNull(Config.osVersion));
            deviceInfo.put("os_name", "android");
            deviceInfo.put("device_name", emptyToNull(Config.device));
            deviceInfo.put("locale", emptyToNull(locale));
            deviceInfo.put("timezone", emptyToNull(timezone));
            deviceInfo.put("idfv", emptyToNull(Repro.getDeviceID()));
            deviceInfo.put("idfa", emptyToNull(Config.getAAID()));
            deviceInfo.put("push_enabled", PushNotification.areNotificationsEnabled(Utils.getApplication()));

            JSONObject integratedUserData = new JSONObject();
            integratedUserData.put(USER_DATA_REPRO_USER_ID, emptyToNull(Config.getUserID()));
            integratedUserData.put(USER_DATA_REPRO_USER_PROFILE, userProfile);
            integratedUserData.put(USER_DATA_REPRO_DEVICE_INFO, deviceInfo);

            if (silverEggJson != null) {
                // The recommendations must be a JSON object string; a malformed one throws, and
                // the whole result becomes null.
                integratedUserData.put(SILVER_EGG_RECOMMENDATIONS, new JSONObject(silverEggJson));
            }

            return integratedUserData;

        } catch (JSONException e) {
            Log.d("Failed to dump user profiles or device information.", e);
            return null;
        }
    }
}
