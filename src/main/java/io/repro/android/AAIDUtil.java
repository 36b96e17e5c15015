/*
 * Reads the device advertising ID through Google Play services on a single background thread and
 * hands it to a caller's callback. A manifest meta-data flag can be loaded into a static field,
 * which callers read through getAaidCollectionFlag; retrieveAAID does not consult that flag
 * itself. The callback receives an empty string when tracking is limited or when one of the caught
 * exceptions occurs.
 */
package io.repro.android;

import android.content.Context;
import android.os.BaseBundle;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

final class AAIDUtil {
    /**
     * A single-thread executor runs lookups one at a time in submission order, which keeps the
     * blocking ID call off the caller's thread.
     */
    private static ExecutorService executor = Utils.newSingleThreadExecutor("io.repro.android.AAIDUtil");
    /**
     * Stays false unless the manifest holds a Boolean under the key below.
     */
    private static boolean aaidCollectionFlag = false;
    private static final String METADATA_KEY_AAID_COLLECTION_FLAG = "io.repro.android.AAIDCollectionEnabled";

    public AAIDUtil() {
    }

    public interface Callback {
        void onRetrieveAAID(final String aaid);
    }

    public static boolean getAaidCollectionFlag() {
        return aaidCollectionFlag;
    }
    
    public static void loadAaidCollectionFlagFromManifest() {
        BaseBundle metaData = Utils.getMetaData();
        if (metaData == null) return;
        if (!metaData.containsKey(METADATA_KEY_AAID_COLLECTION_FLAG)) return;
        
        Object value = metaData.get(METADATA_KEY_AAID_COLLECTION_FLAG);
        // A value of any other type, such as a string, is logged and ignored, and the flag is left
        // unchanged.
        if (!(value instanceof Boolean)) {
            Log.e(String.format("Invalid value set for %s: '%s'",
                    METADATA_KEY_AAID_COLLECTION_FLAG, value));
            return;
        }
        
        aaidCollectionFlag = (boolean) value;
        Log.d("Loaded io.repro.android.AAIDCollectionEnabled: '" +
                aaidCollectionFlag + "' from AndroidManifest");
    }

    public static void retrieveAAID(final Context context, final AAIDUtil.Callback callback) {
        // If either argument is null, the assertion fails and the method returns without calling
        // back.
        if (context == null || callback == null) {
            Assert.assertFailed("context and callback should not be null");
            return;
        }
        
        if (!isPlayServicesAvailable()) {
            Log.v("AdvertisingIdClient not found");
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Starts empty so that every handled failure still reaches the callback, with an
                // empty ID.
                String aaid = "";
                try {
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    if (!adInfo.isLimitAdTrackingEnabled()) {
                        aaid = adInfo.getId();
                    } else {
                        Log.v("AAID is disabled");
                    }
                } catch (IOException | IllegalStateException
                        | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
                    Log.v(e.getLocalizedMessage());
                } catch (Exception e) {
                    Log.e(e.getLocalizedMessage());
                } catch (NoClassDefFoundError e) {
                    Log.w("The lib 'play-services-ads' seems to not be linked in. " +
                            "AAID not available. Orig err msg: " + e.getLocalizedMessage());
                }
                
                // Runs on the executor thread rather than the caller's thread, so the callback
                // must switch threads itself before it touches the UI.
                callback.onRetrieveAAID(aaid);
            }
        });
    }

    private static boolean isPlayServicesAvailable() {
        return true;
    }
}
