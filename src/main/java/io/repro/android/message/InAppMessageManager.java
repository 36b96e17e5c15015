/*
 * Picks which cached in-app message to show for an event and presents it on an activity, while a
 * background downloader prefetches images and markup for unseen messages. A show request hops to
 * the UI thread and then to a single worker thread. That worker takes a one-permit fair semaphore,
 * so only one selection-and-presentation runs at a time. The permit is released on every exit
 * path, either on the worker or at the end of the UI-thread presentation step. A weak map from
 * activity to displayed message stops one message showing twice, or two messages sharing an
 * activity. A message treated as shown is marked, dropped from the unseen list, archived and
 * tracked.
 */
package io.repro.android.message;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import io.repro.android.Assert;
import io.repro.android.Log;
import io.repro.android.Tracker;
import io.repro.android.Utils;
import io.repro.android.message.data.ImageStore;
import io.repro.android.message.data.MarkupStore;
import io.repro.android.message.data.MessageApiResponse;
import io.repro.android.message.data.SilverEggIntegration;
import io.repro.android.message.model.InAppMessage;
import io.repro.android.message.model.Panel;
import io.repro.android.message.trigger.EventProtocol;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Semaphore;

import org.json.JSONArray;

public class InAppMessageManager {
    // the singleton

    private static InAppMessageManager sInstance = null;

    /**
     * Creates the instance lazily; synchronizing on the class means concurrent first calls still
     * produce a single object.
     */
    public static synchronized InAppMessageManager getInstance() {
        if (sInstance == null) {
            sInstance = new InAppMessageManager();
        }
        return sInstance;
    }


    /**
     * BackgroundDownloader prefetches and cache imagesInQueue of the unseen messages.
     */
    public static class BackgroundDownloader {
        /**
         * Caps how many messages get their panel images queued in one pass; after the tenth
         * message the downloader stops itself.
         */
        private static final int BACKGROUND_DOWNLOAD_LIMIT = 10;
        /**
         * Read through isStopped and written through stop, both synchronized on this downloader,
         * because the worker thread reads it while other threads set it.
         */
        private boolean mIsStopped = false;
        /**
         * Shared by every downloader instance. A new downloader's pass therefore queues behind any
         * older pass still running, and the older one exits at its next stop check.
         */
        private static ExecutorService sExecutorService =
                Utils.newSingleThreadExecutor(
                        "io.repro.android.message.InAppMessageManager.BackgroundDownloader"
                );

        private BackgroundDownloader() {
        }

        private synchronized boolean isStopped() {
            return mIsStopped;
        }

        /**
         * Takes the unseen messages on the calling thread. On the shared worker it then trims the
         * image and markup caches against that list and queues delayed fetches, one message at a
         * time in list order.
         */
        private synchronized void start(final InAppMessageManager inAppMessageManager) {
            if (inAppMessageManager == null) {
                Assert.assertFailed("inAppMessageManager is null");
                return;
            }
            Log.v("BackgroundDownloader started");

            final List<InAppMessage> inAppMessageList = inAppMessageManager.mInAppMessageList.getClonedUnseenMessages();

            sExecutorService.execute(new Runnable() {
                @Override
                public void run() {
                    ImageStore imageStore = ImageStore.getInstance(Utils.getApplication());
                    MarkupStore markupStore = MarkupStore.getInstance();

                    // Cache trimming runs before any fetch of this pass is queued.
                    imageStore.shrinkFileCache(inAppMessageList);
                    markupStore.shrinkCache(inAppMessageList);

                    int loadedMessage = 0;
                    for (InAppMessage inAppMessage : inAppMessageList) {
                        // Checked before each message, so a stop() from another thread, or the
                        // limit below, ends the pass between messages.
                        if (isStopped()) {
                            return;
                        }
                        Panel panel = inAppMessage.getPanel();
                        // A message without a panel ends the whole pass, not just this message, so
                        // later messages in the list get no prefetch.
                        if (panel == null) {
                            return;
                        }
                        imageStore.fetchPanelImageDelayed(panel);
                        loadedMessage += 1;
                        // Example: on the tenth message loadedMessage reaches 10 and stop() runs.
                        // That message's markup is still queued below, and the next iteration's
                        // isStopped check leaves the loop.
                        if (loadedMessage >= BACKGROUND_DOWNLOAD_LIMIT) {
                            Log.v("BackgroundDownloader reached the limit");
                            stop();
                        }

                        // Prefetch HTML markup
                        markupStore.fetchMarkupDelayed(inAppMessage);
                    }
                }
            });
        }

