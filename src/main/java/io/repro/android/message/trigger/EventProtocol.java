/*
 * Declares the read-only view of a tracked event, its kind as an EventType, and toJson for
 * serialising it. Event implements it.
 */
package io.repro.android.message.trigger;

import java.util.Map;

import org.json.JSONObject;

public interface EventProtocol {
  /**
   * createInternalAppCameToForegroundEvent in Event sets one of these internal kinds.
   */
  enum EventType {
    EventTypeUnknown,
    EventTypeStandard,
    EventTypeCustom,
    EventTypeInternalFirstLaunch,
    EventTypeInternalAppCameToForeground,
    EventTypeInternalSetUserProfile,
    EventTypeInternalRemoteConfigActivated,
    EventTypeInternalMoveToForeground,
    EventTypeInternalMoveToBackground,
    EventTypeInternalShowInAppMessage,
    EventTypeInternalClickInAppMessageButton,
    EventTypeInternalOpenPushNotification,
  }

  EventType getEventType();
  Map<String, Object> getExtras();
  JSONObject getMetadata();
  String getName();
  Map<String, Object> getProperties();
  String getTimeStamp();
  int getTrackedCount();

  JSONObject toJson();
}
