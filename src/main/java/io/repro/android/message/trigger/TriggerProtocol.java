/*
 * Decides whether a tracked event should fire a target, which is typed as an in-app message or
 * unknown. Each trigger kind extends AbstractTrigger, which holds the target type and id set
 * through setTargetCombo. Each kind implements getsTriggeredBy by first checking the event's name
 * or type and then comparing a tracked count, a property value or a user-profile value against its
 * stored rule fields. The fromString parsers in TriggerType and in the two ComparisonOperator
 * enums map wire names to constants and throw IllegalArgumentException on null or unknown input.
 * The protected rule fields must be filled before getsTriggeredBy or toString runs, since both
 * dereference them.
 */
package io.repro.android.message.trigger;

import androidx.annotation.NonNull;

import io.repro.android.Assert;
import io.repro.android.Log;
import io.repro.android.Utils;

import java.io.Serializable;
import java.util.Locale;

public interface TriggerProtocol extends Serializable {

  /**
   * Returns true when the event satisfies this trigger's rule; each abstract kind below first
   * rejects events whose name or event type does not match.
   */
  boolean getsTriggeredBy(EventProtocol event);

  TriggerTargetType getTargetType();
  String getTargetId();

  enum TriggerType {
    TriggerTypeSingleEvent,
    TriggerTypeEventOccurrence,
    TriggerTypeEventProperty,
    TriggerTypeEventSetUserProfile;

    /**
     * Matching is exact and case-sensitive, so "Event" throws IllegalArgumentException just as
     * null does.
     */
    public static TriggerType fromString(String str) {
      if (str == null) {
        throw new IllegalArgumentException("Not a valid TriggerType: 'null'");
      }

      if (str.equals("event")) {
        return TriggerTypeSingleEvent;
      } else if (str.equals("event_occurrence")) {
        return TriggerTypeEventOccurrence;
      } else if (str.equals("event_property")) {
        return TriggerTypeEventProperty;
      } else if (str.equals("set_user_profile")) {
        return TriggerTypeEventSetUserProfile;
      }

      throw new IllegalArgumentException("Not a valid TriggerType: " + str);
    }
  }

  enum TriggerTargetType {
    TriggerTargetTypeUnknown,
    TriggerTargetTypeInAppMessage,
  }

  /**
   * Both fields stay null until setTargetCombo is called, so getTargetType and getTargetId return
   * null before then.
   */
  abstract class AbstractTrigger implements TriggerProtocol {
    protected TriggerTargetType target;
    protected String targetId;

    @Override
    public String getTargetId() {
      return this.targetId;
    }

    @Override
    public TriggerTargetType getTargetType() {
      return this.target;
    }

    @SuppressWarnings("WeakerAccess")
    public void setTargetCombo(TriggerTargetType target, String targetId) {
      this.target = target;
      this.targetId = targetId;
    }
  }

  /**
   * Trigger::SingleEvent
   */
  abstract class AbstractTriggerSingleEvent extends AbstractTrigger {

    protected String eventName;

    @Override
    public boolean getsTriggeredBy(EventProtocol event) {
      // Fires on every event whose name equals eventName exactly; a null event name gives false,
      // but a null eventName throws NullPointerException.
      return this.eventName.equals(event.getName());
    }

    @NonNull
    @Override
    public String toString() {
      return String.format(Locale.US,
          "TriggerType::SingleEvent:\n"
          + "    id: %s\n"
          + "    event_name: %s",
          this.targetId, this.eventName
      );
    }
  }

  /**
   * Trigger::EventOccurrence
   */
  abstract class AbstractTriggerEventOccurrence extends AbstractTrigger {

    protected String eventName;
    /**
     * The exact tracked count at which the trigger fires; it is compared with an int count, so
     * values above Integer.MAX_VALUE never match.
     */
    protected long occurrence;
    protected ComparisonOperator operator;

    public enum ComparisonOperator {
      /**
       * Equal is the only constant, so fromString accepts only "equals".
       */
      Equal;

      public static ComparisonOperator fromString(String str) {
        if (str == null) {
          throw new IllegalArgumentException("Not a valid ComparisonOperatorType: 'null'");
        }

        if (str.equals("equals")) {
          return Equal;
        }

        throw new IllegalArgumentException("Not a valid ComparisonOperator: " + str);
      }
    }

    @Override
    public boolean getsTriggeredBy(EventProtocol event) {
      if (!this.eventName.equals(event.getName())) {
        return false;
      }

      // The log treats currentCount as the count after this event and currentCount - 1 as the one
      // before. For example, with occurrence 3, a count of 3 fires while 2 or 4 do not.
      int currentCount = event.getTrackedCount();
      Log.v(String.format(Locale.US,
          "Advance Trigger state (occurrence) from %d -> %d with limit %d. Event: %s",
          currentCount - 1, currentCount, this.occurrence, this.eventName));

      if (this.operator == ComparisonOperator.Equal) {
        return currentCount == this.occurrence;
      }

      // A null operator reaches this line and yields false, though toString would then throw.
      return false;
    }

