/*
 * Builds the HTTPS recommendation request URL for an in-app message whose panel is an
 * HtmlMessagePanel, and checks the inputs that URL needs. Domain, merchant id, cookie and product
 * key are held in static fields set through the static setters, so every call shares them until
 * they are changed. buildRecommendRequestUrl does no validation of its own; hasRequiredParameters
 * checks the same domain, merchant, cookie, spec id and item count that it reads. The product id
 * comes from the properties of the event that triggered the message, looked up under a
 * caller-supplied key. Separate helpers test a JSONObject of parameters for the prod and cref
 * keys.
 */
package io.repro.android.message.data;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.repro.android.Assert;
import io.repro.android.Log;
import io.repro.android.message.model.InAppMessage;
import io.repro.android.message.model.html.HtmlMessagePanel;

import java.util.Map;

import org.json.JSONObject;

public class SilverEggIntegration {

    /**
     * Keys read from a parameter JSONObject by isSilverEggParameters and
     * hasValidSilverEggParameters.
     */
    private static final String URL_PARAM_KEY_PROD = "silverEggProd";
    private static final String URL_PARAM_KEY_CREF = "silverEggCref";

    /**
     * Shared by every call in the process and written only by the static setters below; each stays
     * null until its setter is given a value.
     */
    private static String sDomain;
    private static String sMerchantId;
    private static String sSilverEggCookie;
    private static String sSilverEggProdKey;

    /**
     * Puts the static domain and merchant id, the cookie from options, and the panel's spec id and
     * item count into the query; Uri.Builder percent-encodes each value. Returns null when the
     * message has no panel.
     */
    public static String buildRecommendRequestUrl(
            @NonNull final InAppMessage message,
            @NonNull final SilverEggApiOptions options
    ) {

        HtmlMessagePanel panel = (HtmlMessagePanel) message.getPanel();

        if (panel == null) {
            Log.e("The given panel is null");
            return null;
        }

        if (!(message.getPanel() instanceof HtmlMessagePanel)) {
            Assert.assertFailed("The given panel is not the type of HtmlMessagePanel.");
            return null;
        }

        Uri.Builder builder = new Uri.Builder();

        builder.scheme("https");
        builder.authority(sDomain);
        builder.path("/pycre5/json/recommend");
        builder.appendQueryParameter("merch", sMerchantId);
        builder.appendQueryParameter("cookie", options.getSilverEggCookie());
        builder.appendQueryParameter("spec", panel.getSilverEggSpecId());
        builder.appendQueryParameter("num", String.valueOf(panel.getSilverEggItemNum()));

        // The prod parameter is optional, so it is left out rather than sent empty when getProdId
        // finds no usable id.
        String prodId = getProdId(message, options.getSilverEggProdKey());
        if (prodId != null) {
            builder.appendQueryParameter("prod", prodId);
        }

        return builder.build().toString();
    }

    /**
     * An empty stored cookie is reported as null, so callers see the same value for an empty
     * cookie as for an unset one.
     */
    @Nullable
    public static String getCookie() {
        return (sSilverEggCookie != null && !sSilverEggCookie.isEmpty())
                ? sSilverEggCookie
                : null;
    }

    /**
     * Returns null when there is no triggering event or no properties, when the key is absent,
     * when the value is not a String (an Integer 42 gives null), or when it is empty. Only the
     * first two of these cases log at debug level; the last two log a warning.
     */
    @Nullable
    public static String getProdId(
            @NonNull final InAppMessage message,
            @NonNull final String key
    ) {

        Map<String, Object> properties = (message.getEventThatTriggeredThisMessage() != null)
                ? message.getEventThatTriggeredThisMessage().getProperties()
                : null;

        if (properties == null) {
            Log.d("The prod_id could not be found because the event property is null.");
            return null;
        }
        if (!properties.containsKey(key)) {
            Log.d("The prod_id could not be found because it is not included in the event properties.");
            return null;
        }

        Object prodIdObj = properties.get(key);
        String prodId = (prodIdObj instanceof String) ? (String) prodIdObj : null;

        if (prodId == null || prodId.isEmpty()) {
            Log.w("The prod_id in the event property is an invalid value.");
            return null;
        }

        return prodId;
    }

    /**
     * Null until setProdKey has been called with a non-null key.
     */
    @Nullable
    public static String getProdKey() {
        return sSilverEggProdKey;
    }

