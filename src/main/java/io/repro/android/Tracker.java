package io.repro.android;

import android.content.Context;

import io.repro.android.event_chunk_upload.EventChunkUploader;
import io.repro.android.event_chunk_upload.EventChunkUploaderList;
import io.repro.android.message.trigger.Event;
import io.repro.android.message.trigger.EventFileUtil;
import io.repro.android.message.trigger.EventProtocol;
import io.repro.android.message.trigger.OccurrenceTriggerCounter;
import io.repro.android.tracking.AddPaymentInfoProperties;
import io.repro.android.tracking.AddToCartProperties;
import io.repro.android.tracking.AddToWishlistProperties;
import io.repro.android.tracking.CompleteRegistrationProperties;
import io.repro.android.tracking.DoubleProperty;
import io.repro.android.tracking.EventValidator;
import io.repro.android.tracking.InitiateCheckoutProperties;
import io.repro.android.tracking.LeadProperties;
import io.repro.android.tracking.PurchaseProperties;
import io.repro.android.tracking.SearchProperties;
import io.repro.android.tracking.ShareProperties;
import io.repro.android.tracking.StandardEventProperties;
import io.repro.android.tracking.StringProperty;
import io.repro.android.tracking.ViewContentProperties;
import io.repro.android.util.WhitespaceRemover;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Track methods to record custom, standard and internal events.
 * <p/>
 * To add property values to standard event tracking methods, use below classes:
 * <ul>
 *   <li>{@link AddPaymentInfoProperties}: Properties of {@link #trackAddPaymentInfo(AddPaymentInfoProperties)}.</li>
 *   <li>{@link AddToCartProperties}: Properties of {@link #trackAddToCart(StringProperty, AddToCartProperties)}.</li>
 *   <li>{@link AddToWishlistProperties}: Properties of {@link #trackAddToWishlist(AddToWishlistProperties)}.</li>
 *   <li>{@link CompleteRegistrationProperties}: Properties of {@link #trackCompleteRegistration(CompleteRegistrationProperties)}.</li>
 *   <li>{@link InitiateCheckoutProperties}: Properties of {@link #trackInitiateCheckout(InitiateCheckoutProperties)}.</li>
 *   <li>{@link LeadProperties}: Properties of {@link #trackLead(LeadProperties)}.</li>
 *   <li>{@link PurchaseProperties}: Properties of {@link #trackPurchase(StringProperty, DoubleProperty, StringProperty, PurchaseProperties)}.</li>
 *   <li>{@link SearchProperties}: Properties of {@link #trackSearch(SearchProperties)}.</li>
 *   <li>{@link ShareProperties}: Properties of {@link #trackShare(ShareProperties)}.</li>
 *   <li>{@link ViewContentProperties}: Properties of {@link #trackViewContent(StringProperty, ViewContentProperties)}.</li>
 * </ul>
 */
public final class Tracker {
    // Events tracked while the current session directory does not exist yet.
    static List<Event> sTmpEvents = new ArrayList<Event>();

    /**
     * Builds the single "push_enabled" property of the move-to-foreground event from the
     * notification setting at call time. The double-brace initializer makes an anonymous HashMap
     * subclass, and the application context is read once before the map is filled.
     */
    private static Map<String, Object> buildPushEnabledProperty() {
        final Context context = Utils.getApplication();
        return new HashMap<String, Object>() {{
            put("push_enabled", PushNotification.areNotificationsEnabled(context));
        }};
    }

    /**
     * Clear the list of temporary events.
     */
    public static synchronized void clearTmpEvents() {
        // Drops every queued event not yet written to a session directory. It is synchronized on
        // the class, like trackInternal and writeTemporaryEventsToFile, so it never clears the
        // list while one of them is adding to it or iterating it.
        sTmpEvents.clear();
    }

    /**
     * Converts a property map for the debug log only; the event itself is built from the map, not
     * from this JSON. The map must not be null. The result is never null.
     */
    private static JSONObject propertiesMapToJSON(Map<String, Object> properties) {
        JSONObject properties_ = new JSONObject();
        for (Map.Entry<String, Object> e : properties.entrySet()) {
            Object value = e.getValue();
            // put rejects some entries, such as NaN or infinite numbers. Each rejected entry is
            // dropped on its own, and the rest are still converted.
            try {
                // A null value is stored as JSONObject.NULL because org.json removes the key when
                // put gets a plain null. So {"a": null} still shows "a" in the log.
                properties_.put(e.getKey(), value == null ? JSONObject.NULL : value);
            } catch (JSONException e1) {
                // Entries that cannot be stored are skipped.
            }
        }
        return properties_;
    }

    // Copies the extras of the given properties, dropping keys that belong to
    // the standard properties of the event.
    private static Map<String, Object> pullOutExtrasFromProperties(StandardEventProperties properties) {
        // Always returns a new map, empty when no extras are set, so callers pass it on without a
        // null check. With "content_id" among the standard keys, extras {"content_id": "x",
        // "color": "red"} give {"color": "red"} plus an info log naming the property to use
        // instead.
        List<String> standardKeys = Arrays.asList(properties.getStandardKeys());
        Map<String, Object> tmpExtras = properties.getExtras();
        HashMap<String, Object> extras = new HashMap<String, Object>();
        if (tmpExtras != null) {
            for (Map.Entry<String, Object> e : tmpExtras.entrySet()) {
                if (standardKeys.contains(e.getKey())) {
                    Log.i("Ignore \"" + e.getKey() + "\" key in extras property: "
                            + "Use \"" + e.getKey() + "\" property of \""
                            + properties.getClass().getSimpleName() + "\".");
                    continue;
                }
                extras.put(e.getKey(), e.getValue());
            }
        }
        return extras;
    }

    /**
     * Restarts upload only when the current session directory exists on disk, an uploader is
     * registered under its name, and that uploader is not keep-uploading. In every other case this
     * does nothing, so it can run after each written event.
     */
    private static void runEventChunkUploaderIfStopped() {
        File sessionDir = Session.getCurrentSessionDir();
        if (sessionDir != null && sessionDir.exists()) {
            EventChunkUploader uploader = EventChunkUploaderList.get(sessionDir.getName());
            if (uploader != null && !uploader.getIsKeepUploading()) {
                Log.v("EventChunkUploader: Restart event chunk upload. "
                        + "uploader session dir name: " + sessionDir.getName());
                uploader.run();
            }
        }
    }

    /**
     * Record an event of any name.
     * <p/>
     * Along with measuring the event, it is also possible to display In-App Message that correspond to the event.
     *
     * @param eventName Event name to be measured.
     */
    public static void track(String eventName) {
        // Whitespace is removed before validation, so the validator and the recorded event both
        // see the cleaned name, not the caller's string.
        eventName = WhitespaceRemover.remove(eventName, WhitespaceRemover.TargetType.CustomEventName);
        EventValidator v = new EventValidator(eventName, null, null);
        if (v.validateCustomEvent()) {
            // An empty map, not null, is passed so the property JSON for the log can always be
            // built.
            trackInternal(EventProtocol.EventType.EventTypeCustom, eventName, Collections.<String, Object>emptyMap());
        } else {
            Log.e(v.getErrorMessage());
        }
    }

    /**
     * Record an event of add payment info.
     * <p/>
     * Along with measuring the event, it is also possible to display In-App Message that correspond to the event.
     *
     * @param properties Properties for an event of add payment info.
     * @see io.repro.android.tracking.AddPaymentInfoProperties
     * @see #track(String)
     */
    public static void trackAddPaymentInfo(AddPaymentInfoProperties properties) {
        // Null is replaced by an empty instance so the isXSet checks need no null guard, and an
        // event with no standard properties can still be validated. A non-null argument is cloned
        // and only the clone is read afterwards.
        if (properties == null) {
            properties = new AddPaymentInfoProperties();
        } else {
            properties = properties.clone();
        }

        HashMap<String, Object> standardProperties = new HashMap<String, Object>();

        // Only properties that were set are put. An unset one is absent from the map rather than
        // mapped to null, which the log conversion would write as JSON null.
        if (properties.isValueSet()) {
            standardProperties.put("value", properties.getValue());
        }
        if (properties.isCurrencySet()) {
            standardProperties.put("currency", properties.getCurrency());
        }
        if (properties.isContentCategorySet()) {
            standardProperties.put("content_category", properties.getContentCategory());
        }
        if (properties.isContentIdSet()) {
            standardProperties.put("content_id", properties.getContentId());
        }
        // Extras are pulled out after the standard map is built and are validated together with
        // it. Keys duplicating a standard property are dropped there.
        Map<String, Object> extras = pullOutExtrasFromProperties(properties);

        // A rejected event is only logged with the validator's message; nothing is stored, counted
        // or offered to Mediator.
        EventValidator v = new EventValidator("___repro___add_payment_info", standardProperties, extras);
        if (v.validateStandardEvent()) {
            // Standard events pass no trigger metadata and a null timestamp, so the time of this
            // call is recorded.
            trackInternal(
                    EventProtocol.EventType.EventTypeStandard,
                    "___repro___add_payment_info",
                    standardProperties,
                    null,
                    extras,
                    null);
        } else {
            Log.e(v.getErrorMessage());
        }
    }

    /**
     * Record an event of add to cart.
     * <p/>
     * Along with measuring the event, it is also possible to display In-App Message that correspond to the event.
     *
     * @param contentId  Content ID, required.
     * @param properties Properties for an event of add to cart.
     * @see io.repro.android.tracking.AddToCartProperties
     * @see #track(String)
     */
    public static void trackAddToCart(StringProperty contentId, AddToCartProperties properties) {
        if (properties == null) {
            properties = new AddToCartProperties();
        } else {
            properties = properties.clone();
        }

        // content_id comes from the separate contentId argument, not from AddToCartProperties.
        HashMap<String, Object> standardProperties = new HashMap<String, Object>();

        // content_id
        if (contentId != null && contentId.isSet()) {
            standardProperties.put("content_id", contentId.getValue());
        }
        // value
        if (properties.isValueSet()) {
            standardProperties.put("value", properties.getValue());
        }
        // currency
        if (properties.isCurrencySet()) {
            standardProperties.put("currency", properties.getCurrency());
        }
        // content_name
        if (properties.isContentNameSet()) {
            standardProperties.put("content_name", properties.getContentName());
        }
        // content_category
        if (properties.isContentCategorySet()) {
            standardProperties.put("content_category", properties.getContentCategory());
        }
        // extras
        Map<String, Object> extras = pullOutExtrasFromProperties(properties);

        EventValidator v = new EventValidator("___repro___add_to_cart", standardProperties, extras);
        // content_id is put only when contentId is non-null and set, so a missing or unset
        // contentId leaves the key absent for this required check.
        v.setRequiredPropertyName("content_id");
        if (v.validateStandardEvent()) {
            trackInternal(
                    EventProtocol.EventType.EventTypeStandard,
                    "___repro___add_to_cart",
                    standardProperties,
                    null,
                    extras,
                    null);
        } else {
            Log.e(v.getErrorMessage());
        }
    }

    /**
     * Record an event of add to wishlist.
     * <p/>
     * Along with measuring the event, it is also possible to display In-App Message that correspond to the event.
     *
     * @param properties Properties for an event of add to wishlist.
     * @see io.repro.android.tracking.AddToWishlistProperties
     * @see #track(String)
     */
    public static void trackAddToWishlist(AddToWishlistProperties properties) {
        if (properties == null) {
            properties = new AddToWishlistProperties();
        } else {
            properties = properties.clone();
        }

        HashMap<String, Object> standardProperties = new HashMap<String, Object>();

        if (properties.isValueSet()) {
            standardProperties.put("value", properties.getValue());
        }
        if (properties.isCurrencySet()) {
            standardProperties.put("currency", properties.getCurrency());
        }
        if (properties.isContentNameSet()) {
            standardProperties.put("content_name", properties.getContentName());
        }
        if (properties.isContentCategorySet()) {
            standardProperties.put("content_category", properties.getContentCategory());
        }
        if (properties.isContentIdSet()) {
            standardProperties.put("content_id", properties.getContentId());
        }
        Map<String, Object> extras = pullOutExtrasFromProperties(properties);

        EventValidator v = new EventValidator("___repro___add_to_wishlist", standardProperties, extras);
        if (v.validateStandardEvent()) {
            trackInternal(
                    EventProtocol.EventType.EventTypeStandard,
                    "___repro___add_to_wishlist",
                    standardProperties,
                    null,
                    extras,
                    null);
        } else {
            Log.e(v.getErrorMessage());
        }
    }

    /**
     * Internal event for a clicked in-app message button. The caller's properties and trigger
     * metadata go through without validation and without extras.
     */
    public static void trackClickInAppMessageButton(Map<String, Object> properties, JSONObject triggerMetadata) {
        trackInternal(
                EventProtocol.EventType.EventTypeInternalClickInAppMessageButton,
                "___repro___click_in_app_message_button",
                properties,
                triggerMetadata,
                null,
                null);
    }

    /**
     * Record an event of complete registration.
     * <p/>
     * Along with measuring the event, it is also possible to display In-App Message that correspond to the event.
     *
     * @param properties Properties for an event of complete registration.
     * @see io.repro.android.tracking.CompleteRegistrationProperties
     * @see #track(String)
     */
    public static void trackCompleteRegistration(CompleteRegistrationProperties properties) {
        if (properties == null) {
            properties = new CompleteRegistrationProperties();
        } else {
            properties = properties.clone();
        }

        HashMap<String, Object> standardProperties = new HashMap<String, Object>();

        if (properties.isValueSet()) {
            standardProperties.put("value", properties.getValue());
        }
        if (properties.isCurrencySet()) {
            standardProperties.put("currency", properties.getCurrency());
        }
        if (properties.isContentNameSet()) {
            standardProperties.put("content_name", properties.getContentName());
        }
        if (properties.isStatusSet()) {
            standardProperties.put("status", properties.getStatus());
        }
        Map<String, Object> extras = pullOutExtrasFromProperties(properties);

        EventValidator v = new EventValidator("___repro___complete_registration", standardProperties, extras);
        if (v.validateStandardEvent()) {
            trackInternal(
                    EventProtocol.EventType.EventTypeStandard,
                    "___repro___complete_registration",
                    standardProperties,
                    null,
                    extras,
                    null);
        } else {
            Log.e(v.getErrorMessage());
        }
    }

    /**
     * Internal events skip validation and whitespace removal. The name keeps the "___repro___"
     * prefix, so the debug log labels it standard.
     */
    public static void trackFirstLaunch() {
        trackInternal(EventProtocol.EventType.EventTypeInternalFirstLaunch, "___repro___first_launch", Collections.<String, Object>emptyMap());
    }

    /**
     * Record an event of get remote config.
     * <p/>
     * Along with measuring the event, it is also possible to display In-App Message that correspond to the event.
     *
     * @param properties Properties for an event of get remote config.
     * @see #track(String)
     */
    public static void trackGetRemoteConfig(Map<String, Object> properties) {
        // Validated as standard properties with no extras, but recorded under the
        // remote-config-activated type rather than the standard type.
        EventValidator v = new EventValidator("___repro___get_remote_config", properties, null);
        if (v.validateStandardEvent()) {
            trackInternal(EventProtocol.EventType.EventTypeInternalRemoteConfigActivated, "___repro___get_remote_config", properties);
        } else {
            Log.e(v.getErrorMessage());
        }
    }

    /**
     * Record an event of initiate checkout.
     * <p/>
     * Along with measuring the event, it is also possible to display In-App Message that correspond to the event.
     *
     * @param properties Properties for an event of initiate checkout.
     * @see io.repro.android.tracking.InitiateCheckoutProperties
     * @see #track(String)
     */
    public static void trackInitiateCheckout(InitiateCheckoutProperties properties) {
        if (properties == null) {
            properties = new InitiateCheckoutProperties();
        } else {
            properties = properties.clone();
        }

        HashMap<String, Object> standardProperties = new HashMap<String, Object>();

        if (properties.isValueSet()) {
            standardProperties.put("value", properties.getValue());
        }
        if (properties.isCurrencySet()) {
            standardProperties.put("currency", properties.getCurrency());
        }
        if (properties.isContentNameSet()) {
            standardProperties.put("content_name", properties.getContentName());
        }
        if (properties.isContentCategorySet()) {
            standardProperties.put("content_category", properties.getContentCategory());
        }
        if (properties.isContentIdSet()) {
            standardProperties.put("content_id", properties.getContentId());
        }
        if (properties.isNumItemsSet()) {
            standardProperties.put("num_items", properties.getNumItems());
        }
        Map<String, Object> extras = pullOutExtrasFromProperties(properties);

        EventValidator v = new EventValidator("___repro___initiate_checkout", standardProperties, extras);
        if (v.validateStandardEvent()) {
            trackInternal(
                    EventProtocol.EventType.EventTypeStandard,
                    "___repro___initiate_checkout",
                    standardProperties,
                    null,
                    extras,
                    null);
        } else {
            Log.e(v.getErrorMessage());
        }
    }

    /**
     * Convenience overload with no metadata, no extras and the current time. It takes the same
     * class lock as the full overload.
     */
    private synchronized static void trackInternal(
            EventProtocol.EventType eventType,
            final String atomicEventName,
            Map<String, Object> atomicEventPropertyDictConfinedToLimitFlag) {
        trackInternal(eventType, atomicEventName, atomicEventPropertyDictConfinedToLimitFlag, null, null, null);
    }

    public static void trackInternalEventSetUserProfile(Map<String, Object> properties, boolean showInAppMessage) {
        // With showInAppMessage set, the event only goes to Mediator: it is not counted, logged or
        // stored, and is built without a timestamp or tracked count. Otherwise it is tracked
        // normally, and trackInternal passes it to Mediator as well.
        if (showInAppMessage) {
            Mediator.showInAppMessage(
                    new Event.EventBuilder()
                            .setType(EventProtocol.EventType.EventTypeInternalSetUserProfile)
                            .setName("___repro___set_user_profile")
                            .setProperties(properties)
                            .build()
            );

        } else {
            trackInternal(EventProtocol.EventType.EventTypeInternalSetUserProfile, "___repro___set_user_profile", properties);
        }
    }

    /**
     * Record an event of lead.
     * <p/>
     * Along with measuring the event, it is also possible to display In-App Message that correspond to the event.
     *
     * @param properties Properties for an event of lead.
     * @see io.repro.android.tracking.LeadProperties
     * @see #track(String)
     */
    public static void trackLead(LeadProperties properties) {
        if (properties == null) {
            properties = new LeadProperties();
        } else {
            properties = properties.clone();
        }

        HashMap<String, Object> standardProperties = new HashMap<String, Object>();

        if (properties.isValueSet()) {
            standardProperties.put("value", properties.getValue());
        }
        if (properties.isCurrencySet()) {
            standardProperties.put("currency", properties.getCurrency());
        }
        if (properties.isContentNameSet()) {
            standardProperties.put("content_name", properties.getContentName());
        }
        if (properties.isContentCategorySet()) {
            standardProperties.put("content_category", properties.getContentCategory());
        }
        Map<String, Object> extras = pullOutExtrasFromProperties(properties);

        EventValidator v = new EventValidator("___repro___lead", standardProperties, extras);
        if (v.validateStandardEvent()) {
            trackInternal(
                    EventProtocol.EventType.EventTypeStandard,
                    "___repro___lead",
                    standardProperties,
                    null,
                    extras,
                    null);
        } else {
            Log.e(v.getErrorMessage());
        }
    }

    public static void trackMoveToBackground() {
        trackInternal(EventProtocol.EventType.EventTypeInternalMoveToBackground, "___repro___move_to_background", Collections.<String, Object>emptyMap());

        // Runs after the background event is tracked; anything still queued at this point is
        // discarded.
        clearTmpEvents();
    }

    public static void trackMoveToForeground() {
        trackInternal(EventProtocol.EventType.EventTypeInternalMoveToForeground, "___repro___move_to_foreground", buildPushEnabledProperty());

        // The session id is replaced only after the foreground event is tracked. Every return to
        // the foreground gets a new random UUID.
        Config.session.setSessionId(java.util.UUID.randomUUID().toString());
    }

    public static void trackOpenPushNotification(final String repro) {
        // Delegates with a null timestamp, which trackInternal replaces with the current time.
        trackOpenPushNotification(repro, null);
    }

    /**
     * Record an event of purchase.
     * <p/>
     * Along with measuring the event, it is also possible to display In-App Message that correspond to the event.
     * The event name is automatically set to <code>___repro___purchase</code>.
     *
     * @param contentId  Content ID, required.
     * @param value      Amount of purchase, required.
     * @param currency   Currency type, required.
     * @param properties Properties for an event of purchase.
     * @see PurchaseProperties
     * @see #track(String)
     */
    public static void trackPurchase(
            StringProperty contentId,
            DoubleProperty value,
            StringProperty currency,
            PurchaseProperties properties) {
        if (properties == null) {
            properties = new PurchaseProperties();
        } else {
            properties = properties.clone();
        }

        HashMap<String, Object> standardProperties = new HashMap<String, Object>();

        // content_id
        if (contentId != null && contentId.isSet()) {
            standardProperties.put("content_id", contentId.getValue());
        }
        // value
        if (value != null && value.isSet()) {
            standardProperties.put("value", value.getValue());
        }
        // currency
        if (currency != null && currency.isSet()) {
            standardProperties.put("currency", currency.getValue());
        }
        // content_name
        if (properties.isContentNameSet()) {
            standardProperties.put("content_name", properties.getContentName());
        }
        // content_category
        if (properties.isContentCategorySet()) {
            standardProperties.put("content_category", properties.getContentCategory());
        }
        // num_items
        if (properties.isNumItemsSet()) {
            standardProperties.put("num_items", properties.getNumItems());
        }
        // extras
        Map<String, Object> extras = pullOutExtrasFromProperties(properties);

        EventValidator v = new EventValidator("___repro___purchase", standardProperties, extras);
        // content_id, value and currency come from the separate arguments, not from
        // PurchaseProperties. Each is put only when non-null and set, and all three are named as
        // required here.
        v.setRequiredPropertyName("content_id", "value", "currency");
        if (v.validateStandardEvent()) {
            trackInternal(
                    EventProtocol.EventType.EventTypeStandard,
                    "___repro___purchase",
                    standardProperties,
                    null,
                    extras,
                    null);
        } else {
            Log.e(v.getErrorMessage());
        }
    }

    /**
     * Record an event of search.
     * <p/>
     * Along with measuring the event, it is also possible to display In-App Message that correspond to the event.
     *
     * @param properties Properties for an event of search.
     * @see io.repro.android.tracking.SearchProperties
     * @see #track(String)
     */
    public static void trackSearch(SearchProperties properties) {
        if (properties == null) {
            properties = new SearchProperties();
        } else {
            properties = properties.clone();
        }

        HashMap<String, Object> standardProperties = new HashMap<String, Object>();

        if (properties.isValueSet()) {
            standardProperties.put("value", properties.getValue());
        }
        if (properties.isCurrencySet()) {
            standardProperties.put("currency", properties.getCurrency());
        }
        if (properties.isContentCategorySet()) {
            standardProperties.put("content_category", properties.getContentCategory());
        }
        if (properties.isContentIdSet()) {
            standardProperties.put("content_id", properties.getContentId());
        }
        if (properties.isSearchStringSet()) {
            standardProperties.put("search_string", properties.getSearchString());
        }
        Map<String, Object> extras = pullOutExtrasFromProperties(properties);

        EventValidator v = new EventValidator("___repro___search", standardProperties, extras);
        if (v.validateStandardEvent()) {
            trackInternal(
                    EventProtocol.EventType.EventTypeStandard,
                    "___repro___search",
                    standardProperties,
                    null,
                    extras,
                    null);
        } else {
            Log.e(v.getErrorMessage());
        }
    }

    /**
     * Record an event of share.
     * <p/>
     * Along with measuring the event, it is also possible to display In-App Message that correspond to the event.
     *
     * @param properties Properties for an event of share.
     * @see io.repro.android.tracking.ShareProperties
     * @see #track(String)
     */
    public static void trackShare(ShareProperties properties) {
        if (properties == null) {
            properties = new ShareProperties();
        } else {
            properties = properties.clone();
        }

        HashMap<String, Object> standardProperties = new HashMap<String, Object>();

        if (properties.isContentCategorySet()) {
            standardProperties.put("content_category", properties.getContentCategory());
        }
        if (properties.isContentNameSet()) {
            standardProperties.put("content_name", properties.getContentName());
        }
        if (properties.isContentIdSet()) {
            standardProperties.put("content_id", properties.getContentId());
        }
        if (properties.isServiceNameSet()) {
            standardProperties.put("service_name", properties.getServiceName());
        }
        Map<String, Object> extras = pullOutExtrasFromProperties(properties);

        EventValidator v = new EventValidator("___repro___share", standardProperties, extras);
        if (v.validateStandardEvent()) {
            trackInternal(
                    EventProtocol.EventType.EventTypeStandard,
                    "___repro___share",
                    standardProperties,
                    null,
                    extras,
                    null);
        } else {
            Log.e(v.getErrorMessage());
        }
    }

    public static void trackShowInAppMessage(JSONObject triggerMetadata) {
        // Trigger metadata is attached to the event; the property map is empty, not null.
        trackInternal(
                EventProtocol.EventType.EventTypeInternalShowInAppMessage,
                "___repro___show_in_app_message",
                Collections.<String, Object>emptyMap(),
                triggerMetadata,
                null,
                null);
    }

    /**
     * Record an event of view content.
     * <p/>
     * Along with measuring the event, it is also possible to display In-App Message that correspond to the event.
     *
     * @param contentId  Content ID, required.
     * @param properties Properties for an event of view content.
     * @see io.repro.android.tracking.ViewContentProperties
     * @see #track(String)
     */
    public static void trackViewContent(StringProperty contentId, ViewContentProperties properties) {
        if (properties == null) {
            properties = new ViewContentProperties();
        } else {
            properties = properties.clone();
        }

        HashMap<String, Object> standardProperties = new HashMap<String, Object>();

        // content_id
        if (contentId != null && contentId.isSet()) {
            standardProperties.put("content_id", contentId.getValue());
        }
        // value
        if (properties.isValueSet()) {
            standardProperties.put("value", properties.getValue());
        }
        // currency
        if (properties.isCurrencySet()) {
            standardProperties.put("currency", properties.getCurrency());
        }
        // content_name
        if (properties.isContentNameSet()) {
            standardProperties.put("content_name", properties.getContentName());
        }
        // content_category
        if (properties.isContentCategorySet()) {
            standardProperties.put("content_category", properties.getContentCategory());
        }
        Map<String, Object> extras = pullOutExtrasFromProperties(properties);

        EventValidator v = new EventValidator("___repro___view_content", standardProperties, extras);
        v.setRequiredPropertyName("content_id");
        if (v.validateStandardEvent()) {
            trackInternal(
                    EventProtocol.EventType.EventTypeStandard,
                    "___repro___view_content",
                    standardProperties,
                    null,
                    extras,
                    null);
        } else {
            Log.e(v.getErrorMessage());
        }
    }

    public static synchronized void writeTemporaryEventsToFile() {
        // Checks the session id, then writes to the current session directory. Returning early
        // leaves sTmpEvents untouched, so queued events stay until a later call succeeds or
        // clearTmpEvents runs.
        if (Config.getSessionID() == null) {
            Log.e("Cannot create files of temporary events without the current session directory.");
            return;
        }
        // Events are written in the order they were tracked, and the list is cleared only after
        // all are written. Holding the class lock keeps trackInternal from adding to the list
        // during the loop. No uploader is restarted here.
        for (Event event : sTmpEvents) {
            EventFileUtil.writeEventToFile(event, Session.getCurrentSessionDir());
        }
        clearTmpEvents();
    }

    /**
     * Single path that records every event. It is synchronized on the class, so occurrence counts,
     * file writes and additions to sTmpEvents happen one call at a time. Steps run in a fixed
     * order: build, log, store or queue, then offer the event to Mediator.
     */
    private synchronized static void trackInternal(
            EventProtocol.EventType eventType,
            final String atomicEventName,
            Map<String, Object> eventProperties,
            final JSONObject triggerMetadata,
            Map<String, Object> extras,
            Date timestamp) {

        // The occurrence counter is incremented while building, before storage. Every call,
        // internal events included, advances the count for its name. A null timestamp means now.
        Event event = new Event.EventBuilder()
                .setName(atomicEventName)
                .setType(eventType)
                .setProperties(eventProperties)
                .setExtras(extras)
                .setMetadata(triggerMetadata)
                .setTimestamp(timestamp == null ? new Date() : timestamp)
                .setTrackedCount(OccurrenceTriggerCounter.increment(atomicEventName))
                .build();

        Log.event(event.toJson());

        JSONObject eventProperties_ = propertiesMapToJSON(eventProperties);
        // The extras JSON stays null when there are no extras, which leaves " extras=" out of the
        // log line.
        JSONObject extras_ = (extras == null ? null : propertiesMapToJSON(extras));
        try {
            // The prefix only drives the log label: "___repro___purchase" logs as "standard event
            // name=purchase". Names without the prefix log unchanged as custom, and only a leading
            // prefix is stripped.
            Log.d("Track " + (atomicEventName.startsWith("___repro___") ? "standard" : "custom") + " event"
                    + " name=" + atomicEventName.replaceFirst("^___repro___", "")
                    + (eventProperties_ != null ? " properties=" + eventProperties_.toString(4) : "")
                    + (extras_ != null ? " extras=" + extras_.toString(4) : ""));
        } catch (JSONException e) {
            // Logging only; the event is still tracked.
        }

        // A null session directory puts the event in the memory queue instead;
        // writeTemporaryEventsToFile flushes that queue later.
        if (Session.getCurrentSessionDir() != null) {
            EventFileUtil.writeEventToFile(event, Session.getCurrentSessionDir());
            // The uploader is checked only after a file write, so queued events never restart it.
            runEventChunkUploaderIfStopped();
        } else {
            // Kept in memory until the session directory exists.
            sTmpEvents.add(event);
        }

        // Reached whether the event was written or queued, so in-app messages can trigger before a
        // session directory exists.
        Mediator.showInAppMessage(event);
    }

    public static void trackOpenPushNotification(final String repro, Date eventTimestamp) {
        // The push payload string is stored under "repro". A null value is kept and logs as JSON
        // null.
        HashMap<String, Object> properties = new HashMap<String, Object>(){{ put("repro", repro);}};
        trackInternal(
                EventProtocol.EventType.EventTypeInternalOpenPushNotification,
                "___repro___open_push_notification",
                properties,
                null,
                null,
                eventTimestamp);
    }

    /**
     * Record an event of any name with properties.
     * <p/>
     * Along with measuring the event, it is also possible to display In-App Message that correspond to the event.
     *
     * @param eventName  Event name to be measured.
     * @param properties Properties for events
     */
    public static void track(String eventName, Map<String, Object> properties) {
        // Validation sees the caller's map, possibly null; only the tracked event gets an empty
        // map in its place.
        eventName = WhitespaceRemover.remove(eventName, WhitespaceRemover.TargetType.CustomEventName);
        EventValidator v = new EventValidator(eventName, properties, null);
        if (v.validateCustomEvent()) {
            trackInternal(
                    EventProtocol.EventType.EventTypeCustom,
                    eventName,
                    ((properties == null) ? Collections.<String, Object>emptyMap() : properties));
        } else {
            Log.e(v.getErrorMessage());
        }
    }

    /**
     * Record an event of any name with properties given as a JSON object.
     * <p/>
     * Along with measuring the event, it is also possible to display In-App Message that correspond to the event.
     *
     * @param eventName       Event name to be measured.
     * @param eventProperties Properties for events.
     * @see #track(String)
     */
    public static void track(String eventName, JSONObject eventProperties) {
        // Only top-level keys are copied. Nested JSONObject or JSONArray values stay as those
        // objects, and JSONObject.NULL stays JSONObject.NULL. A null argument yields an empty map.
        Map<String, Object> properties = new HashMap<String, Object>();
        if (eventProperties != null) {
            Iterator<String> keys = eventProperties.keys();
            try {
                while (keys.hasNext()) {
                    String key = keys.next();
                    // get throws only for a key with no mapping, and each key here comes from
                    // keys().
                    properties.put(key, eventProperties.get(key));
                }
            } catch (JSONException e) {
                Assert.assertFailed("Invalid property", e);
            }
        }


        // Unlike the Map overload, properties are converted before the name is cleaned and
        // validated, so conversion runs even for a name the validator then rejects.
        eventName = WhitespaceRemover.remove(eventName, WhitespaceRemover.TargetType.CustomEventName);
        EventValidator v = new EventValidator(eventName, properties, null);
        if (v.validateCustomEvent()) {
            trackInternal(
                    EventProtocol.EventType.EventTypeCustom,
                    eventName,
                    properties);
        } else {
            Log.e(v.getErrorMessage());
        }
    }
}