    @NonNull
    @Override
    public String toString() {
      return String.format(Locale.US,
          "TriggerType::EventOccurrence:\n"
          + "    id: %s\n"
          + "    event_name: %s\n"
          + "    occurrence: %d\n"
          + "    cmp_op: %s",
          this.targetId, this.eventName, this.occurrence, this.operator.name()
      );
    }
  }

  /**
   * Trigger::EventProperty
   */
  abstract class AbstractTriggerEventProperty extends AbstractTrigger {

    protected String eventName;
    protected String propertyName;
    /**
     * The rule operand is kept as text and is parsed as a number only when a numeric comparison is
     * chosen.
     */
    protected String propertyValue;
    protected ComparisonOperator operator;

    public enum ComparisonOperator {
      Equal,
      NotEqual,
      MoreThanOrEqual,
      LessThanOrEqual,
      Contains;

      public static ComparisonOperator fromString(String str) {
        if (str == null) {
          throw new IllegalArgumentException("Not a valid ComparisonOperatorType: 'null'");
        }

        if (str.equals("equals")) {
          return Equal;
        } else if (str.equals("does_not_equal")) {
          return NotEqual;
        } else if (str.equals("more_than_or_equal")) {
          return MoreThanOrEqual;
        } else if (str.equals("less_than_or_equal")) {
          return LessThanOrEqual;
        } else if (str.equals("contains")) {
          return Contains;
        }

        throw new IllegalArgumentException("Not a valid ComparisonOperator: " + str);
      }
    }

    @Override
    public boolean getsTriggeredBy(EventProtocol event) {
      if (!this.eventName.equals(event.getName())) {
        return false;
      }

      // getProperties() is dereferenced without a null check, so events must supply a map even
      // when it is empty.
      Object value = event.getProperties().get(this.propertyName);
      if (value == null && event.getExtras() != null) {
        // Primarily try to use actual properties first. But if can't find, fallback secondly to get property values from extras.
        value = event.getExtras().get(this.propertyName);
      }

      // Support TriggerOperatorDoesNotEqual
      // when event property does not have the trigger target property key.
      if (value == null) {
        if (this.operator == ComparisonOperator.NotEqual) {
          return true;
        } else {
          return false; // For non-existent values, we do *NOT* want any other operator to succeed by default
        }
      }

      // Actual values passed along as 'String' will attempt to convert the type internally so
      // they can be interpreted as numbers as well.
      if (value instanceof String) {
        // For example, with rule "10" the String "12" and MoreThanOrEqual compare 12.0 with 10.0
        // and fire, while Equal compares text, so "10.0" does not equal "10".
        if (this.operator == ComparisonOperator.MoreThanOrEqual
            || this.operator == ComparisonOperator.LessThanOrEqual) {
          return this.compareAsDouble(value);
        } else {
          return this.compareAsString(value);
        }

      } else if (value instanceof Number) {
        // Integer 12 with Contains becomes "12" and contains rule "1", while Double 12.0 is
        // compared as "12.0".
        if (this.operator == ComparisonOperator.Contains) {
          return this.compareAsString(value);
        } else {
          return this.compareAsDouble(value);
        }

      } else {
        // Other types such as Boolean never match under any operator, NotEqual included.
        Log.e("Event property values must be either String or Number subclass. Was: " + value.getClass().getSimpleName());
        return false;
      }
    }

    /**
     * getsTriggeredBy routes only Equal, NotEqual and Contains here; any other operator falls
     * through to false.
     */
    private boolean compareAsString(Object value) {
      String propValue;
      if ((value instanceof String)) {
        propValue = (String) value;

      } else if (value instanceof Number) {
        propValue = String.valueOf(value);

      } else {
        // Not reached from getsTriggeredBy, which passes only String or Number values.
        Assert.assertFailed("Event Property Value must be either String or Number class. It was: " + value);
        return false;
      }

      Log.d(String.format(Locale.US,
          "Compare as STRING type %s with %s via operator %s",
          propValue, this.propertyValue, this.operator.name()
      ));
      // String based comparison
      switch (operator) {
        case Equal:
          return propValue.equals(this.propertyValue);

        case NotEqual:
          return !propValue.equals(this.propertyValue);

        case Contains:
          return propValue.contains(this.propertyValue);
      }

      return false;
    }

