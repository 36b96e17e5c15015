/*
 * Keeps remote configuration in two stages, fetched and active, plus local defaults, and answers
 * lookups from them. A payload arrives through handleReceivedRemoteConfig and becomes the fetched
 * pair. It is activated at once unless a fetch callback is waiting; in that case the caller is
 * told SUCCESS and must call activateFetched to use the data. Activation persists entries and
 * campaigns to shared preferences, which the constructor reads back, and tracks each campaign. A
 * pending callback completes at most once, on the main thread, with SUCCESS, TIMEOUT_REACHED or
 * ALREADY_FETCHED. Apart from the constructor, fields are read and written only while holding the
 * instance lock.
 */
package io.repro.android.remoteconfig;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.repro.android.Log;
import io.repro.android.Tracker;
import io.repro.android.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RemoteConfigStorage implements Runnable {

    /**
     * Campaign descriptor parsed from one element of the campaigns array; campaign_id and
     * variant_id are required, and control_group is optional.
     */
    public static class Campaign {
        String campaignId;
        String variantId;
        String controlGroup;

        public Campaign(JSONObject objRef) throws Exception {
            campaignId = objRef.optString("campaign_id", null);
            variantId = objRef.optString("variant_id", null);
            controlGroup = objRef.optString("control_group", null);

            // Throwing here makes parseCampaigns log the entry and skip it.
            if (campaignId == null) {
                throw new Exception("Campaign json data did not contain: 'campaign_id'");
            }
            if (variantId == null) {
                throw new Exception("Campaign json data did not contain: 'variant_id'");
            }
        }

        @NonNull
        public Map<String, Object> asPropertiesMap() {
            HashMap<String, Object> result = new HashMap<String, Object>();
            result.put("campaign_id", campaignId);
            result.put("variant_id", variantId);

            // control_group is left out rather than put as null, so tracked properties carry it
            // only when it is present.
            if (controlGroup != null) {
                result.put("control_group", controlGroup);
            }

            return result;
        }

        @Override
        public String toString() {
            String controlGroupDescription = controlGroup != null ? controlGroup : "(null)";
            return "RemoteConfigCampaignData: campaign_id = '"
                + campaignId
                + "', variant_id = '"
                + variantId
                + "', control_group = '"
                + controlGroupDescription
                + "'";
        }
    }

    /**
     * Preference keys under which activateFetched stores the active entries and campaigns as JSON
     * text.
     */
    public final static String USER_PREF_REMOTE_CONFIG_ENTRIES = "RemoteConfigEntries";
    public final static String USER_PREF_REMOTE_CONFIG_CAMPAIGNS = "RemoteConfigCampaigns";

    /**
     * Single thread, used only to fire the fetch timeout by running this object.
     */
    private ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    /**
     * Set once a payload arrives. Later fetch calls then complete at once with ALREADY_FETCHED
     * until resetFetchCycle or forceReset clears it.
     */
    private boolean alreadyFetchedThisSession = false;
    /**
     * Pending timeout; each fetch replaces it, and resets cancel it.
     */
    private ScheduledFuture<?> timer;
    /**
     * Received payload not yet activated. Both halves are set together and are cleared together by
     * activateFetched.
     */
    private JSONArray fetchedCampaigns;
    private JSONObject fetchedRemoteConfig;
    /**
     * Data used for lookups; it is loaded from preferences at construction and replaced on
     * activation.
     */
    private JSONArray activeCampaigns;
    private JSONObject activeRemoteConfig;
    private JSONObject localDefaultRemoteConfig;
    /**
     * Callback of the current fetch; it is cleared on completion so it fires at most once.
     */
    private RemoteConfigListener fetchCallback;

    public RemoteConfigExternal externalInterface;

    @NonNull
    private String fetchStatusToString(RemoteConfigListener.FetchStatus status) {
        switch (status) {
            case SUCCESS:
                return "SUCCESS";
            case TIMEOUT_REACHED:
                return "TIMEOUT REACHED";
            case ALREADY_FETCHED:
                return "ALREADY FETCHED";
            default:
                break;
        }
        return "UNKNOWN";
    }

    @NonNull
    private SharedPreferences getPreferences() {
        // Mode 0 is MODE_PRIVATE.
        return Utils.getApplication().getSharedPreferences("io.repro.remoteconfig", 0);
    }

    @Nullable
    private JSONArray loadCampaignDataFromDisk() {
        String raw = getPreferences().getString(USER_PREF_REMOTE_CONFIG_CAMPAIGNS, null);
        // Any failure to parse the stored text yields null, which the readers treat as no active
        // data.
        try {
            return new JSONArray(raw);
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    private JSONObject loadRemoteConfigFromDisk() {
        String raw = getPreferences().getString(USER_PREF_REMOTE_CONFIG_ENTRIES, null);
        try {
            return new JSONObject(raw);
        } catch (Exception e) {
            return null;
        }
    }

    @NonNull
    private List<Campaign> parseCampaigns(@Nullable JSONArray jsonData) {
        // Null or empty input gives an immutable empty list.
        if (jsonData == null || jsonData.length() == 0) {
            return Collections.emptyList();
        }
        List<Campaign> result = new ArrayList<>();
        for (int i = 0; i < jsonData.length(); i++) {
            try {
                result.add(new Campaign(jsonData.getJSONObject(i)));
            } catch (Exception e) {
                Log.e("Failure while parsing remote config campaign json data: " + e.toString());
            }
        }
        return result;
    }

    private synchronized void safeCallAndResetFetchCallbackWithStatus(
        RemoteConfigListener.FetchStatus status
    ) {
        // Clearing the field before posting means the first completer wins. For example, if the
        // payload arrives and the timeout fires later, the timer finds no callback and does
        // nothing.
        RemoteConfigListener fetchCallbackCopy = fetchCallback;
        if (fetchCallbackCopy != null) {
            fetchCallback = null;

            Log.d(
                "Will execute a custom set remote config callback, with status: "
                    + fetchStatusToString(status)
            );

            final RemoteConfigListener fetchCallbackCopyForRunnable = fetchCallbackCopy;
            final RemoteConfigListener.FetchStatus status2 = status;
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    fetchCallbackCopyForRunnable.onCompletion(status2);
                }
            };
            // The listener runs later on the main looper, not on the caller's or the scheduler's
            // thread, so it is not called while this lock is held.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(runnable);
        }
    }

    public RemoteConfigStorage() {
        // Passes itself so that the adapter and this storage share state.
        externalInterface = new RemoteConfigExternal(this);
        activeRemoteConfig = loadRemoteConfigFromDisk();
        activeCampaigns = loadCampaignDataFromDisk();
    }

    public synchronized boolean activateFetched() {
        // handleReceivedRemoteConfig sets both halves together, so if either is null nothing is
        // pending.
        if (fetchedCampaigns == null || fetchedRemoteConfig == null) {
            Log.d("'activateFetched' called but no fetched remote config found. Ignoring.'");
            return false;
        }

        Log.d("Previously fetched remote config will get activated.");

        activeCampaigns = fetchedCampaigns;
        activeRemoteConfig = fetchedRemoteConfig;

        fetchedCampaigns = null;
        fetchedRemoteConfig = null;

        // apply writes in the background; the fields already hold the new values, so lookups see
        // them at once.
        SharedPreferences.Editor prefsEditor = getPreferences().edit();
        prefsEditor.putString(USER_PREF_REMOTE_CONFIG_ENTRIES, activeRemoteConfig.toString());
        prefsEditor.putString(USER_PREF_REMOTE_CONFIG_CAMPAIGNS, activeCampaigns.toString());
        prefsEditor.apply();

        // Each well-formed campaign is tracked once per activation.
        List<Campaign> activeCampaignsCopy = parseCampaigns(activeCampaigns);
        for (Campaign activeCampaign : activeCampaignsCopy) {
            Tracker.trackGetRemoteConfig(activeCampaign.asPropertiesMap());
        }

        return true;
    }

    public synchronized void fetch(long timeoutMillis, RemoteConfigListener callbackHandler) {
        // A new fetch supersedes the previous timeout, and an earlier callback is replaced without
        // being called.
        if (timer != null) {
            timer.cancel(false);
            timer = null;
        }

        fetchCallback = callbackHandler;

        if (alreadyFetchedThisSession) {
            Log.d(
                "A custom remote config callback handler was set, but rc was already fetched this session. Execute immediately"
            );
            // The completion is still posted to the main thread, not run inline.
            safeCallAndResetFetchCallbackWithStatus(RemoteConfigListener.FetchStatus.ALREADY_FETCHED);
        } else if (timeoutMillis > 0) {
            Log.d(
                "A custom remote config callback handler callback was set, with timeout: " + String.valueOf(timeoutMillis)
            );
            // On expiry, run reports TIMEOUT_REACHED if the callback is still pending; a payload
            // that arrives afterwards then finds no callback and is activated immediately.
            timer = scheduler.schedule(this, timeoutMillis, TimeUnit.MILLISECONDS);
        } else {
            // Without a timeout, the callback waits until a payload arrives or a reset drops it.
            Log.d("A custom remote config callback handler callback was set, with no timeout");
        }
    }

    public synchronized void forceReset(Boolean alsoLocalDefaults) {
        // Clears every entry in this preference file, including the persisted entries and
        // campaigns.
        getPreferences().edit().clear().apply();
        if (alsoLocalDefaults) {
            localDefaultRemoteConfig = null;
        }
        fetchedCampaigns = null;
        fetchedRemoteConfig = null;
        activeRemoteConfig = null;
        activeCampaigns = null;
        fetchCallback = null;
        alreadyFetchedThisSession = false;
        if (timer != null) {
            timer.cancel(false);
            timer = null;
        }
    }

    @NonNull
    public synchronized Map<String, RemoteConfigValue> getAllValuesWithPrefix(String prefix) {
        Map<String, RemoteConfigValue> results = new HashMap<String, RemoteConfigValue>();

        // Defaults are added first and active entries second, so an active value overwrites a
        // default with the same key. For example, defaults {"a":"x","b":"y"} and active {"a":"z"}
        // give a="z" and b="y".
        if (localDefaultRemoteConfig != null) {
            Iterator<String> keys = localDefaultRemoteConfig.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString turns non-string values into text, so numbers and booleans appear here
                // in their text form.
                String value = localDefaultRemoteConfig.optString(key, null);
                // prefix must be non-null; the adapter turns null into "".
                if (key.startsWith(prefix) && value != null) {
                    results.put(key, new RemoteConfigValueSimple(value));
                }
            }
        }

        if (activeRemoteConfig != null) {
            Iterator<String> keys = activeRemoteConfig.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = activeRemoteConfig.optString(key, null);
                if (key.startsWith(prefix) && value != null) {
                    results.put(key, new RemoteConfigValueSimple(value));
                }
            }
        }

        return results;
    }

    @Nullable
    public synchronized Object getLocalDefaultValue(String key) {
        if (localDefaultRemoteConfig == null) {
            return null;
        }

        return localDefaultRemoteConfig.opt(key);
    }

    /**
     * Only the field updates and the choice between callback and activation run under the lock.
     */
    public void handleReceivedRemoteConfig(JSONObject payload) {
        if (payload == null) {
            Log.d("Configuration did not contain a remote config. Won't touch remote config code");
            return;
        }

        JSONArray newCampaigns = payload.optJSONArray("campaigns");
        JSONObject newEntries = payload.optJSONObject("entries");

        // Missing campaigns or entries become empty containers, so activating such a payload
        // clears the earlier active data.
        if (newCampaigns == null) {
            Log.d("Received remote config with no active campaigns");
            newCampaigns = new JSONArray();
        } else {
            Log.d("Received remote config with active campaigns: " + newCampaigns.toString());
        }

        if (newEntries == null) {
            Log.d("Received remote config with no payload. Illegal. Will reset");
            newEntries = new JSONObject();
        }
        Log.d("Received remote config: " + newEntries.toString());

        synchronized (this) {
            alreadyFetchedThisSession = true;
            fetchedCampaigns = newCampaigns;
            fetchedRemoteConfig = newEntries;

            // With a waiting callback, the data stays fetched until the app calls activateFetched;
            // otherwise it is activated and persisted now.
            if (fetchCallback != null) {
                safeCallAndResetFetchCallbackWithStatus(RemoteConfigListener.FetchStatus.SUCCESS);
            } else {
                activateFetched();
            }
        }
    }

    /**
     * Lets the next fetch wait for a new payload instead of answering ALREADY_FETCHED; stored and
     * active data are kept.
     */
    public synchronized void resetFetchCycle() {
        alreadyFetchedThisSession = false;
        fetchCallback = null;
        if (timer != null) {
            timer.cancel(false);
            timer = null;
        }
    }

    @Nullable
    public synchronized Object resolveRequest(String key) {
        if (activeRemoteConfig != null) {
            // opt returns null for a missing key, so the lookup falls through to the defaults. For
            // example, active {"a":"x"} and defaults {"a":"y","b":"z"} resolve a to "x" and b to
            // "z".
            Object activeValue = activeRemoteConfig.opt(key);
            if (activeValue != null) {
                return activeValue;
            }
        }

        return getLocalDefaultValue(key);
    }

    @Override
    public void run() {
        safeCallAndResetFetchCallbackWithStatus(RemoteConfigListener.FetchStatus.TIMEOUT_REACHED);
    }

    public synchronized void setLocalDefaults(JSONObject jsonData) {
        // Defaults live only in memory; they are not persisted, and forceReset(false) keeps them.
        localDefaultRemoteConfig = jsonData;
    }
}
