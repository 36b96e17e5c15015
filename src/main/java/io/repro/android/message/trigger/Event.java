/*
 * Holds one tracked event (name, type, timestamp string, properties, extras, metadata and a
 * tracked count) and serialises it to JSON. Instances come only from the nested EventBuilder,
 * whose setters write straight into one Event. Its build fills in the current time and an empty
 * property map when these were not set. toJson gathers the fields present into a map, converting
 * properties first through propertiesMapToJSON.
 */
package io.repro.android.message.trigger;

import androidx.annotation.NonNull;

import io.repro.android.Log;
import io.repro.android.Utils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Event implements EventProtocol {
  private Map<String, Object> extras;
  private JSONObject metadata;
  private String name;
  private String timeStamp;
  private Map<String, Object> properties;
  private int trackedCount;
  private EventType type;

  /**
   * The timestamp is the moment of the call, and the name is a fixed internal one.
   */
  public static EventProtocol createInternalAppCameToForegroundEvent() {
    return new EventBuilder()
        .setName("___repro___app_launch_and_web_session_start")
        .setType(EventType.EventTypeInternalAppCameToForeground)
        .setTimestamp(new Date())
        .build();
  }

  /**
   * A null value is replaced by JSONObject.NULL so its key stays in the output rather than being
   * removed by put. If any put throws, for example on a NaN double, the whole conversion returns
   * null.
   */
  private static JSONObject propertiesMapToJSON(Map<String, Object> map) {
    JSONObject json = new JSONObject();
    for (Map.Entry<String, Object> entry : map.entrySet()) {
      Object val = entry.getValue();
      if (val == null) {
        val = JSONObject.NULL;
      }
      try {
        json.put(entry.getKey(), val);
      } catch (JSONException e) {
        Log.e("Event: Failed to convert Map to JSON object.");
        return null;
      }
    }
    return json;
  }

  @Override
  public EventType getEventType() {
    return type;
  }

  @Override
  public Map<String, Object> getExtras() {
    return extras;
  }

  @Override
  public JSONObject getMetadata() {
    return metadata;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public Map<String, Object> getProperties() {
    return properties;
  }

  @Override
  public String getTimeStamp() {
    return timeStamp;
  }

  @Override
  public int getTrackedCount() {
    return trackedCount;
  }

  @Override
  public JSONObject toJson() {
    // Type and tracked count are not written, and tracked_at holds the string made by
    // formatDateInISO8601.
    Map<String, Object> map = new HashMap<>();
    map.put("name", name);
    map.put("tracked_at", timeStamp);
    if (properties != null) {
      // When conversion fails and returns null, properties is left out entirely rather than
      // written partly.
      JSONObject propertiesJson = propertiesMapToJSON(properties);
      if (propertiesJson != null) {
        map.put("properties", propertiesJson);
      }
    }
    // An empty extras map is omitted, whereas properties is written even when it is empty.
    if (extras != null && extras.size() > 0) {
      map.put("extras", extras);
    }
    if (metadata != null) {
      map.put("metadata", metadata);
    }
    return new JSONObject(map);
  }

  @NonNull
  @Override
  public String toString() {
    // Needs a type to have been set, because name() is called on it. Properties is non-null after
    // build.
    String typeString = type.name();
    return "Type: '" + typeString + "', "
        + "Name: '" + name + "', "
        + "Timestamp: '" + timeStamp + "', "
        + "Properties: " + properties.toString();
  }

  /**
   * Private so that events are only created through EventBuilder.
   */
  private Event() {}

  public static class EventBuilder {
    private Event mEvent;

    public EventBuilder() {
      mEvent = new Event();
    }

    /**
     * Defaults fill only fields still null, so a timestamp set earlier is kept. Every call returns
     * the same Event, so setters used after build still change it.
     */
    public Event build() {
      if (mEvent.timeStamp == null) {
        mEvent.timeStamp = Utils.formatDateInISO8601(new Date());
      }
      if (mEvent.properties == null) {
        mEvent.properties = new HashMap<>();
      }

      return mEvent;
    }

    public EventBuilder setExtras(Map<String, Object> extras) {
      mEvent.extras = extras;
      return this;
    }

    public EventBuilder setMetadata(JSONObject metadata) {
      mEvent.metadata = metadata;
      return this;
    }

    public EventBuilder setName(String name) {
      mEvent.name = name;
      return this;
    }

    /**
     * Passing null still ends in an empty map once build runs.
     */
    public EventBuilder setProperties(Map<String, Object> properties) {
      mEvent.properties = properties;
      return this;
    }

    public EventBuilder setTimestamp(Date date) {
      mEvent.timeStamp = Utils.formatDateInISO8601(date);
      return this;
    }

    public EventBuilder setTrackedCount(int trackedCount) {
      mEvent.trackedCount = trackedCount;
      return this;
    }

    public EventBuilder setType(EventType type) {
      mEvent.type = type;
      return this;
    }
  }
}
