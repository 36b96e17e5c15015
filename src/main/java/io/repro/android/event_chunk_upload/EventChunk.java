/*
 * Builds one upload payload from a batch of event files. The constructor reads each file as JSON,
 * shifts its tracked_at by the time offset and appends it to an array. While doing so it notes
 * whether any event calls for the user profile or marks the move to background. Files that can't
 * be parsed or timed are deleted so they are not read again. getEventChunkJSON then wraps the
 * array with the context, and hasEvents tells callers whether any file survived.
 */
package io.repro.android.event_chunk_upload;

import io.repro.android.Assert;
import io.repro.android.Log;
import io.repro.android.Session;
import io.repro.android.Utils;
import io.repro.android.util.EventChunkUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class EventChunk {
    /**
     * Event names whose presence anywhere in the chunk makes getEventChunkJSON attach the user
     * profile.
     */
    private static final Set<String> UPLOAD_EVENTS_WITH_USER_PROFILE = new HashSet<String>() {{
        add("___repro___move_to_foreground");
        add("___repro___set_user_profile");
    }};
    private JSONArray eventsJSON = new JSONArray();
    private boolean needToUploadUserProfile = false;
    /**
     * Package-visible so the uploader can read it after construction; it becomes true once any
     * event is named move_to_background.
     */
    boolean hasBackgroundEvent = false;
    private JSONObject contextJSON;

    public EventChunk(File[] eventFiles, JSONObject contextJSON, long timeOffsetMills) {
        this.contextJSON = contextJSON;

        for (File eventFile : eventFiles) {
            try {
                JSONObject eventJSON = Utils.loadJSON(new FileInputStream(eventFile));
                if (eventJSON == null) {
                    Log.v("EventChunk: failed to load json from event file.");
                    Utils.deleteFile(eventFile);
                    continue;
                }

                // getFixedTime applies the millisecond offset to the stored time; a null or empty
                // result after the zone fix drops the event and deletes its file.
                String eventTime = EventChunkUtils.getFixedTime(eventJSON.getString("tracked_at"), timeOffsetMills);
                String fixedEventTime = EventChunkUtils.fixUTCTimeZoneInDateString(eventTime);
                if (fixedEventTime == null || fixedEventTime.isEmpty()) {
                    Log.v("EventChunk: failed to get fixed time.");
                    Utils.deleteFile(eventFile);
                    continue;
                }
                eventJSON.put("tracked_at", fixedEventTime);

                String eventName = eventJSON.getString("name");
                // The guard keeps the flag sticky: once one event matches, later non-matching
                // events can't reset it to false.
                if (!needToUploadUserProfile) {
                    needToUploadUserProfile = UPLOAD_EVENTS_WITH_USER_PROFILE.contains(eventName);
                }

                if (!hasBackgroundEvent) {
                    hasBackgroundEvent = eventName.equals("___repro___move_to_background");
                }

                eventsJSON.put(eventJSON);
            } catch (FileNotFoundException e) {
                Assert.assertFailed("EventFileUtil: Failed to load an event file.", e);
            } catch (JSONException|NullPointerException e) {
                Log.v("EventFileUtil: Failed to get data from json.", e);
                Utils.deleteFile(eventFile);
            }
        }
    }

    public JSONObject getEventChunkJSON() {
        try {
            return new JSONObject() {{
                put("context", contextJSON);
                put("events", eventsJSON);
                if (needToUploadUserProfile) {
                    put("user", Session.buildUserProfile());
                }
            }};
        } catch (JSONException e) {
            Assert.assertFailed("Failed to build event chunk json.", e);
            // Callers must check for null; the uploader then treats the chunk as Failed.
            return null;
        }
    }

    public boolean hasEvents() {
        return eventsJSON.length() != 0;
    }
}
