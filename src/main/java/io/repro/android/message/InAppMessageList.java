/*
 * Tracks in-app messages in two collections: a JSON array of shown entries (id, variant_group_id,
 * sent) and a linked list of unseen message objects with a parallel id set, each guarded by its
 * own lock. refreshUnseenMessages parses a server JSON array and reconciles the unseen list with
 * it. getAvailableMessages filters a copy of that list against the shown entries and the Silver
 * Egg parameter check. markMessageShown appends shown entries, which archiveProperties writes to
 * the default SharedPreferences as flattened indexed keys. unarchiveProperties replaces the
 * in-memory shown array from storage, discarding entries added before it runs.
 */
package io.repro.android.message;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.Nullable;

import io.repro.android.Assert;
import io.repro.android.Log;
import io.repro.android.message.data.SilverEggIntegration;
import io.repro.android.message.model.InAppMessage;
import io.repro.android.util.ImageUtils;
import io.repro.android.util.JSONUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps track of in-app messages that have been seen by the user of this device and those that haven't been seen.
 */
class InAppMessageList {

    /**
     * Default for a missing variant_group_id; a shown entry holding this value is matched by
     * message id instead of group id.
     */
    private static final String EMPTY_VARIANT_GROUP_ID_OR_OLD_SDK = "";


    /**
     * Base of the flattened keys, e.g. "<base>.count" and "<base>[0].id", "<base>[0].sent",
     * "<base>[0].variant_group_id".
     */
    private static final String SHOWN_NOTIFICATION_KEY_ALL_BASE = "io.repro.android.message.SHOW_NOTIFICATION_KEY_ALL";
    /**
     * Old format: a string set of message ids, imported by unarchiveProperties and deleted by
     * archiveProperties.
     */
    private static final String SHOWN_NOTIFICATION_KEY = "io.repro.android.message.SHOW_NOTIFICATION_KEY";

    private static final int SUPPORTED_API_VER_LOWER_HTML_IN_APP = 21;
    /**
     * Separate lock object because mShownMessages itself is reassigned by clearShownMessage and
     * unarchiveShownMessages.
     */
    private final Object mShownMessagesLock = new Object();
    /**
     * Each element is a JSONObject with id, variant_group_id and sent "1"; appends are not
     * deduplicated.
     */
    private JSONArray mShownMessages = new JSONArray();
    /**
     * When false, archiveProperties returns without touching preferences.
     */
    private boolean mArchivePropertiesEnabled = true;

    /**
     * Mirrors the ids in mUnseenMessages; both are changed together under mUnseenMessagesLock.
     */
    private final Set<String> mUnseenMessageIds = new HashSet<>();
    private final List<InAppMessage> mUnseenMessages = new LinkedList<>();
    private final Object mUnseenMessagesLock = new Object();

    public InAppMessageList() {}

    /**
     * Linear scan returning the first id match or null; refreshUnseenMessages calls it while
     * already holding the lock, which Java monitors allow.
     */
    @Nullable
    private InAppMessage getUnseenMessageById(String id) {
        synchronized (mUnseenMessagesLock) {
            for (InAppMessage message : mUnseenMessages) {
                if (message.getId().equals(id)) {
                    return message;
                }
            }
            return null;
        }
    }

    /**
     * Takes no lock; the caller owns the list it passes.
     */
    @Nullable
    private InAppMessage findMessageById(List<InAppMessage> messagePackage, String id) {
        for (InAppMessage message : messagePackage) {
            if (message.getId().equals(id)) {
                return message;
            }
        }
        return null;
    }

    /**
     * Shallow copy: the list is new but the message objects are shared.
     */
    private List<InAppMessage> getClonedUnseenMessagesInternal() {
        synchronized (mUnseenMessagesLock) {
            List<InAppMessage> clonedMessages = new ArrayList<>();
            clonedMessages.addAll(mUnseenMessages);
            return clonedMessages;
        }
    }

