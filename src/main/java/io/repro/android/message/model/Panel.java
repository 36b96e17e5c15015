/*
 * Base model for one message panel. The constructor copies text, the image URL, call-to-action
 * labels, URLs, events and button ids, the service name and the update time from the panel JSON.
 * newPanel picks the subclass for a message kind. Color getters here return zero, and subclasses
 * override the ones they fill through parsedCustomizationColor. The image load status is the only
 * mutable field; its getter and setter are synchronized on the panel, so a status written on one
 * thread is seen on another.
 */
package io.repro.android.message.model;

import android.graphics.Color;

import io.repro.android.Assert;
import io.repro.android.Log;
import io.repro.android.Utils;
import io.repro.android.message.model.html.HtmlMessagePanel;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Panel implements Serializable {

    protected static final String SERVICE_NAME_LOYN = "loyn";
    protected static final String SERVICE_NAME_SILVEREGG = "silver_egg_v2";

    /**
     * Keys that parsedCustomizationColor looks up in the panel JSON; each subclass reads only the
     * keys its layout has.
     */
    static final String KEY_FOR_WINDOW_BACKGROUND_COLOR = "window_bg_color";
    static final String KEY_FOR_DIALOG_BACKGROUND_COLOR = "dialog_bg_color";
    static final String KEY_FOR_TITLE_TEXT_COLOR = "header_text_color";
    static final String KEY_FOR_BODY_TEXT_COLOR = "body_text_color";
    static final String KEY_FOR_CALL_TO_ACTION_1_TEXT_COLOR = "cta_primary_text_color";
    static final String KEY_FOR_CALL_TO_ACTION_1_BACKGROUND_COLOR = "cta_primary_bg_color";
    static final String KEY_FOR_CALL_TO_ACTION_2_TEXT_COLOR = "cta_secondary_text_color";
    static final String KEY_FOR_CALL_TO_ACTION_2_BACKGROUND_COLOR = "cta_secondary_bg_color";

    public enum ImageStatus {
        NOT_LOADED,
        LOADED_OK,
        LOADED_FAILED
    }

    /**
     * The quoted 'T' and 'Z' are literal text, so the pattern itself carries no zone;
     * getUpdatedAtAsDate therefore sets UTC explicitly.
     */
    private final static String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    private static final Pattern FILE_EXTENSION_PATTERN = Pattern.compile("(\\.[^./]+$)");

    /**
     * The one non-final field; every read and write goes through the synchronized accessors below.
     */
    private ImageStatus mImageStatus = ImageStatus.NOT_LOADED;

    private final String mTitle;
    private final String mBody;
    private final String mImageUrl;

    private final String mCallToAction1;
    private final String mCallToAction1Url;
    private final String mCallToAction1Event;
    private final String mCallToAction1ButtonId;

    private final String mCallToAction2;
    private final String mCallToAction2Url;
    private final String mCallToAction2Event;
    private final String mCallToAction2ButtonId;
    private final String mCloseButtonId;

    private final String mServiceName;
    private final String mUpdatedAt;

    protected final boolean mIsLargeDisplay;

    public Panel(final JSONObject panel, final boolean isLargeDisplay) {
        // optString without a default still gives an empty string for a missing key, so these text
        // fields are empty rather than null when absent.
        mTitle = panel.optString("header");
        mBody = panel.optString("body");
        mImageUrl = panel.optString("image_url");

        mCallToAction1 = panel.optString("cta_primary");
        mCallToAction1Url = panel.optString("cta_primary_url");
        mCallToAction1Event = panel.optString("cta_primary_event");
        mCallToAction1ButtonId = panel.optString("cta_primary_button_id", "");

        mCallToAction2 = panel.optString("cta_secondary");
        mCallToAction2Url = panel.optString("cta_secondary_url");
        mCallToAction2Event = panel.optString("cta_secondary_event");
        mCallToAction2ButtonId = panel.optString("cta_secondary_button_id", "");

        mCloseButtonId = panel.optString("close_button_id", "");

        mServiceName = panel.optString("service_name", "");
        mUpdatedAt = panel.optString("updated_at", "");

        // Kept for subclasses; newPanel passes in the caller's tablet flag here.
        mIsLargeDisplay = isLargeDisplay;
    }

    /**
     * Maps each kind to its subclass, passes the tablet flag on as the large-display flag, and
     * hands the message id only to the HTML panel.
     */
    public static Panel newPanel(final JSONObject panel, final InAppMessage.Kind kind, final boolean isTabletDevice, String messageId) {
        switch (kind) {
            case BANNER:
                return new BannerPanel(panel, isTabletDevice);
            case DIALOG:
                return new DialogPanel(panel, isTabletDevice);
            case DIALOG_IMAGE_ONLY:
                return new DialogImageOnlyPanel(panel, isTabletDevice);
            case OVERLAY:
                return new OverlayPanel(panel, isTabletDevice);
            case CONTROL_GROUP:
                return new ControlGroupPanel(panel, isTabletDevice);
            case HTML:
                return new HtmlMessagePanel(panel, isTabletDevice, messageId);
            default:
                // All six current Kind constants have a case above, so this throws only for a
                // constant added to the enum without a matching case.
                throw new IllegalArgumentException("message: kind value should be in banner, overlay, dialog, dialog_image_only");
        }
    }

    /**
     * Returns the parsed color for the key, or defaultColor when the key is absent, null or not
     * accepted by Utils.parseColor. For example, when the key is absent, getString throws
     * JSONException, the catch clears isParsed, and the default is returned.
     */
    public static int parsedCustomizationColor(JSONObject panel, String targetColorKey, int defaultColor) {
        // This placeholder is overwritten on success and ignored on failure, so the white value
        // itself is never returned.
        int colorResult = Color.WHITE;
        boolean isParsed = true;
        try {
            String targetColorStr = panel.getString(targetColorKey);
            // Sends a null string down the same JSONException path as a missing key.
            if (targetColorStr == null) {
                throw new JSONException("The color specifying string is null.");
            }
            colorResult = Utils.parseColor(targetColorStr);
        } catch (JSONException e) {
            // A missing key is reported through Assert.assertFailed, while a malformed value below
            // is only logged at verbose level. Subclasses call this for every color they support,
            // so an uncustomized panel takes this path once per color.
            Assert.assertFailed("Use default color for because color format of '" + targetColorKey + "' key was something wrong." + e.getMessage());
            isParsed = false;
        } catch (NumberFormatException e) {
            Log.v("Use default color for because color format of '" + targetColorKey + "' key was something wrong. " + e.getMessage());
            isParsed = false;
        }

        // The flag rather than the placeholder decides the result, so a failure in either catch
        // falls back to the caller's default.
        return isParsed ? colorResult : defaultColor;
    }
    /*
     * Instance methods
     */

    public int getBodyTextColor() {
        // Zero is the answer for kinds that lack this color; subclasses override only the getters
        // whose colors they parse.
        return 0;
    }

    public int getCallToAction1BackgroundColor() {
        return 0;
    }

    public int getCallToAction1TextColor() {
        return 0;
    }

    public int getCallToAction2BackgroundColor() {
        return 0;
    }

    public int getCallToAction2TextColor() {
        return 0;
    }

    public int getDialogBackgroundColor() {
        return 0;
    }

    public int getTitleTextColor() {
        return 0;
    }

    public int getWindowBackgroundColor() {
        return 0;
    }


    public String getBody() {
        return mBody;
    }

    public String getCallToAction1() {
        return mCallToAction1;
    }

    public String getCallToAction1ButtonId() {
        return mCallToAction1ButtonId;
    }

    public String getCallToAction1Event() {
        return mCallToAction1Event;
    }

    public String getCallToAction1Url() {
        return mCallToAction1Url;
    }

    public String getCallToAction2() {
        return mCallToAction2;
    }

    public String getCallToAction2ButtonId() {
        return mCallToAction2ButtonId;
    }

    public String getCallToAction2Event() {
        return mCallToAction2Event;
    }

    public String getCallToAction2Url() {
        return mCallToAction2Url;
    }

    public String getCloseButtonId() {
        return mCloseButtonId;
    }

    /**
     * Synchronized together with setImageStatus, so readers on other threads see the latest
     * status.
     */
    public synchronized ImageStatus getImageStatus() {
        return mImageStatus;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getServiceName() {
        return mServiceName;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getUpdatedAt() {
        return mUpdatedAt;
    }

    /**
     * Builds a new SimpleDateFormat on each call, because one shared instance would not be
     * thread-safe without locking.
     */
    public Date getUpdatedAtAsDate() {
        final SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // An updated_at that was absent is stored as an empty string, so parse throws and the
            // method returns null instead of a date.
            return sdf.parse(mUpdatedAt);
        } catch (ParseException e) {
            return null;
        }
    }

    public boolean hasValidImageUrl() {
        // An empty URL, which is what an absent image_url key yields, counts as invalid; this is
        // the same test InAppMessage.hasImage applies.
        return getImageUrl() != null && getImageUrl().length() != 0;
    }

    public boolean isLoynMessage() {
        // The constant is the receiver, so the comparison cannot throw; the service name is the
        // empty string when the key is missing, which matches neither service.
        return SERVICE_NAME_LOYN.equals(mServiceName);
    }

    public boolean isSilverEggMessage() {
        return SERVICE_NAME_SILVEREGG.equals(mServiceName);
    }

    public synchronized void setImageStatus(ImageStatus imageStatus) {
        mImageStatus = imageStatus;
    }
}