        private synchronized void stop() {
            Log.v("BackgroundDownloader stopped");
            mIsStopped = true;
        }
    }


    /**
     * Keys are weak, so an activity that is gone can drop out of the map without an explicit
     * dismiss. Ids in the values decide whether a message is already on screen.
     */
    private WeakHashMap<Activity, InAppMessage> mMessagePerActivity = new WeakHashMap<>();
    /**
     * One fair permit serializes selection and presentation, so a second triggering event waits
     * until the first chosen message has been handed to the UI thread.
     */
    private final Semaphore mSemaphore = new Semaphore(1, true);
    private BackgroundDownloader mBackgroundDownloader;
    /**
     * Static lock guarding mBackgroundDownloader. Restart holds it across stop and start, so no
     * other start or stop can slip between the two.
     */
    private static final Object resetDownloaderLock = new Object();
    private final InAppMessageList mInAppMessageList = new InAppMessageList();

    /**
     * Single worker shared by message selection and HTML markup fetching, so those tasks run one
     * after another in submission order.
     */
    private static final ExecutorService sExecutor =
            Utils.newSingleThreadExecutor("io.repro.android.message.InAppMessageManager");

    public void archiveProperties(boolean force) {
        mInAppMessageList.archiveProperties(force, Utils.getApplication());
    }

    public void clear() {
        mInAppMessageList.clear();
    }

    /**
     * Clears this activity's slot even when it holds a different message; the mismatch is only
     * logged.
     */
    @UiThread
    public void dismissMessageOnActivity(@NonNull Activity activity, @NonNull InAppMessage message) {
        InAppMessage presentMessage = mMessagePerActivity.get(activity);
        if (presentMessage != null && !presentMessage.getId().equals(message.getId())) {
            Log.v("Something went wrong: the existing message on this activity is different");
        }
        mMessagePerActivity.remove(activity);
    }

    /**
     * Scans the weak map comparing message ids rather than object identity. A separately parsed
     * copy of the same message therefore still counts as present.
     */
    public boolean isMessagePresentOnOtherActivities(@NonNull Activity activity,
                                                     @NonNull InAppMessage message) {
        for (Activity a : mMessagePerActivity.keySet()) {
            if (a.equals(activity)) {
                continue;
            }
            InAppMessage m = mMessagePerActivity.get(a);
            if (m != null && m.getId().equals(message.getId())) {
                return true;
            }
        }
        return false;
    }

    public void refreshUnseenMessages(JSONArray jsonMessages) {
        mInAppMessageList.refreshUnseenMessages(jsonMessages, Utils.getApplication());
    }

    public void removeUnseenMessageById(String messageId) {
        mInAppMessageList.removeUnseenMessageById(messageId);
    }

    /**
     * Replaces the unseen list from JSON, then restarts prefetching so the downloader works from
     * the refreshed list.
     */
    public void resetupMessageList(JSONArray messagesJson) {
        mInAppMessageList.refreshUnseenMessages(messagesJson, Utils.getApplication());
        restartBackgroundDownload();
    }

    /**
     * Restart the downloader which downloads message imagesInQueue connected to the unseen messages.
     */
    public void restartBackgroundDownload() {
        // Java monitors are reentrant, so stop and start can take this lock again. Holding it here
        // makes the pair atomic relative to other callers.
        synchronized (resetDownloaderLock) {
            stopBackgroundDownload();
            startBackgroundDownload();
        }
    }


    public void setArchivePropertiesEnabled(boolean archive) {
        mInAppMessageList.setArchivePropertiesEnabled(archive);
    }


    /**
     * Attempt to show a message if there is an available one.
     *
     * @param event Event that could trigger an In-App message
     */
    public void showMessageIfAvailable(Activity parent, EventProtocol event) {
        showGivenOrAvailableMessage(parent, event);
    }


    /**
     * Attempt to display given or available messages on the specified activity.
     *
     * @param parent The parent activity on which the messages will be displayed.
     */
    private void showGivenOrAvailableMessage(final Activity parent, final EventProtocol event) {

        // Goes to the UI thread first to read the fragment manager; if the activity has none,
        // nothing is queued.
        parent.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (parent.getFragmentManager() == null) {
                    return;
                }

                // Selection runs on the worker because it may block on the semaphore and on urgent
                // image fetches, which must not stall the UI thread.
                sExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Taken before the message list is read; each path below releases it
                            // exactly once, either directly or inside showMessageAndUnlock.
                            mSemaphore.acquire();
                        } catch (InterruptedException e) {
                            Log.v("showGivenOrAvailableMessage: semaphore interrupted");
                            return;
                        }

