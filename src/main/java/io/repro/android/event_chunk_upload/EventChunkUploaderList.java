/*
 * Keeps a process-wide registry of EventChunkUploader instances keyed by session directory name,
 * with every access synchronized on the class. clearAllOldSessionEventChunkUploader prunes entries
 * for other sessions whose uploader is null or has stopped, so an uploader still looping for an
 * old session stays registered until it finishes.
 */
package io.repro.android.event_chunk_upload;

import io.repro.android.Log;
import io.repro.android.Session;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class EventChunkUploaderList {
    /**
     * HashMap allows a null key or value; the cleanup below handles both.
     */
    private final static Map<String, EventChunkUploader> sEventChunkUploads = new HashMap<>();

    // Prevent direct instantiation
    private EventChunkUploaderList() {}

    public synchronized static void clearAllOldSessionEventChunkUploader() {
        File currentSessionDir = Session.getCurrentSessionDir();
        String currentSessionName = (currentSessionDir != null) ? currentSessionDir.getName() : null;

        Iterator<Map.Entry<String, EventChunkUploader>> iter = sEventChunkUploads.entrySet().iterator();
        while(iter.hasNext()) {
            Map.Entry<String, EventChunkUploader> entry = iter.next();
            String sessionName = entry.getKey();

            // Keep the uploader of the current session
            if (sessionName != null && sessionName.equals(currentSessionName)) {
                continue;
            }

            EventChunkUploader eventChunkUploader = entry.getValue();
            if (eventChunkUploader == null || !eventChunkUploader.getIsKeepUploading()) {
                Log.v("EventChunkUploaderList: will delete old chunk uploader, name: " + sessionName);
                // Removing through the iterator avoids a ConcurrentModificationException while
                // walking the map.
                iter.remove();
            }
        }
    }

    public synchronized static EventChunkUploader get(String sessionDirectoryName) {
        return sEventChunkUploads.get(sessionDirectoryName);
    }

    public synchronized static void put(String sessionDirectoryName, EventChunkUploader eventChunkUploader) {
        sEventChunkUploads.put(sessionDirectoryName, eventChunkUploader);
    }

    public synchronized static void remove(String sesssionDirectoryName) {
        sEventChunkUploads.remove(sesssionDirectoryName);
    }
}