    /**
     * For example, a shown entry {id "5", variant_group_id "g1"} matches a message in group "g1"
     * with id "7", but not a message with id "5" in group "g2".
     */
    private boolean messageHasBeenPresentedPreviously(InAppMessage message) {
        // Entries with a variant_group_id are matched by group id, entries without one by message id.
        for (int i = 0; i < mShownMessages.length(); i++) {
            JSONObject shownMessage = mShownMessages.optJSONObject(i);
            // A missing key yields the empty default, sending the entry to the id comparison.
            String variantGroupId = shownMessage.optString("variant_group_id", EMPTY_VARIANT_GROUP_ID_OR_OLD_SDK);
            if (!variantGroupId.equals(EMPTY_VARIANT_GROUP_ID_OR_OLD_SDK)) {
                if (variantGroupId.equals(message.getGroupId())) {
                    return true;
                } else {
                    continue;
                }
            } else {
                if (shownMessage.optString("id", "").equals(message.getId())) {
                    return true;
                }
            }
        }

        return false;
    }

    // The shown messages are stored as an array of dictionaries flattened into indexed keys:
    // (1) "Key": [
    //         0: {id: "1", sent: 1},
    //         1: {id: "2", sent: 1},
    //         :
    //     ]
    // is converted into:
    // (2) "Key.count": 2,
    //     "Key[0].id": "1",
    //     "Key[0].sent": 1,
    //     "Key[1].id": "2",
    //     "Key[1].sent": 1
    // and vice versa.
    public void archiveProperties(boolean asynchronous, Context context) {
        if (! mArchivePropertiesEnabled) {
            return;
        }

        // Writes go through one editor, so the new indexed keys and the removal of the old key are
        // saved together.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();

        archiveShownMessages(editor);
        // Once the new format is saved, dropping the old key keeps the next unarchive from
        // importing those ids a second time.
        editor.remove(SHOWN_NOTIFICATION_KEY); // delete the old-format key

        // apply() writes in the background; commit() blocks until the write finishes.
        if (asynchronous) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    public void setArchivePropertiesEnabled(boolean enabled) {
        mArchivePropertiesEnabled = enabled;
    }

    @TargetApi(11)
    public void unarchiveProperties(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // NOTE: unarchive the old format (Set<String>) as well
        Set<String> oldShownMessages = prefs.getStringSet(SHOWN_NOTIFICATION_KEY, null);

        // Old-format ids are appended after the indexed entries are loaded, so both sources end up
        // in the array.
        synchronized (mShownMessagesLock) {
            unarchiveShownMessages(prefs);

            if (oldShownMessages != null) {
                for (String notificationIdRaw : oldShownMessages) {
                    // entries of the old format have no variant_group_id
                    HashMap<String, Object> notificationId = new HashMap<>();
                    notificationId.put("id", notificationIdRaw);
                    // sent is stored as the string "1", the same as in the other entry builders.
                    notificationId.put("sent", "1");
                    notificationId.put("variant_group_id", EMPTY_VARIANT_GROUP_ID_OR_OLD_SDK);

                    mShownMessages.put(new JSONObject(notificationId));
                }
            }

            try {
                // toString(4) indents the logged JSON by four spaces.
                Log.v("unarchiveProperties: \n" + mShownMessages.toString(4));
            } catch (JSONException e) {
                Assert.assertFailed("JSONException:", e);
            }
        }
    }

    private void unarchiveShownMessages(SharedPreferences prefs) {
        // A missing count reads as 0, which leaves the shown array empty.
        int archivedShownMesasgeCount = prefs.getInt(String.format(Locale.US, "%1$s.count", SHOWN_NOTIFICATION_KEY_ALL_BASE), 0);
        mShownMessages = new JSONArray();
        for (int i = 0; i < archivedShownMesasgeCount; i++) {
            // Missing id or group keys read as "", and sent is not read back; every loaded entry
            // gets "1".
            String id = prefs.getString(String.format(Locale.US, "%1$s[%2$d].%3$s", SHOWN_NOTIFICATION_KEY_ALL_BASE, i, "id"), "");
            String variantGourpId = prefs.getString(String.format(Locale.US, "%1$s[%2$d].%3$s", SHOWN_NOTIFICATION_KEY_ALL_BASE, i, "variant_group_id"), "");
            HashMap<String, Object> notificationId = new HashMap<>();
            notificationId.put("id", id);
            notificationId.put("sent", "1");
            notificationId.put("variant_group_id", variantGourpId);
            mShownMessages.put(new JSONObject(notificationId));
        }
    }

    private void archiveShownMessages(SharedPreferences.Editor editor) {
        synchronized (mShownMessagesLock) {
            // For example, two entries write the count key plus three keys each, six indexed keys
            // in all.
            int count = mShownMessages.length();
            // Readers stop at this count, so higher indexes left over from an earlier, longer
            // archive are ignored.
            editor.putInt(String.format(Locale.US, "%1$s.count", SHOWN_NOTIFICATION_KEY_ALL_BASE), count);
            for (int i = 0; i < count; i++) {
                JSONObject messageObject = mShownMessages.optJSONObject(i);

                // A non-object element has none of its index keys written, yet it still counts
                // toward the stored total.
                if (messageObject == null) {
                    Assert.assertFailed("the local data of shownMessages was inconsistent");
                    continue;
                }
                String id = messageObject.optString("id", "");
                String sent = messageObject.optString("sent", "1");
                String variantGrouId = messageObject.optString("variant_group_id", EMPTY_VARIANT_GROUP_ID_OR_OLD_SDK);
                editor.putString(String.format(Locale.US, "%1$s[%2$d].%3$s", SHOWN_NOTIFICATION_KEY_ALL_BASE, i, "id"), id);
                editor.putString(String.format(Locale.US, "%1$s[%2$d].%3$s", SHOWN_NOTIFICATION_KEY_ALL_BASE, i, "sent"), sent);
                editor.putString(String.format(Locale.US, "%1$s[%2$d].%3$s", SHOWN_NOTIFICATION_KEY_ALL_BASE, i, "variant_group_id"), variantGrouId);
            }
            try {
                Log.v("archiveShownMessages: \n" + mShownMessages.toString(4));
            } catch (JSONException e) {
                Assert.assertFailed("JSONException:", e);
            }
        }

    }

    /**
     * Records the message only in memory; it reaches storage on the next archiveProperties, and it
     * is not removed from the unseen list.
     */
    public void markMessageShown(InAppMessage message) {
        if (message == null) {
            return;
        }

        HashMap<String, Object> notificationId = new HashMap<>();
        notificationId.put("id", message.getId());
        notificationId.put("variant_group_id", message.getGroupId());
        notificationId.put("sent", "1");

        synchronized (mShownMessagesLock) {
            mShownMessages.put(new JSONObject(notificationId));
        }
    }

    /**
     * Returns a filtered copy: messages already shown, and Silver Egg messages whose required
     * parameters are missing for the current cookie, are dropped, while the held unseen list stays
     * unchanged.
     */
    public List<InAppMessage> getAvailableMessages() {
        // work on a copy of the unseen messages
        List<InAppMessage> clonedUnseenMessages = getClonedUnseenMessagesInternal();
        Iterator<InAppMessage> it = clonedUnseenMessages.iterator();

        // The unseen lock is released after copying, so only the shown lock is held while
        // matching.
        synchronized(mShownMessagesLock) {
            while (it.hasNext()) {
                final InAppMessage message = it.next();
                if (messageHasBeenPresentedPreviously(message)) {
                    it.remove();
                    continue;
                }
                // A message with no panel is kept without the Silver Egg check.
                if (message.getPanel() == null) {
                    // messages without a panel are kept as they are
                } else if (!SilverEggIntegration.isSilverEggMessage(message)
                        || SilverEggIntegration.hasRequiredParameters(message, SilverEggIntegration.getCookie())) {
                    // displayable
                } else {
                    // Silver Egg messages lacking the required parameters cannot be displayed
                    Log.v("Cannot display a Silver Egg InApp message because the required parameters are missing.");
                    it.remove();
                    continue;
                }
            }
        }

        return clonedUnseenMessages;
    }

    /**
     * Clear all the data.
     */
    public void clear() {
        clearShownMessage();
        clearUnseenMessages();
    }

    /**
     * Removes only the first message with this id from both the list and the id set.
     */
    public void removeUnseenMessageById(String messageId) {
        synchronized (mUnseenMessagesLock) {
            for (InAppMessage message : mUnseenMessages) {
                if (message.getId().equals(messageId)) {
                    mUnseenMessages.remove(message);
                    mUnseenMessageIds.remove(messageId);
                    // Leaving the loop right after removal avoids continuing a for-each over a
                    // list that has just been modified.
                    break;
                }
            }
        }
    }

    private void clearShownMessage() {
        synchronized (mShownMessagesLock) {
            mShownMessages = new JSONArray();
        }
    }

    private void clearUnseenMessages() {
        synchronized (mUnseenMessagesLock) {
            mUnseenMessages.clear();
            mUnseenMessageIds.clear();
        }
    }

    /**
     * A deep copy, so edits to the result cannot reach the stored entries.
     */
    public JSONArray getClonedShownMessages() {
        synchronized (mShownMessagesLock) {
            return JSONUtils.cloneDeeply(mShownMessages);
        }
    }

    public List<InAppMessage> getClonedUnseenMessages() {
        synchronized (mUnseenMessagesLock) {
            return new ArrayList<>(mUnseenMessages);
        }
    }

    /**
     * A null array is ignored; otherwise parsing and reconciliation run under the unseen lock, so
     * readers never see a half-updated list.
     */
    public void refreshUnseenMessages(JSONArray messages, Context context) {
        if (messages == null) {
            return;
        }

        synchronized (mUnseenMessagesLock) {
            final List<InAppMessage> library = parseNecessaryMessageFromJson(context, messages);

            // Drop existing unseen messages that are gone or outdated.
            final Iterator<InAppMessage> unseenIterator = mUnseenMessages.iterator();
            while (unseenIterator.hasNext()) {
                final InAppMessage message = unseenIterator.next();
                // Example: an unseen message "A" with hash h1 meets a library entry "A" with hash
                // h2; it is removed here, so the new "A" is later added as a fresh unseen message.
                final InAppMessage messageLatest = findMessageById(library, message.getId());
                if (messageLatest == null
                        || ! message.hasSameCampaignContentHash(messageLatest)) {
                    unseenIterator.remove();
                    mUnseenMessageIds.remove(message.getId());
                }
            }

            // Collects library messages to drop: ones already shown, and ones whose unseen copy
            // has the same content hash.
            final List<InAppMessage> blank = new LinkedList<>();

            for (final InAppMessage message : library) {
                if (messageHasBeenPresentedPreviously(message)) {
                    blank.add(message);
                } else {
                    final InAppMessage unseenMessage = this.getUnseenMessageById(message.getId());
                    if (unseenMessage != null) {
                        // Use existing object as-is
                        if (unseenMessage.hasSameCampaignContentHash(message)) {
                            blank.add(message);
                        }
                    }
                }
            }

            for (final InAppMessage addToBeUnseen : blank) {
                // These are the library's own objects, so removal finds them by reference.
                library.remove(addToBeUnseen);
            }

            // Now the package is a set of messages that
            // - have not been seen yet
            // - are not already held as unseen messages with the same content

            for (final InAppMessage messageToAdd : library) {
                final String id = messageToAdd.getId();
                // The id set also blocks duplicates within one library: if two entries share an
                // id, only the first is added.
                if (! mUnseenMessageIds.contains(id)) {
                    mUnseenMessageIds.add(id);
                    mUnseenMessages.add(messageToAdd);
                }
            }
        }
    }

    /**
     * Parses each array element on its own; an element that fails with a JSON, state or memory
     * error is logged and skipped, and messages with no panels are left out.
     */
    private List<InAppMessage> parseNecessaryMessageFromJson(Context context, JSONArray messages) {
        List<InAppMessage> relevantMessages = new ArrayList<>();
        JSONObject messageJson = null;

        for (int loop = 0, length = messages.length(); loop < length; loop++) {
            try {
                // A non-object element makes getJSONObject throw a JSONException, so only that
                // element is skipped.
                messageJson = messages.getJSONObject(loop);
                final InAppMessage message = new InAppMessage(messageJson, ImageUtils.isLargeDisplay(context));

                if (message.isEmpty()) {
                    Log.e("Could not retrieve panels for message " + message.getId() + ", will not show the message.");
                    continue;
                }

                message.getKind();
                relevantMessages.add(message);
            } catch (JSONException e) {
                Log.e("Received a strange response from messages service: " + messages.toString(), e);
            } catch (IllegalStateException e) {
                Log.e("Failed to parse a response from message service: " + messages.toString(), e);
            } catch (OutOfMemoryError e) {
                Assert.assertFailed("Not enough memory to show load message from package: " + messages.toString(), e);
            }
        }
        return relevantMessages;
    }
}
