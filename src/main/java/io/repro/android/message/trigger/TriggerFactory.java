/*
 * Parses trigger JSON into trigger objects bound to an in-app message. createTriggerFrom reads the
 * type string and the nested condition object, and getTriggerForType picks the matching nested
 * class. It then attaches the target type and the given UUID. Each nested class reads its own
 * required keys in its constructor. A missing key raises JSONException and an unsupported value
 * raises IllegalArgumentException, and both reach the caller.
 */
package io.repro.android.message.trigger;

import org.json.JSONException;
import org.json.JSONObject;

public final class TriggerFactory {

  private static TriggerProtocol.AbstractTrigger getTriggerForType(
      TriggerProtocol.TriggerType type, JSONObject jsonObject) throws JSONException {

    switch (type) {
      case TriggerTypeSingleEvent:
        TriggerSingleEvent triggerSingleEvent =
            new TriggerSingleEvent(jsonObject);
        return triggerSingleEvent;

      case TriggerTypeEventOccurrence:
        // getString throws JSONException when evaluation_type is absent, before the session check
        // runs.
        String occurrenceTriggerType = jsonObject.getString("evaluation_type");
        // Only the 'session' evaluation type is supported.
        if (!occurrenceTriggerType.equals("session")) {
          throw new IllegalArgumentException(
              "EventOccurrence Trigger sub-type not supported. 'evaluation_type' == "
                  + jsonObject.getString("evaluation_type"));
        }
        TriggerEventOccurrence occurrence = new TriggerEventOccurrence(jsonObject);
        return occurrence;

      case TriggerTypeEventProperty:
        TriggerEventProperty eventProperty = new TriggerEventProperty(jsonObject);
        return eventProperty;

      case TriggerTypeEventSetUserProfile:
        TriggerSetUserProfile setUserProfile = new TriggerSetUserProfile(jsonObject);
        return setUserProfile;

      // Any TriggerType without a case above is rejected here.
      default:
        throw new IllegalArgumentException("Trigger type not supported: " + type.toString());
    }
  }

  public static class TriggerSetUserProfile extends TriggerProtocol.AbstractTriggerSetUserProfile {

    public TriggerSetUserProfile(JSONObject jsonObject) throws JSONException {
      // Both fields are read with getString, so a numeric JSON value arrives in its string form.
      this.key = jsonObject.getString("user_profile_name");
      this.value = jsonObject.getString("user_profile_value");
    }
  }

  public static class TriggerEventOccurrence extends TriggerProtocol.AbstractTriggerEventOccurrence {
    public TriggerEventOccurrence(JSONObject jsonObject) throws JSONException {
      this.eventName = jsonObject.getString("event_name");
      // getLong accepts a numeric string as well. The value must be at least 2, so 1 throws while
      // 2 is accepted.
      this.occurrence = jsonObject.getLong("occurrence");
      if (this.occurrence < 2)
        throw new IllegalArgumentException(
            "TriggerEventOccurrence::occurrence should never be below 2. Was: " + this.occurrence);

      this.operator = ComparisonOperator.fromString(jsonObject.getString("evaluation_comparator"));
    }
  }

  public static class TriggerEventProperty extends TriggerProtocol.AbstractTriggerEventProperty {
    public TriggerEventProperty(JSONObject jsonObject) throws JSONException {
      this.eventName = jsonObject.getString("event_name");
      this.propertyName = jsonObject.getString("property_name");
      // property_value is read as a string whatever its JSON type, and the comparison is left to
      // the operator parsed below.
      this.propertyValue = jsonObject.getString("property_value");
      this.operator =
          ComparisonOperator.fromString(jsonObject.getString("evaluation_comparator"));
    }
  }

  public static class TriggerSingleEvent extends TriggerProtocol.AbstractTriggerSingleEvent {
    public TriggerSingleEvent(JSONObject jsonObject) throws JSONException {
      this.eventName = jsonObject.getString("event_name");
    }
  }

  public static TriggerProtocol createTriggerFrom(String targetUUID, JSONObject triggerJson)
      throws JSONException {
    TriggerProtocol.TriggerType triggerType = TriggerProtocol.TriggerType.fromString(triggerJson.getString("type"));
    // Only the condition object is passed on, and the type comes from the outer object.
    JSONObject conditionJson = triggerJson.getJSONObject("condition");
    TriggerProtocol.AbstractTrigger trigger = getTriggerForType(triggerType, conditionJson);
    // Every trigger built here targets an in-app message identified by targetUUID.
    trigger.setTargetCombo(TriggerProtocol.TriggerTargetType.TriggerTargetTypeInAppMessage, targetUUID);
    return trigger;
  }
}
