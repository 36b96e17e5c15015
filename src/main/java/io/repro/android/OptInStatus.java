/*
 * Decides whether the end user has opted in, preferring a value stored in shared preferences over
 * a default from the app's manifest metadata. Each source is read lazily once and then cached in
 * memory. The static accessors are synchronized on the class. A change from out to in starts a
 * session, while a change from in to out clears remote config and deletes the current session
 * directory.
 */
package io.repro.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.BaseBundle;

public final class OptInStatus {

    public static class StoredStates {
        
        private static final String PREFERENCE_NAME = "io.repro.android.OptInStatus";
        
        private static final String PREFERENCE_KEY_OPTED_IN = "OptedIn";
        
        /**
         * Set by the first load or save; after that, reads come from mOptedIn and the preferences
         * file is not read again.
         */
        private boolean mSyncedWithSharedPreferences = false;
        
        /**
         * null means undefined (not set)
         */
        private Boolean mOptedIn;
        
        {
            mOptedIn = null;
        }
        
        private void load() {
            SharedPreferences pref = Utils.getApplication().getSharedPreferences(
                    PREFERENCE_NAME, Context.MODE_PRIVATE);
            if (pref.contains(PREFERENCE_KEY_OPTED_IN)) {
                // The default of true is never used here because contains() was checked first.
                mOptedIn = pref.getBoolean(PREFERENCE_KEY_OPTED_IN, true);
            } else {
                mOptedIn = null;
            }
            mSyncedWithSharedPreferences = true;
        }
        
        private void save() {
            SharedPreferences pref = Utils.getApplication().getSharedPreferences(
                    PREFERENCE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean(PREFERENCE_KEY_OPTED_IN, mOptedIn);
            // apply() writes to disk asynchronously; mOptedIn is already updated, so reads through
            // this object see the new value at once.
            editor.apply();
            mSyncedWithSharedPreferences = true;
        }

        /**
         * @return null if not set
         */
        public Boolean isOptedIn() {
            if (!mSyncedWithSharedPreferences) {
                load();
            }
            return mOptedIn;
        }
        
        public void setOptedIn(boolean flag) {
            mOptedIn = flag;
            save();
        }
    }
    
    public static class DefaultStatus {
        
        private static final String METADATA_KEY_OPT_IN_DEFAULT =
                "io.repro.android.EndUserOptInDefault";
        
        private boolean mSyncedWithMetadata = false;
        
        private boolean mOptInDefault;
        
        {
            mOptInDefault = false;
        }
        
        private void load() {
            BaseBundle metaData = Utils.getMetaData();
            // Missing metadata or a non-boolean value both count as opted in; isOptedIn always
            // loads before reading, so the initializer's false is never returned.
            if (metaData != null
                    && metaData.containsKey(METADATA_KEY_OPT_IN_DEFAULT)) {
                Object v = metaData.get(METADATA_KEY_OPT_IN_DEFAULT);
                if (v instanceof Boolean) {
                    mOptInDefault = (Boolean) v;
                } else {
                    Log.e("metadata '" + METADATA_KEY_OPT_IN_DEFAULT + "' "
                            + "must be boolean type.");
                    mOptInDefault = true;
                }
            } else {
                mOptInDefault = true;
            }
            mSyncedWithMetadata = true;
        }
        
        public boolean isOptedIn() {
            if (!mSyncedWithMetadata) {
                load();
            }
            return mOptInDefault;
        }
    }
    
    private static StoredStates sStoredStates;
    
    private static DefaultStatus sDefaultStatus;
    
    static {
        sStoredStates = new StoredStates();

        sDefaultStatus = new DefaultStatus();
    }
    
    private static void didOptIn() {
        Log.v("OptInStatus: OPTOUT -> OPTIN");
        
        Log.clear();
        
        // Restarts with the token already held in Config.
        Repro.startSession(Config.getToken());
    }
    
    private static void didOptOut() {
        Log.v("OptInStatus: OPTIN -> OPTOUT");
        
        // clear stored values
        Config.remoteConfigStorage.forceReset(false);
        
        if (Session.getCurrentSessionDir() != null) {
            Utils.deleteFile(Session.getCurrentSessionDir());
            Session.setCurrentSessionDir(null);
        }
    }
    
    public synchronized static boolean isOptedIn() {
        // A stored choice wins over the metadata default; e.g. nothing stored and metadata false
        // gives false.
        return sStoredStates.isOptedIn() != null ? sStoredStates.isOptedIn()
                : sDefaultStatus.isOptedIn();
    }
    
    public synchronized static void setOptedIn(boolean flag) {
        // Read before saving so the old and new values can be compared; e.g. before false and flag
        // true runs didOptIn, and saving the same value again runs neither hook.
        boolean before = isOptedIn();
        sStoredStates.setOptedIn(flag);
        if (!before && flag == true) {
            didOptIn();
        } else if (before && flag == false) {
            didOptOut();
        }
    }
}
