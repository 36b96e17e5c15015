/*
 * Connects an in-app message to the CTAView that shows it, turning button taps and closes into URI
 * opening, event tracking, button-click tracking, dismissal through InAppMessageManager, and
 * hiding the view. The view is held only weakly, so each entry point first checks that the view
 * and its Activity are still there; if not, it asserts and returns false. performAction handles
 * taps, closeDialog handles closing, and crashDialog also drops the message from the unseen set.
 */
package io.repro.android.message;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import io.repro.android.Assert;
import io.repro.android.Log;
import io.repro.android.OptInStatus;
import io.repro.android.Repro;
import io.repro.android.Tracker;
import io.repro.android.UniversalLinkVolatileStorage;
import io.repro.android.message.model.InAppMessage;
import io.repro.android.message.model.Panel;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class CTAController {

    /**
     * Weak so the controller does not keep the view or its Activity alive; get() returns null once
     * the view has been collected.
     */
    private final WeakReference<CTAView> mCtaViewRef;
    private final InAppMessage mInAppMessage;

    public CTAController(CTAView ctaView, InAppMessage inAppMessage) {
        mCtaViewRef = new WeakReference<>(ctaView);
        mInAppMessage = inAppMessage;
    }

    /**
     * Index 1 selects the second action; any other index, including 0, 2 or negatives, falls back
     * to the first.
     */
    private String getCallToActionEvent(Panel panel, int positionIndex) {
        return positionIndex == 1 ? panel.getCallToAction2Event() : panel.getCallToAction1Event();
    }

    private String getCallToActionUrl(Panel panel, int positionIndex) {
        String uriStr = positionIndex == 1 ? panel.getCallToAction2Url() : panel.getCallToAction1Url();
        return uriStr;
    }

    /**
     * @return false when the URI can't be parsed or is handed to the universal link callback, otherwise true
     */
    private boolean openActionUri(Activity activity, String uriStr) {
        // A null or empty URI skips every action but still returns true.
        if (uriStr != null && uriStr.length() > 0) {
            Uri uri;
            try {
                uri = Uri.parse(uriStr);
            } catch (IllegalArgumentException e) {
                Log.w("Can't parse message URI, will not take any action:", e);
                return false;
            }

            // Repro Universal Link内のURLの場合
            if (UniversalLinkVolatileStorage.getInstance().isMatchUniversalLinkUrlPattern(uriStr)) {
                Repro.OpenUrlCallback callback = UniversalLinkVolatileStorage.getInstance().getOpenUrlCallback();
                if (callback != null) {
                    callback.onOpened(uri);
                }
                return false;
            }

            // If no Activity can handle the URI, this is only logged, and the method still returns
            // true.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.w("User doesn't have an activity for message URI");
            }
        }
        return true;
    }

    private void track(InAppMessage inAppMessage, String event) {
        // When the user has opted out, nothing is recorded, not even the message id.
        if (!OptInStatus.isOptedIn()) {
            Log.v("Didn't track CTA event: end user opted out.");
            return;
        }
        try {
            JSONObject properties = new JSONObject();
            properties.put("in_app_message_id", inAppMessage.getId());
            // An empty event name means no custom event is set for this button, so only the
            // properties are built.
            if (!event.isEmpty()) {
                Tracker.track(event, properties);
            }
        } catch (JSONException e) {
            Assert.assertFailed("Failed to track CTA event");
        }
    }

    private void trackClickInAppMessageButton(Panel panel, int positionIndex) {
        String tappedButtonId;
        // Uses the raw index, so -1 (from closeDialog) or any index other than 0 and 1 records the
        // close button's id.
        switch (positionIndex) {
            case 0:
                tappedButtonId = panel.getCallToAction1ButtonId();
                break;
            case 1:
                tappedButtonId = panel.getCallToAction2ButtonId();
                break;
            default:
                tappedButtonId = panel.getCloseButtonId();
                break;
        }
        Tracker.trackClickInAppMessageButton(new HashMap<String, Object>() {{
                    put("clicked_button_id", tappedButtonId);
                }}
                , mInAppMessage.getMetadata());
    }

    /**
     * このメッセージを表示すべきだと主張する。レンダリング前にこのメソッド呼ぶことで、表示されることが確定する。
     */
    public void claimThisMessageShouldDisplay() {
        Activity activity = getActivity();
        // Does nothing if the view has been collected or has no Activity.
        if (activity != null) {
            InAppMessageManager.getInstance().showMessageOnActivity(activity, mInAppMessage, true);
        }
    }

    public void clearDisplayState() {
        Activity activity = getActivity();
        if (activity != null) {
            InAppMessageManager.getInstance().dismissMessageOnActivity(activity, mInAppMessage);
        }
    }

    /**
     * The message is dismissed before the panel check. So with no panel, the display state is
     * still cleared, but nothing is tracked, the view is not hidden, and false is returned.
     * Passing writeLogEvent=true records a close-button click.
     */
    public boolean closeDialog(boolean writeLogEvent) {
        CTAView ctaView = mCtaViewRef.get();
        if (ctaView == null) {
            Assert.assertFailed("ctaView should not be null");
            return false;
        }

        Activity activity = ctaView.getActivity();
        if (activity == null) {
            Assert.assertFailed("activity should not be null");
            return false;
        }

        InAppMessageManager.getInstance().dismissMessageOnActivity(activity, mInAppMessage);
        Panel panel = mInAppMessage.getPanel();
        if (panel == null) {
            return false;
        }

        if (writeLogEvent) {
            trackClickInAppMessageButton(panel, -1);
        }
        ctaView.hide();
        return true;
    }

    /**
     * Clears the display state first, before the view check, so it happens even when the view has
     * been collected. The unseen message is then removed by id only while the view still has an
     * Activity.
     */
    public void crashDialog() {
        Activity activity = getActivity();
        if (activity != null) {
            InAppMessageManager.getInstance().dismissMessageOnActivity(activity, mInAppMessage);
        }

        CTAView ctaView = mCtaViewRef.get();
        if (ctaView == null) {
            Assert.assertFailed("ctaView should not be null");
            return;
        }

        if (ctaView.getActivity() == null) {
            Assert.assertFailed("activity should not be null");
        }

        if (ctaView.getActivity() != null) {
            InAppMessageManager.getInstance().removeUnseenMessageById(mInAppMessage.getId());
        }
        ctaView.hide();
    }

    public Activity getActivity() {
        CTAView ctaView = mCtaViewRef.get();
        return ctaView == null ? null : ctaView.getActivity();
    }

    /**
     * @param callToActionIndex. 0 or 1 for call to action, otherwise close
     * @return whether performed maybe or not
     */
    public boolean performAction(int callToActionIndex) {
        CTAView ctaView = mCtaViewRef.get();
        if (ctaView == null) {
            Assert.assertFailed("ctaView should not be null");
            return false;
        }

        Activity activity = ctaView.getActivity();
        if (activity == null) {
            Assert.assertFailed("activity should not be null");
            return false;
        }

        // A negative index maps to position 0 for the URL and event lookups. Those values are only
        // used when the index is 0 or 1.
        int positionIndex = callToActionIndex < 0 ? 0 : callToActionIndex;

        if (mInAppMessage == null) {
            Assert.assertFailed("mInAppMessage should not be null");
            return false;
        }

        Panel panel = mInAppMessage.getPanel();
        if (panel == null) {
            return false;
        }

        String uriStr = getCallToActionUrl(panel, positionIndex);
        String callToActionEvent = getCallToActionEvent(panel, positionIndex);

        // Other indexes, such as -1 or 2, skip the URI and the custom event and go straight to
        // close-button tracking, dismissal and hiding.
        if (callToActionIndex == 0 || callToActionIndex == 1) {
            openActionUri(activity, uriStr);
            track(mInAppMessage, callToActionEvent);
        }
        trackClickInAppMessageButton(panel, callToActionIndex);
        InAppMessageManager.getInstance().dismissMessageOnActivity(activity, mInAppMessage);
        ctaView.hide();
        return true;
    }

    /**
     * Implemented by whatever shows the message; the controller only needs its Activity and a way
     * to hide it.
     */
    public interface CTAView {
        Activity getActivity();

        void hide();
    }
}
