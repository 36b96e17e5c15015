/*
 * Routes activity lifecycle signals into session start and stop work that runs on one shared
 * background executor. A resume or a confirmed stop is either submitted at once or, while the
 * session is between states, parked in a lock-guarded queue. That queue is drained in arrival
 * order when sessionStateChanged is called. A stop counts only after a one-second timer finds no
 * visible task, and it also clears markup tasks and shuts down the message list fetcher. In-app
 * messages are shown only while the session is active.
 */
package io.repro.android;

import android.app.Activity;

import io.repro.android.message.InAppMessageManager;
import io.repro.android.message.data.MarkupStore;
import io.repro.android.message.trigger.EventProtocol;
import io.repro.android.message.trigger.OccurrenceTriggerCounter;

import java.util.AbstractCollection;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;

final class Mediator {
    
    /**
     * Delay before activityStopped checks visibility, so a stop followed within a second by
     * another visible screen does not end the session.
     */
    private static final long APP_VISIBILITY_CHECK_WAIT = 1000; // ms
    
    private static final ExecutorService mExecutor =
        Utils.newSingleThreadExecutor("io.repro.android.Mediator");
    
    /**
     * Guards mCommandsForSessionStateChanged, which is touched from the caller's thread, from the
     * stop timer's thread and from sessionStateChanged.
     */
    private static final Object mFieldLock = new Object();
    
    /**
     * Holds commands that arrived while the session was ACTIVATING or STOPPING; they run only when
     * sessionStateChanged is next called.
     */
    private static final LinkedList<Command> mCommandsForSessionStateChanged =
            new LinkedList<Command>();
    
    public static abstract class Command {
        
        /**
         * Private, so every subclass must be nested inside Mediator.
         */
        private Command() {
        }
        
        public abstract void exec();
        
        /**
         * Runs cmd.exec() on the executor's thread rather than the caller's, so commands sent to
         * the same executor share its queue.
         */
        public static void exec(final Command cmd, ExecutorService executor) {
            executor.execute(new Runnable() {

                @Override
                public void run() {
                    cmd.exec();
                }
            });
        }
    }
    
    public static final class ActivityResumedCommand extends Command {

        final Activity activity;
        
        public ActivityResumedCommand(Activity activity) {
            super();
            this.activity = activity;
        }
        
        @Override
        public void exec() {
            // Checked when the command runs, not when it was created, so the state seen here may
            // differ from the one that chose to run or queue it; an opted-out user keeps the
            // session inactive.
            if (Session.isNeedActivate()) {
                    if (OptInStatus.isOptedIn()) {
                        startSession();
                    } else {
                        Log.v("Didn't restart session: end user opted out.");
                    }
            }
        }
        
    }
    
    public static final class ActivityStoppedCommand extends Command {

        private ActivityStoppedCommand() {
            super();
        }
        
        @Override
        public void exec() {
            Session.stop();
        }
    }

    public static void activityResumed(final Activity activity) {
        ActivityResumedCommand cmd = new ActivityResumedCommand(activity);
        // INACTIVE and ACTIVE run the command now; ACTIVATING and STOPPING defer it until the next
        // state change; any other state drops it.
        switch (Session.getState()) {
        case INACTIVE: {
            Command.exec(cmd, mExecutor);
            break;
        }
        case ACTIVATING: {
            synchronized(mFieldLock) {
                mCommandsForSessionStateChanged.addLast(cmd);
            }
            break;
        }
        case ACTIVE: {
            Command.exec(cmd, mExecutor);
            break;
        }
        case STOPPING: {
            synchronized(mFieldLock) {
                mCommandsForSessionStateChanged.addLast(cmd);
            }
            break;
        }
        default: {
            break;
        }
        }
    }

    public static void activityPaused(Activity activity) {
        
    }

    public static void activityStarted(Activity activity) {

    }

