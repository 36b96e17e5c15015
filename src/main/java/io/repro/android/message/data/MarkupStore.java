/*
 * Keeps rendered HTML for in-app messages in a ten-entry in-memory LRU cache and fetches it
 * through two executors, one for markup and one for Silver Egg recommendations. Background
 * prefetches enqueue LOWEST tasks on the markup executor. fetchMarkupUrgent checks the cache
 * first, then starts one or two threads that enqueue HIGHEST tasks, waits on a latch it shares
 * with them, and merges both results into one HtmlMessage. A cached entry counts as fresh when its
 * updated-at time is not older than the message's, and shrinkCache evicts stale entries and
 * entries for inactive messages. The store is a lazily created singleton.
 */
package io.repro.android.message.data;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.LruCache;

import androidx.annotation.Nullable;

import io.repro.android.Assert;
import io.repro.android.Log;
import io.repro.android.message.model.InAppMessage;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class MarkupStore {
    /**
     * Timestamps are parsed in UTC with a literal Z suffix, so they must carry millisecond
     * precision to parse at all.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    /**
     * Android's LruCache counts each entry as size one by default, so this limits the cache to ten
     * messages.
     */
    private static final int MEMORY_CACHE_MAX_NUM = 10;

    private final MarkupFetchTaskExecutor<HtmlMessage> mMarkupExecutor = new MarkupFetchTaskExecutor<>();
    private final MarkupFetchTaskExecutor<SilverEggMessage> mSilverEggExecutor = new MarkupFetchTaskExecutor<>();

    /**
     * Set through setInAppMessageRefetchable and read only by getMaxTrialNum.
     */
    private boolean mIsInAppMessageRefetchable;

    // Caching
    private MarkupMemoryCache mMarkupMemoryCache = new MarkupMemoryCache(MEMORY_CACHE_MAX_NUM);

    private static MarkupStore sInstance = null;

    /**
     * Synchronized so that concurrent first calls cannot create two stores with separate caches
     * and executors.
     */
    public static synchronized MarkupStore getInstance() {
        if (sInstance == null) {
            sInstance = new MarkupStore();
        }
        return sInstance;
    }

    private MarkupStore() {
    }

    /**
     * Cancel all precaching tasks
     */
    public void cancelPrecachingTasks() {
        // Acts only on the markup executor; Silver Egg tasks are left alone.
        mMarkupExecutor.cancelPrecachingTasks();
    }

    /**
     * Empties both executors' queues and cancels their running tasks, but the memory cache is
     * kept.
     */
    public void clearAllTasks() {
        mMarkupExecutor.removeAllTasks();
        mSilverEggExecutor.removeAllTasks();
    }

    public void fetchMarkupDelayed(InAppMessage message) {
        // Only plain HTML messages are prefetched; Silver Egg messages need per-user
        // recommendation data that fetchMarkupUrgent gets at display time.
        if (!message.isHtmlMessage() || SilverEggIntegration.isSilverEggMessage(message)) return;

        // Return if HTML was previously fetched and cached.
        if (getLatestCachedMessageIfExists(message) != null) return;

        // Enqueue one fetch task per trial
        final int maxTrialNum = getMaxTrialNum();
        // Trials are numbered from 1. With refetching enabled a single task is queued; otherwise
        // four LOWEST tasks for the same message are queued back to back.
        for (int i = 1; i <= maxTrialNum; i++) {
            MarkupFetchTask task = new MarkupFetchTask(message, TaskExecutor.Priority.LOWEST, i);
            mMarkupExecutor.enqueueTask(task, TaskExecutor.Priority.LOWEST);
        }
    }

    /**
     * Return cached message if valid cache exists or else fetch latest message from server
     *
     * @param message message
     * @return fetched message
     */
    public HtmlMessage fetchMarkupUrgent(final InAppMessage message) {
        // Uses no Silver Egg identifiers and allows both reading from and writing to the cache.
        return fetchMarkupUrgent(message, null, null, true);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public HtmlMessage getCachedMarkup(InAppMessage message) {
        // Messages of other kinds always miss, so callers also treat them as not cached.
        if (message.getKind() != InAppMessage.Kind.HTML) return null;

        Log.v("MarkupStore: Try to find cached message from the memory cache. (ID: " + message.getId() + ")");
        HtmlMessage cachedMessage = mMarkupMemoryCache.get(message.getId());
        if (cachedMessage == null) {
            Log.v("MarkupStore: Cached data does not exist in the memory cache. (ID: " + message.getId() + ")");
        } else {
            Log.v("MarkupStore: Cached data finding was successful. (ID: " + message.getId() + ")");
        }
        return cachedMessage;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public HtmlMessage putCacheData(String messageId, HtmlMessage data) {
        return mMarkupMemoryCache.put(messageId, data);
    }

    /**
     * Delegates to the executor, which keeps retryTask and cancels or drops the other fetches for
     * the same message ID.
     */
    public void removeMarkupFetchTasks(InAppMessage message, MarkupFetchTask retryTask) {
        mMarkupExecutor.removeTasks(message, retryTask);
    }

    public void setInAppMessageRefetchable(boolean inAppMessageRefetchable) {
        mIsInAppMessageRefetchable = inAppMessageRefetchable;
    }

    /**
     * Remove cache item which is not contained in currently active in-app message list.
     *
     * @param activeMessages active in-app message list
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public void shrinkCache(List<InAppMessage> activeMessages) {
        // The snapshot is a separate map, so removing from it below does not touch the live cache.
        Map<String, HtmlMessage> snapshot = mMarkupMemoryCache.snapshot();

        for (InAppMessage message : activeMessages) {
            if (snapshot.containsKey(message.getId())) {
                final HtmlMessage data = snapshot.get(message.getId());
                try {
                    Date cachedDate = data.getUpdatedAtAsDate();
                    Date latestDate = message.getUpdatedAtAsDate();
                    // An active message whose cached copy is at least as new is kept out of the
                    // eviction set. For example, an active message with a cached copy older than
                    // its latest update stays in the set and is evicted.
                    if (!cachedDate.before(latestDate)) {
                        snapshot.remove(message.getId());
                    }
                } catch (NullPointerException e) {
                    // A timestamp that is missing or cannot be parsed leaves the entry in the set,
                    // so it is evicted.
                    Assert.assertFailed("MarkupStore: Failed to compare dates. (ID: " + message.getId() + ")");
                }
            }
        }

        // What remains are entries for inactive messages plus stale or unparseable ones.
        final Set<String> shrinkTargetIds = snapshot.keySet();
        for (String messageId : shrinkTargetIds) {
            mMarkupMemoryCache.removeCachedMessage(messageId);
        }
    }

    private HtmlMessage getLatestCachedMessageIfExists(InAppMessage message) {
        // Locks on the store itself, so concurrent lookups through this method run one at a time.
        synchronized (this) {
            HtmlMessage cachedMessage = getCachedMarkup(message);
            if (cachedMessage == null) {
                Log.v("MarkupStore: The message cache data could not be found. Try to download the message. (ID: "
                        + message.getId() + ")");
            } else if (!cachedMessage.isNewerOrEqualDateTo(message)) {
                Log.v("MarkupStore: A cached message was found, but it was not up to date. Try to download the message. (ID: "
                        + message.getId() + ")");
                cachedMessage = null;
            }
            return cachedMessage;
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    private Runnable getMarkupFetchingProcess(final InAppMessage inAppMessage, final boolean saveToCache,
                                              final CountDownLatch latch, final HtmlMessage[] htmlMessageResult) {
        // Runs on its own thread and blocks on the executor future, so the caller only waits on
        // the latch.
        return new Runnable() {
            @Override
            public void run() {
                // Fetch html from the message API
                MarkupFetchTask task = new MarkupFetchTask(inAppMessage, TaskExecutor.Priority.HIGHEST, 0);
                Future<HtmlMessage> future = mMarkupExecutor.enqueueTask(task, TaskExecutor.Priority.HIGHEST);

                try {
                    // Waits at most one second. On a timeout or any other failure the result slot
                    // stays null and the caller returns null.
                    HtmlMessage message = future.get(1000L,
                            TimeUnit.MILLISECONDS);
                    htmlMessageResult[0] = message;
                } catch (TimeoutException e) {
                    Log.v("MarkupStore: Fetching markup string timed out: (ID: "
                            + inAppMessage.getId() + ")", e);
                } catch (Exception e) {
                    Log.v("MarkupStore: An error occurred while fetching markup string: (ID: "
                            + inAppMessage.getId() + ")", e);
                }

                // Only complete data is cached: a non-empty ID and markup and a present timestamp.
                // With saveToCache false nothing is cached and nothing is logged.
                if (htmlMessageResult[0] != null && htmlMessageResult[0].hasValidData() && saveToCache) {
                    mMarkupMemoryCache.put(inAppMessage.getId(), htmlMessageResult[0]);
                    Log.v("MarkupStore: Succeeded to do caching (ID: " + inAppMessage.getId() + ")");
                } else if (saveToCache) {
                    Log.v("MarkupStore: Failed to do caching (ID: " + inAppMessage.getId() + ")");
                }
                // Counted down on every path after the fetch, including timeouts, so the caller is
                // not held until its own deadline.
                latch.countDown();
            }
        };
    }

    private int getMaxTrialNum() {
        // Refetchable messages get one background trial; otherwise four.
        return mIsInAppMessageRefetchable ? 1 : 4;
    }

    private Runnable getSilverEggFetchingProcess(final InAppMessage inAppMessage,
                                                 final SilverEggIntegration.SilverEggApiOptions options, final CountDownLatch latch, final SilverEggMessage[] silverEggMessageResult) {
        return new Runnable() {
            @Override
            public void run() {
                // A message that is not a Silver Egg message still counts the latch down, so a
                // latch sized for two cannot wait on a fetch that never ran.
                if (SilverEggIntegration.isSilverEggMessage(inAppMessage)) {
                    String url = SilverEggIntegration.buildRecommendRequestUrl(inAppMessage, options);
                    SilverEggFetchTask task = new SilverEggFetchTask(inAppMessage, url);
                    Future<SilverEggMessage> future = mSilverEggExecutor.enqueueTask(task, TaskExecutor.Priority.HIGHEST);

                    try {
                        // Waits for the same timeout that the Silver Egg request itself uses.
                        SilverEggMessage silverEggMessage = future.get(SilverEggFetchTask.FETCH_TIMEOUT_MILLIS,
                                TimeUnit.MILLISECONDS);
                        silverEggMessageResult[0] = silverEggMessage;
                    } catch (TimeoutException e) {
                        Log.v("MarkupStore: Fetching Silver Egg recommendation info timeout: (ID: "
                                + inAppMessage.getId() + ")", e);
                    } catch (Exception e) {
                        Log.v("MarkupStore: An error occurred while fetching Silver Egg recommendation info: (ID: "
                                + inAppMessage.getId() + ")", e);
                    }
                }
                latch.countDown();
            }
        };
    }

    /**
     * Return cached message if valid cache exists or else fetch latest message from server
     *
     * @param message           message
     * @param silverEggUserId   silverEggUserId (optional)
     * @param silverEggProdKey  silverEggProdKey (optional)
     * @param usePrecachedTasks whether to use the markup cache and store the fetched markup in it
     * @return fetched message
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public @Nullable
    HtmlMessage fetchMarkupUrgent(final InAppMessage message, final
    String silverEggUserId, final String silverEggProdKey, boolean usePrecachedTasks) {
        // With usePrecachedTasks false the cache is skipped entirely, and the fetched markup is
        // not stored either.
        if (usePrecachedTasks) {
            HtmlMessage cachedMessage = getLatestCachedMessageIfExists(message);
            if (cachedMessage != null) {
                return cachedMessage;
            }
        }

        // One-element arrays let the worker threads' anonymous runnables hand back results through
        // final references.
        final HtmlMessage[] htmlMessageResult = new HtmlMessage[1];
        final SilverEggMessage[] silverEggMessageResult = new SilverEggMessage[1];
        // One count per worker thread: two when Silver Egg data is fetched alongside the markup,
        // otherwise one.
        final int expectedCount = SilverEggIntegration.isSilverEggMessage(message) ? 2 : 1;
        final CountDownLatch latch = new CountDownLatch(expectedCount);

        if (SilverEggIntegration.isSilverEggMessage(message)) {
            final SilverEggIntegration.SilverEggApiOptions options =
                    SilverEggIntegration.SilverEggApiOptions.create()
                            .setSilverEggCookie(silverEggUserId)
                            .setSilverEggProdKey(silverEggProdKey);
            final Thread messageApiThread = new Thread(getMarkupFetchingProcess(message, usePrecachedTasks,
                    latch, htmlMessageResult),
                    "io.repro.android.message.data.fetchMarkupUrgent.call-message-api");
            final Thread silverEggThread = new Thread(getSilverEggFetchingProcess(message, options,
                    latch, silverEggMessageResult),
                    "io.repro.android.message.data.fetchMarkupUrgent.call-silver-egg-api");
            messageApiThread.start();
            silverEggThread.start();
        } else {
            final Thread messageApiThread = new Thread(getMarkupFetchingProcess(message, usePrecachedTasks,
                    latch, htmlMessageResult),
                    "io.repro.android.message.data.fetchMarkupUrgent.call-message-api");
            messageApiThread.start();
        }

        try {
            // Allows 100 ms more than each worker's one-second future wait. The await result is
            // ignored, so after the deadline the slots are read as they stand.
            latch.await(1100L,
                    TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // An interrupt while waiting is treated as a failed fetch.
            return null;
        }

        // Markup is required. For Silver Egg messages the recommendations are required too, so
        // either one missing yields null.
        if (htmlMessageResult[0] == null) {
            return null;
        } else if (SilverEggIntegration.isSilverEggMessage(message) && silverEggMessageResult[0] == null) {
            return null;
        }

        // For other messages the Silver Egg slot is never filled, so this clears the field to
        // null.
        htmlMessageResult[0].mSilverEggMessage = silverEggMessageResult[0];

        return htmlMessageResult[0];
    }

    /**
     * Holds one message's fetched markup together with its updated-at string, used for freshness
     * checks, and any attached Silver Egg recommendations.
     */
    public static class HtmlMessage {
        private final String mMessageId;
        private final String mUpdatedAt;
        private final MessageApiResponse mMessageApiResponse;
        private final String mMarkupString;
        /**
         * Not final: fetchMarkupUrgent sets it after the fetch completes.
         */
        private SilverEggMessage mSilverEggMessage;

        /**
         * Constructor
         *
         * @param messageId          ID of the message.
         * @param updatedAtString    Updated time stamp of the message (in the format yyyy-MM-dd'T'HH:mm:ss.SSS'Z')
         * @param messageApiResponse The message API response.
         * @param markupString       HTML markup string of the message.
         */
        public HtmlMessage(String messageId, String updatedAtString, MessageApiResponse messageApiResponse, String markupString) {
            mMessageId = messageId;
            mUpdatedAt = updatedAtString;
            mMarkupString = markupString;
            mMessageApiResponse = messageApiResponse;
        }

        public MessageApiResponse getMessageApiResponse() {
            return mMessageApiResponse;
        }

        /**
         * Swaps the placeholder function that returns null for one returning the recommendation
         * JSON. For example, with JSON {"items":[]} the markup gets a getSilverEggRecommendations
         * function that returns {"items":[]}. The placeholder must match exactly, spacing
         * included, or the markup is returned unchanged.
         */
        public String getReplacedMarkupForSilverEgg() {
            if (mSilverEggMessage != null && mSilverEggMessage.getJsonString() != null) {
                final String JSON_REPLACE_STRING =
                        String.format(Locale.US, "function getSilverEggRecommendations() { return %s; };",
                                mSilverEggMessage.getJsonString());
                return mMarkupString.replace("function getSilverEggRecommendations() { return null; };",
                        JSON_REPLACE_STRING);
            }

            return mMarkupString; // No replacement
        }

        public String getSilverEggMessage() {
            return mSilverEggMessage == null ? null : mSilverEggMessage.getJsonString();
        }

        /**
         * A new formatter is built on each call, and an unparseable timestamp yields null rather
         * than an exception.
         */
        public Date getUpdatedAtAsDate() {
            DateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                return format.parse(mUpdatedAt);
            } catch (ParseException e) {
                return null;
            }
        }

        /**
         * The updated-at string may be empty here; only null fails. An empty ID or empty markup
         * fails.
         */
        public boolean hasValidData() {
            if (mMessageId == null || mMessageId.isEmpty() || mUpdatedAt == null ||
                    mMarkupString == null || mMarkupString.isEmpty()) {
                return false;
            }

            return true;
        }

        /**
         * Equal timestamps count as up to date. A missing or unparseable date on either side shows
         * up as a NullPointerException and yields false, which forces a refetch.
         */
        public boolean isNewerOrEqualDateTo(InAppMessage otherMessage) {
            try {
                return !getUpdatedAtAsDate().before(otherMessage.getUpdatedAtAsDate());
            } catch (NullPointerException e) {
                return false;
            }
        }

        @Override
        public String toString() {
            return String.format(Locale.US, "Message ID: %s, updated_at: %s", mMessageId, mUpdatedAt);
        }
    }

    /**
     * Wraps the raw recommendation JSON exactly as received; it is not parsed here.
     */
    public static class SilverEggMessage {
        private final String mJsonString;

        public SilverEggMessage(String jsonString) {
            mJsonString = jsonString;
        }

        public String getJsonString() {
            return mJsonString;
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public static class MarkupMemoryCache extends LruCache<String, HtmlMessage> {
        public MarkupMemoryCache(int maxSize) {
            super(maxSize);
        }

        /**
         * Logs only when an entry was actually present, and returns it or null.
         */
        public HtmlMessage removeCachedMessage(String messageId) {
            HtmlMessage cachedMessage = remove(messageId);
            if (cachedMessage != null) {
                Log.v("MarkupStore: Removed cached message from memory cache. (ID: " + messageId + ")");
            }
            return cachedMessage;
        }
    }

}
