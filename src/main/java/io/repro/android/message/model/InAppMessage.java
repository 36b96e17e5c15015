/*
 * Builds one in-app message from its server JSON. The constructor reads the id, group id, kind,
 * trigger, optional metadata and content hash. The first entry of "panels" becomes the Panel
 * subclass that Panel.newPanel picks for the kind. Callers then ask whether a panel exists, what
 * its image status and update time are, and, for HTML messages, which message API URL the panel
 * builds. The triggering event is the only field set after construction.
 */
package io.repro.android.message.model;

import androidx.annotation.Nullable;

import io.repro.android.Log;
import io.repro.android.message.model.html.MessageApiURL;
import io.repro.android.message.trigger.EventProtocol;
import io.repro.android.message.trigger.TriggerFactory;
import io.repro.android.message.trigger.TriggerProtocol;

import java.io.Serializable;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InAppMessage implements Serializable {

    public enum Kind {
        BANNER,
        OVERLAY,
        DIALOG,
        DIALOG_IMAGE_ONLY,
        CONTROL_GROUP,
        HTML
    }

    private final String mId;
    private final String mGroupId;
    private final Kind mKind;
    private final TriggerProtocol mTrigger;
    private final Panel mPanel;

    /**
     * Marked transient, so it is dropped on serialization and is null in a deserialized copy.
     */
    private final transient JSONObject mMetadata;

    private final String mCampaignContentHash;

    /**
     * Set only through setEventThatTriggeredThisMessage; because it is transient, a deserialized
     * message starts with null here.
     */
    private transient EventProtocol triggeredBy;

    public InAppMessage(final JSONObject source, final boolean isTabletDevice) throws JSONException {
        // The constructor uses getString for the id, group id and kind, so a missing value throws
        // JSONException and no message is built.
        mId = source.getString("id");
        mGroupId = source.getString("variant_group_id");
        // Upper-casing with Locale.ROOT keeps the mapping independent of the device language; for
        // example "dialog_image_only" becomes DIALOG_IMAGE_ONLY, and an unknown name makes valueOf
        // throw IllegalArgumentException.
        mKind = Kind.valueOf(source.getString("kind").toUpperCase(Locale.ROOT));
        mTrigger = TriggerFactory.createTriggerFrom(mId, source.getJSONObject("trigger"));

        // Only the first panel is used; a missing or empty array leaves the panel null, which
        // isEmpty and the other panel queries treat as "no panel".
        JSONArray panels = source.optJSONArray("panels");
        if (panels == null || panels.length() == 0) {
            mPanel = null;
        } else {
            mPanel = Panel.newPanel(panels.getJSONObject(0), mKind, isTabletDevice, mId);
        }

        mMetadata = source.optJSONObject("metadata");

        // optString yields an empty string for an absent key, which lets
        // hasSameCampaignContentHash call equals on it.
        mCampaignContentHash = source.optString("campaign_content_hash");
    }

    @Nullable
    public String buildMessageApiURL() {
        // A message without a panel has nothing to build a URL from, so it returns null before the
        // kind is checked.
        if (isEmpty()) {
            Log.v("InAppMessage: this in app message has no panels.");
            return null;
        }

        // Both checks are needed: the kind marks the message as HTML, and the instanceof guards
        // the cast to MessageApiURL.
        if (isHtmlMessage() && getPanel() instanceof MessageApiURL) {
            MessageApiURL messageApiURL = (MessageApiURL) getPanel();
            return messageApiURL.buildMessageApiURL();
        }

        Log.v("InAppMessage: this in app message is not HTML Message.");
        return null;
    }

    public String getCampaignContentHash() {
        return mCampaignContentHash;
    }

    public EventProtocol getEventThatTriggeredThisMessage() {
        return triggeredBy;
    }

    public String getGroupId() {
        return mGroupId;
    }

    public String getId() {
        return mId;
    }

    public Kind getKind() {
        return mKind;
    }

    public JSONObject getMetadata() {
        return mMetadata;
    }

    public Panel getPanel() {
        return mPanel;
    }

    public TriggerProtocol getTrigger() {
        return mTrigger;
    }

    public String getUpdatedAt() {
        // Delegates to the panel; with no panel, both update-time getters return null instead of
        // throwing.
        if (getPanel() == null) return null;
        return getPanel().getUpdatedAt();
    }

    public Date getUpdatedAtAsDate() {
        if (getPanel() == null) return null;
        return getPanel().getUpdatedAtAsDate();
    }

    /**
     * Only one panel is ever stored, so "all" and "any" both reduce to that panel's status; with
     * no panel the answer is false.
     */
    public boolean hasAllPanelsWithImageStatusFailed() {
        return mPanel != null && mPanel.getImageStatus() == Panel.ImageStatus.LOADED_FAILED;
    }

    public boolean hasAnyPanelWithImageStatusOK() {
        return mPanel != null && mPanel.getImageStatus() == Panel.ImageStatus.LOADED_OK;
    }

    public boolean hasImage() {
        // A panel whose image_url is absent holds an empty string, which counts here as having no
        // image.
        return mPanel != null && mPanel.getImageUrl() != null && mPanel.getImageUrl().length() > 0;
    }

    public boolean hasSameCampaignContentHash(InAppMessage message) {
        if (message == null) {
            return false;
        }

        // Two messages that both lack a hash compare as equal, because each holds the empty
        // string.
        return getCampaignContentHash().equals(message.getCampaignContentHash());
    }

    public boolean isEmpty() {
        return getPanel() == null;
    }

    public boolean isHtmlMessage() {
        return Kind.HTML == getKind();
    }

    public void setEventThatTriggeredThisMessage(EventProtocol triggeredBy) {
        this.triggeredBy = triggeredBy;
    }
}