                        List<InAppMessage> availableMessages =
                                mInAppMessageList.getAvailableMessages();

                        if (availableMessages == null || availableMessages.size() == 0) {
                            Log.v("No messages to show.");
                            mSemaphore.release();
                            return;
                        }

                        List<InAppMessage> triggeredMessages = new ArrayList<InAppMessage>();

                        // A message qualifies when its trigger matches the event and its panels
                        // have not all failed to load images; list order then decides priority.
                        for (InAppMessage message : availableMessages) {
                            if (message.getTrigger().getsTriggeredBy(event)
                                    && !message.hasAllPanelsWithImageStatusFailed()) {
                                triggeredMessages.add(message);
                            }
                        }


                        if (triggeredMessages.size() == 0) {
                            Log.v("No message got triggered.");
                            mSemaphore.release();
                            return;
                        }

                        // When more than one message has been triggered, the first one is presented.
                        final InAppMessage toShow = triggeredMessages.get(0);
                        toShow.setEventThatTriggeredThisMessage(event);
                        Log.v("Will present IAM which trigger: " + toShow.getTrigger() + "\n got triggered by event: " + event);

                        // On true the permit is released later on the UI thread; on false it was
                        // already released inside, so nothing is released here.
                        if (showMessageAndUnlock(toShow, parent)) {
                            return;
                        }
                        Log.v("Message not available, will not show.");
                    }
                });

            }
        });
    }


    /**
     * Called on the UI thread while the presentation step still holds the permit. It returns right
     * after queuing the markup fetch, so the permit is freed before the HTML arrives. Each failure
     * path dismisses, freeing the activity slot for later messages.
     */
    @TargetApi(11)
    private void showHtmlInAppAction(final InAppMessage toShow,
                                     final FragmentManager fragmentManager,
                                     final Activity activity) {
        // Read once on the calling thread and captured, so the parameter check and the worker's
        // fetch use the same values.
        final String silverEggCookie = SilverEggIntegration.getCookie();
        final String silverEggProdKey = SilverEggIntegration.getProdKey();

        // Show alert and return if SilverEgg parameters missing.
        if (SilverEggIntegration.isSilverEggMessage(toShow) &&
                !SilverEggIntegration.hasRequiredParameters(toShow, silverEggCookie)) {
            Log.w("InAppMessageManager#showHtmlInAppAction: The required parameters for Silver Egg have not been set.");
            dismissMessageOnActivity(activity, toShow);
            return;
        }

        // Runs on the shared worker because fetchMarkupUrgent returns the markup result directly
        // to this code.
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                MarkupStore.HtmlMessage htmlMessage = null;

                if (SilverEggIntegration.isSilverEggMessage(toShow)) {
                    htmlMessage = MarkupStore.getInstance().fetchMarkupUrgent(
                            toShow, silverEggCookie, silverEggProdKey, false);
                } else {
                    htmlMessage = MarkupStore.getInstance().fetchMarkupUrgent(toShow);
                }

                if (htmlMessage == null) {
                    Log.e("InAppMessageManager#showHtmlInAppAction: An error occurred.");
                    dismissMessageOnActivity(activity, toShow);
                    return;
                }
                MessageApiResponse messageApiResponse = htmlMessage.getMessageApiResponse();
                String markup = messageApiResponse.results.message.renderedHtml;
                // An empty rendered body counts as nothing to show and frees the activity slot.
                if (markup.isEmpty()) {
                    dismissMessageOnActivity(activity, toShow);
                    return;
                }

                // Silver Egg messages use the substituted markup, though the emptiness check above
                // looked at the raw rendered HTML.
                if (SilverEggIntegration.isSilverEggMessage(toShow)) {
                    markup = htmlMessage.getReplacedMarkupForSilverEgg();
                }
                // Three outcomes: success with non-blank content shows the fragment; success with
                // blank content, or success=false, logs and dismisses.
                if (messageApiResponse.success && !messageApiResponse.results.message.isBlank()) {
                    final HtmlMessageFragment htmlMessageFragment = HtmlMessageFragment.newInstance(
                            toShow, markup, silverEggCookie, htmlMessage.getSilverEggMessage());

                    // The fragment is built on the worker but shown on the UI thread. If show
                    // throws IllegalStateException, for example after the activity saved its
                    // state, the slot is freed.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                htmlMessageFragment.show(
                                        fragmentManager,
                                        HtmlMessageFragment.class.getCanonicalName());
                            } catch (IllegalStateException e) {
                                dismissMessageOnActivity(activity, toShow);
                            }
                        }
                    });
                } else if (messageApiResponse.success) {
                    Log.e("Message API: Received HTML is blank.");
                    dismissMessageOnActivity(activity, toShow);
                } else {
                    Log.e("Message API: Response parameter 'success'=false");
                    dismissMessageOnActivity(activity, toShow);
                }
            }
        });
    }


    /**
     * Show message and unlock the semaphore
     *
     * @return if the message is successfully shown
     */
    @TargetApi(11)
    private boolean showMessageAndUnlock(final InAppMessage toShow,
                                         final Activity parent) {
        // Runs on the worker with the permit held. Banner images are fetched urgently here, off
        // the UI thread. A banner with no panel, or with no panel image marked OK, releases the
        // permit and returns false. Otherwise the rest is posted to the UI thread and true comes
        // back before anything is on screen.
        final ImageStore imageStore = ImageStore.getInstance(parent);

        if (toShow.getKind() == InAppMessage.Kind.BANNER) {
            final Panel panel = toShow.getPanel();
            if (panel == null) {
                mSemaphore.release();
                return false;
            }
            imageStore.fetchPanelImageUrgent(panel);
            if (!toShow.hasAnyPanelWithImageStatusOK()) {
                Log.v("Failed to load image for InApp message: " + toShow.getId());
                // A banner whose images all failed is dropped from the unseen list, so later
                // events do not pick it again.
                mInAppMessageList.removeUnseenMessageById(toShow.getId());
                mSemaphore.release();
                return false;
            }
        }

        parent.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final FragmentManager fragmentManager = parent.getFragmentManager();
                if (fragmentManager == null) {
                    mSemaphore.release();
                    return;
                }

                final InAppMessage.Kind type = toShow.getKind();

                // Claims the activity slot with same=false, so a repeat of the message already on
                // this activity is refused. Once the slot is claimed, the failure branches below
                // dismiss to free it.
                if (!showMessageOnActivity(parent, toShow, false)) {
                    mSemaphore.release();
                    return;
                }

                // Only the banner and control-group branches call treatMessageAsShown in this
                // method.
                switch (type) {
                    case BANNER: {
                        Log.v("Attempting to show banner message.");
                        BannerFragment fragment = BannerFragment.newInstance(toShow);

                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        // An enter animation of 0 means none; the exit animation is the slide-down
                        // resource looked up by name and type.
                        transaction.setCustomAnimations(
                                0, // don't animate when appearing
                                Utils.RID(parent, "io_repro_android_slide_down", "anim")
                        );
                        // Added on top of android.R.id.content, the activity's root content
                        // container.
                        transaction.add(android.R.id.content, fragment);

                        try {
                            transaction.commit();
                            treatMessageAsShown(toShow, parent);
                        } catch (final IllegalStateException e) {
                            dismissMessageOnActivity(parent, toShow);
                        }
                        break;
                    }

                    // Overlay and Dialog Fragment uses DialogFragment.show(),
                    // it is expected to have better handling for fragment lifecycle.
                    case OVERLAY: {
                        Log.v("Sending intent for overlay message.");
                        OverlayFragment fragment = OverlayFragment.newInstance(toShow);
                        try {
                            fragment.show(
                                    fragmentManager,
                                    OverlayFragment.class.getCanonicalName());
                        } catch (final IllegalStateException e) {
                            dismissMessageOnActivity(parent, toShow);
                        }
                        break;
                    }
                    case DIALOG: {
                        Log.v("Sending intent for dialog message.");
                        DialogFragment fragment = DialogFragment.newInstance(toShow);
                        try {
                            fragment.show(
                                    fragmentManager,
                                    DialogFragment.class.getCanonicalName());
                        } catch (final IllegalStateException e) {
                            dismissMessageOnActivity(parent, toShow);
                        }
                        break;
                    }
                    case DIALOG_IMAGE_ONLY: {
                        Log.v("Sending intent for image dialog message.");
                        DialogImageOnlyFragment fragment = DialogImageOnlyFragment.newInstance(toShow);
                        try {
                            fragment.show(
                                    fragmentManager,
                                    DialogImageOnlyFragment.class.getCanonicalName());
                        } catch (final IllegalStateException e) {
                            dismissMessageOnActivity(parent, toShow);
                        }
                        break;
                    }
                    case CONTROL_GROUP: {
                        Log.v("Create dummy view for Control Group InApp.");
                        ControlGroupDummyView view = new ControlGroupDummyView(toShow, parent);
                        // Control-group messages count as shown without any visible UI, and the
                        // dummy view is closed at once.
                        treatMessageAsShown(toShow, parent);
                        view.close();
                        break;
                    }
                    case HTML: {
                        Log.v("Sending intent for HTML InApp message.");

                        String tag = HtmlMessageFragment.class.getCanonicalName();
                        // An existing HTML fragment blocks a second one. The permit is released
                        // here because the early return skips the release at the end.
                        if (fragmentManager.findFragmentByTag(tag) != null) {
                            Log.v("Fragment for " + tag + " has been already instantiated.");
                            mSemaphore.release();
                            return;
                        }
                        showHtmlInAppAction(toShow, fragmentManager, parent);
                        break;
                    }
                    default:
                        dismissMessageOnActivity(parent, toShow);
                        Assert.assertFailed("Unrecognized message type " + type + " can't be shown");
                        break;
                }
                // Single release point for every branch that breaks out of the switch.
                mSemaphore.release();
            }
        });
        // True means presentation was scheduled, not that the message actually appeared.
        return true;
    }

    /**
     * Unarchive the properties of InAppMessages.
     */
    public void unarchiveProperties() {
        mInAppMessageList.unarchiveProperties(Utils.getApplication());
    }

    @UiThread
    public boolean showMessageOnActivity(@NonNull Activity activity, @NonNull InAppMessage message, boolean same) {
        if (isMessagePresentOnOtherActivities(activity, message)) {
            Log.v("Didn't show message because the same in-app message is displaying on another activity");
            return false;
        }

        InAppMessage presentMessage = mMessagePerActivity.get(activity);
        if (presentMessage != null) {
            if (!presentMessage.getId().equals(message.getId())) {
                Log.v("Didn't show message because other in-app message is displaying on this activity, existing in-app id: " + presentMessage.getId());
                return false;
            } else if (!same) {
                Log.v("Didn't show message because the same in-app message is displaying on this activity ");
                return false;
            }
            else {
                return true;
            }
        }
        mMessagePerActivity.put(activity, message);
        return true;
    }

    /**
     * Start background download for unseen messages
     */
    public void startBackgroundDownload() {
        // Any previous downloader is flagged stopped before being replaced. Its pass exits at its
        // next check, while the new pass queues behind it on the shared executor.
        synchronized (resetDownloaderLock) {
            if (mBackgroundDownloader != null) {
                mBackgroundDownloader.stop();
            }
            mBackgroundDownloader = new BackgroundDownloader();
            mBackgroundDownloader.start(this);
        }
    }

    /**
     * Stop the background download work for messages' imagesInQueue
     */
    public void stopBackgroundDownload() {
        synchronized (resetDownloaderLock) {
            if (mBackgroundDownloader != null) {
                // Also cancels prefetch tasks the stores already hold, not just the remaining loop
                // iterations.
                ImageStore.getInstance(Utils.getApplication()).cancelPrecachingTasks();
                MarkupStore.getInstance().cancelPrecachingTasks();
                mBackgroundDownloader.stop();
                mBackgroundDownloader = null;
            }
        }
    }

    /**
     * Order: mark shown, drop from the unseen list, force-archive properties, then report to the
     * tracker. A null message or context stops before any of these steps.
     */
    public void treatMessageAsShown(InAppMessage toShow, Activity parent) {
        if (toShow == null) {
            Assert.assertFailed("Failed to save In-App message status: something goes wrong while tracking shown message");
            return;
        }

        // The context is only checked for null; when parent is null the application is used
        // instead.
        Context context = parent != null ? parent.getApplicationContext() : Utils.getApplication();
        if (context == null) {
            Assert.assertFailed("Failed to save In-App message status: something goes wrong while tracking shown message");
            return;
        }

        InAppMessageManager manager = getInstance();
        if (manager == null) {
            Assert.assertFailed("Failed to save In-App message status: something goes wrong while tracking shown message");
            return;
        }

        mInAppMessageList.markMessageShown(toShow);
        manager.removeUnseenMessageById(toShow.getId());
        manager.archiveProperties(true);

        Tracker.trackShowInAppMessage(toShow.getMetadata()); //metadata of message that fits trigger
    }
}