    /**
     * If the validity check rejects the converted value on either side, every operator returns
     * false, NotEqual included.
     */
    private boolean compareAsDouble(Object value) {
      Double valueDouble = Utils.convertToDouble(value);
      Double ruleDouble = Utils.convertToDouble(this.propertyValue);

      if (!Utils.isValidDoubleValue(valueDouble)
          || !Utils.isValidDoubleValue(ruleDouble)) {
        Log.d(String.format(
            Locale.US,
            "event property value or trigger value were not converted to valid Double"
                + " for TriggerEventProperty,"
                + " event property: %s, trigger value: %s",
            value, this.propertyValue
        ));
        return false;
      }

      // Numeric based comparison
      Log.d(String.format(
          Locale.US,
          "Compare as DOUBLE type %.3f with %.3f via operator %s",
          valueDouble, ruleDouble, this.operator.name()
      ));
      // Double.compareTo orders by value: an event value of 7 against rule 10 is negative, so
      // LessThanOrEqual fires and MoreThanOrEqual does not. It also treats -0.0 as less than 0.0,
      // so Equal fails between them.
      int ret = valueDouble.compareTo(ruleDouble);
      switch (operator) {
        case Equal:
          return ret == 0;

        case NotEqual:
          return ret != 0;

        case MoreThanOrEqual:
          return ret >= 0;

        case LessThanOrEqual:
          return ret <= 0;
      }

      // Contains is never sent here by getsTriggeredBy and would fall to false.
      return false;
    }

    @NonNull
    @Override
    public String toString() {
      return String.format(
          Locale.US,
          "TriggerType::EventProperty:\n"
              + "    id: %s\n"
              + "    event_name: %s\n"
              + "    property_name: %s\n"
              + "    property_value: %s\n"
              + "   cmp_op: %s",
          this.targetId, this.eventName, this.propertyName, this.propertyValue,
          this.operator.name()
      );
    }
  }

  /**
   * Trigger::EventSetUserProfile
   */
  abstract class AbstractTriggerSetUserProfile extends AbstractTrigger {

    /**
     * The profile key this rule watches; value below is the expected value as text, parsed as a
     * number for int and decimal types.
     */
    protected String key;
    protected String value;

    @Override
    public boolean getsTriggeredBy(EventProtocol event) {
      // Only internal set-user-profile events qualify, and their properties must carry "key",
      // "type" and "value" entries.
      if(event.getEventType() != EventProtocol.EventType.EventTypeInternalSetUserProfile) {
        return false;
      }

      String key = null;
      String type = null;
      Object value = null;

      Object objKey = event.getProperties().get("key");
      Object objType = event.getProperties().get("type");
      Object objValue = event.getProperties().get("value");
      // A missing entry is treated as a malformed event: Assert.assertFailed is called and, if it
      // returns, the trigger reports false.
      if (objKey == null || objType == null || objValue == null) {
        Assert.assertFailed("SetUserProfile event properties must contain keys: 'key', 'type' and 'value'. But was: " + event.getProperties());
        return false;
      }

      if (!(objKey instanceof String)) {
        Assert.assertFailed("SetUserProfileEvent'key must be String. But was: " + objKey);
        return false;
      } else {
        key = (String) objKey;
      }

      // Keys are compared before the type is inspected, so an event for another key returns false
      // even when its type entry is not a String.
      if (!this.key.equals(key)) {
        return false;
      }

      if (!(objType instanceof String)) {
        Assert.assertFailed("SetUserProfileEvent'property must be String. But was: " + objType);
        return false;
      } else {
        type = (String) objType;
      }

      value = objValue;

      // For "string", a String value must equal the rule exactly; a non-String value drops to the
      // warning below and returns false.
      if (type.equals("string")) {

        if (value instanceof String) {
          boolean ret = this.value.equals(value);
          Log.d(String.format(Locale.US,
              "Will compare: %s == %s Results: %s",
              value, this.value, ret ? "TRUE" : "FALSE"
          ));
          return ret;

        }

      } else if (type.equals("int") || type.equals("decimal")) {

        // Uses the same conversion and validity check as compareAsDouble, and only equality fires,
        // so a rule and an event value that both convert to 5.0 match whatever their original
        // types.
        Double valueDouble = Utils.convertToDouble(value);
        Double ruleDouble = Utils.convertToDouble(this.value);

        if (!Utils.isValidDoubleValue(valueDouble)
            || !Utils.isValidDoubleValue(ruleDouble)) {

          Log.d(String.format(Locale.US,
              "SetUserProfile event property value or trigger value were not converted to valid Double, event property: %s, trigger value: %s",
              value, this.value
          ));
          return false;
        }

        boolean ret = valueDouble.compareTo(ruleDouble) == 0;
        Log.d(String.format(Locale.US,
            "Will compare: %s == %s Results: %s",
            value, this.value, ret ? "TRUE" : "FALSE"
        ));
        return ret;

      }

      // Reached for any other type name, or for a "string" type whose value is not a String.
      Log.w(String.format(
          Locale.US,
          "Failed to compare '%s'::(%s) == '%s'::(%s) (PropType was: '%s')",
          this.value, this.value.getClass().getSimpleName(),
          value, value.getClass().getSimpleName(),
          type
      ));
      return false;
    }

    @NonNull
    @Override
    public String toString() {
      return String.format(Locale.US,
          "TriggerType::SetUserProfile:\n"
          + "    id: %s\n"
          + "    key: %s\n"
          + "    value: %s",
          this.targetId, this.key, this.value
      );
    }
  }
}