    public static void activityStopped(Activity activity) {
        try {
            // Each call schedules on a newly created timer, whose thread runs the task after
            // APP_VISIBILITY_CHECK_WAIT.
            createActivityStoppedTimer().schedule(new TimerTask(){

                @Override
                public void run() {
                    // Another activity of the task became visible during the wait, so nothing is
                    // torn down.
                    if (TaskManager.isCurrentTaskVisible()) {
                        return;
                    }

                    // Clear markup settings
                    MarkupStore.getInstance().clearAllTasks();

                    // Stop fetcher
                    MessageListFetcher.getInstance().shutdown();

                    // Markup and fetcher are cleared whatever the state; only the session stop
                    // depends on it: deferred while ACTIVATING, run at once when ACTIVE, skipped
                    // otherwise.
                    switch (Session.getState()) {
                        case ACTIVATING: {
                            ActivityStoppedCommand cmd = new ActivityStoppedCommand();
                            synchronized (mFieldLock) {
                                mCommandsForSessionStateChanged.addLast(cmd);
                            }
                            break;
                        }
                        case ACTIVE: {
                            Command.exec(new ActivityStoppedCommand(), mExecutor);
                            break;
                        }
                        default:
                            break;
                    }
                }
            }, APP_VISIBILITY_CHECK_WAIT);
        } catch (InternalError e) {
        }
    }

    private static Timer createActivityStoppedTimer() {
        return new Timer("io.repro.android.Mediator#createActivityStoppedTimer");
    }
    
    public static void sessionStateChanged() {
        AbstractCollection<Command> cmds;
        // The queue is copied and emptied under the lock and the commands are submitted after it
        // is released, so other threads queuing meanwhile wait only for the copy, and anything
        // they add afterwards stays for the next call.
        synchronized(mFieldLock) {
            cmds = new LinkedList<Command>(mCommandsForSessionStateChanged);
            mCommandsForSessionStateChanged.clear();
        }
        for (Command cmd : cmds) {
            Command.exec(cmd, mExecutor);
        }
    }

    /**
     * Show an in-app message for the given event on the currently visible activity.
     */
    public static void showInAppMessage(final EventProtocol protocol) {
        showInAppMessage(protocol, null);
    }

    /**
     * With isAsync the start is queued on the same executor as lifecycle commands, so it runs
     * after any already submitted there.
     */
    public static void startSession(boolean isAsync) {
        if (isAsync) {
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    startSession();
                }
            });
        } else {
            startSession();
        }
    }

    /**
     * Show an in-app message for the given event on the given activity,
     * or on the currently visible activity if none is given.
     */
    public static void showInAppMessage(final EventProtocol protocol, final Activity activity) {
        // Messages are dropped, not queued, unless the session is ACTIVE.
        if (Session.getState() != Session.State.ACTIVE) {
            Log.v("didn't show in-app message because the Session is not active");
            return;
        }

        // An explicit activity wins; otherwise the visible one from TaskManager is used, and if
        // that is null nothing is shown.
        Activity fromActivity = (activity == null) ? TaskManager.currentVisibleActivity() : activity;
        if (fromActivity == null) {
            Log.v("didn't show in-app message because the parent Activity was not found");
            return;
        }

        InAppMessageManager.getInstance().showMessageIfAvailable(fromActivity, protocol);
    }

    private static void startSession() {
        if (!Session.isNeedActivate()) {
            return;
        }
        // The lookup only stores its result in Config through the callback; the session start
        // below does not wait for it.
        if (AAIDUtil.getAaidCollectionFlag()) {
            // NOTE: asynchronously fetch AAID and register in Config.
            AAIDUtil.retrieveAAID(Utils.getApplication(), new AAIDUtil.Callback() {
                @Override
                public void onRetrieveAAID(String aaid) {
                    Log.v("AAID: " + aaid);
                    Config.setAAID(aaid);
                }
            });
        }
        // With an empty token the method returns before resetting counters, tracking or activating
        // anything.
        if (Config.getToken().isEmpty()) {
            Log.v("When working on the cross platform, Unity/Cordova/Cocos2d-x, ActivityTracker is started and call Session.activate() before setting token");
            return;
        }

        // initialize
        OccurrenceTriggerCounter.reset();
        
        // track
        Tracker.trackMoveToForeground();

        Session.activate();
    }
    
}