    /**
     * Checks run in a fixed order and only the first failing reason is logged. item_num must parse
     * to a positive int: "3" passes, while "0", "-1" and "abc" fail.
     */
    public static boolean hasRequiredParameters(
            @NonNull final InAppMessage message,
            @NonNull final String cookie
    ) {

        HtmlMessagePanel panel = (HtmlMessagePanel) message.getPanel();

        if (panel == null) {
            Log.e("Failed to check parameters because the panel is null.");
            return false;
        }

        if (!(message.getPanel() instanceof HtmlMessagePanel)) {
            Assert.assertFailed("This panel is not an HtmlMessagePanel.");
            return false;
        }

        if (!isPresent(sDomain)) {
            Log.w("The parameter 'domain' for Silver Egg is not set or is an invalid value.");
            return false;
        }
        if (!isPresent(sMerchantId)) {
            Log.w("The parameter 'merchant_id' for Silver Egg is not set or is an invalid value.");
            return false;
        }
        if (!isPresent(cookie)) {
            Log.w("The parameter 'cookie' for Silver Egg is not set or is an invalid value.");
            return false;
        }
        if (!isPresent(panel.getSilverEggSpecId())) {
            Log.w("The parameter 'spec_id' for Silver Egg is not set or is an invalid value.");
            return false;
        }
        if (!isPresent(panel.getSilverEggItemNum())) {
            Log.w("The parameter 'item_num' for Silver Egg is not set or is an invalid value.");
            return false;
        }
        // Integer.parseInt also throws NumberFormatException for values outside the int range,
        // such as "3000000000", so those fail here as well.
        try {
            if (Integer.parseInt(panel.getSilverEggItemNum()) <= 0) {
                Log.w("The parameter 'item_num' for Silver Egg is not a valid number.");
                return false;
            }
        } catch (NumberFormatException e) {
            Log.w("The parameter 'item_num' for Silver Egg is not a number.");
            return false;
        }

        return true;
    }

    /**
     * optString with a null fallback gives null for a missing key, so both keys must be present
     * and non-empty for this to return true.
     */
    public static boolean hasValidSilverEggParameters(final JSONObject params) {

        String prodId = params.optString(URL_PARAM_KEY_PROD, null);
        String creativeId = params.optString(URL_PARAM_KEY_CREF, null);

        return isPresent(prodId) && isPresent(creativeId);
    }

    private static boolean isPresent(final String s) {
        return (s != null && !s.isEmpty());
    }

    /**
     * A message without a panel counts as not a Silver Egg message; otherwise the panel decides.
     */
    public static boolean isSilverEggMessage(final InAppMessage message) {
        if (message.getPanel() == null) {
            return false;
        }
        return message.getPanel().isSilverEggMessage();
    }

    /**
     * Tests only whether a key is present, and either key is enough, even with an empty value.
     * hasValidSilverEggParameters instead needs both keys with non-empty values.
     */
    public static boolean isSilverEggParameters(final JSONObject params) {
        return params.has(URL_PARAM_KEY_CREF) || params.has(URL_PARAM_KEY_PROD);
    }

    /**
     * A null cookie is rejected and the earlier value is kept. An empty string is stored, and
     * getCookie later reports it as null.
     */
    public static void setCookie(final String cookie) {
        if (cookie == null) {
            Log.w("SilverEggIntegration: Cookie cannot be set to null.");
            return;
        }
        sSilverEggCookie = cookie;
    }

    /**
     * Unlike setCookie, this accepts null, which makes hasRequiredParameters fail until a value is
     * set again.
     */
    public static void setDomain(final String domain) {
        sDomain = domain;
    }

    public static void setMerchantId(final String merchantId) {
        sMerchantId = merchantId;
    }

    public static void setProdKey(final String key) {
        if (key == null) {
            Log.w("SilverEggIntegration: ProdKey cannot be set to null.");
            return;
        }
        sSilverEggProdKey = key;
    }

    // SilverEggApiOptions ///////////////////////////////////////////////////////////////////////

    public static class SilverEggApiOptions {

        /**
         * Per-request values read by buildRecommendRequestUrl. Each setter returns this so calls
         * can be chained, as in create().setSilverEggCookie(c).setSilverEggProdKey(k); fields that
         * are never set stay null.
         */
        private String mSilverEggCookie;
        private String mSilverEggProdKey;

        public static SilverEggApiOptions create() {
            return new SilverEggApiOptions();
        }

        public String getSilverEggCookie() {
            return mSilverEggCookie;
        }
        public SilverEggApiOptions setSilverEggCookie(String value) {
            mSilverEggCookie = value;
            return this;
        }

        public String getSilverEggProdKey() {
            return mSilverEggProdKey;
        }
        public SilverEggApiOptions setSilverEggProdKey(String value) {
            mSilverEggProdKey = value;
            return this;
        }
    }
}
