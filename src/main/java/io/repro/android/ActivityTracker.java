/*
 * Receives application-wide activity lifecycle callbacks, logs each one, and forwards start,
 * resume, pause and stop to TaskManager. TaskManager decides from each event whether a session or
 * configuration step is due. The matching Mediator method is called only when TaskManager returns
 * true. Start and resume are skipped entirely for activities whose intent carries the boolean
 * extra named by the constant below.
 */
package io.repro.android;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * An intent with this extra set to true removes its activity from start and resume forwarding,
     * but pause and stop are still forwarded.
     */
    private static final String INTENT_EXTRA_KEY_PREVENT_CONFIG = "___repro_prevent_session_start___";
    static boolean isRegistered = false;

    public ActivityTracker() {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Each callback asserts a non-null activity and returns early, so nothing is logged or
        // forwarded for a null activity.
        if (activity == null) {
            Assert.assertFailed("activity should not be null");
            return;
        }

        Log.i("Activity Created: " + activity.getLocalClassName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity == null) {
            Assert.assertFailed("activity should not be null");
            return;
        }

        Log.i("Activity Destroyed: " + activity.getLocalClassName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity == null) {
            Assert.assertFailed("activity should not be null");
            return;
        }

        Log.i("Activity Paused: " + activity.getLocalClassName());

        boolean shouldStopConfig = TaskManager.onActivityPaused(activity);
        if (shouldStopConfig) {
            Mediator.activityPaused(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity == null) {
            Assert.assertFailed("activity should not be null");
            return;
        }

        Log.i("Activity Resumed: " + activity.getLocalClassName());

        // A missing intent counts as allowed, and getBooleanExtra returns false when the extra is
        // absent, so the check defaults to forwarding.
        boolean shouldStartConfig = (activity.getIntent() != null) ?
                !activity.getIntent().getBooleanExtra(INTENT_EXTRA_KEY_PREVENT_CONFIG, false)
                : true;
        if (shouldStartConfig) {
            // TaskManager is told first, and its return value alone decides whether Mediator hears
            // of the resume.
            boolean shouldResumeConfig = TaskManager.onActivityResumed(activity);
            if (shouldResumeConfig) {
                Mediator.activityResumed(activity);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if (activity == null) {
            Assert.assertFailed("activity should not be null");
            return;
        }

        Log.i("Activity SaveInstanceState: " + activity.getLocalClassName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (activity == null) {
            Assert.assertFailed("activity should not be null");
            return;
        }

        Log.i("Activity Started: " + activity.getLocalClassName());

        boolean shouldStartConfig = (activity.getIntent() != null) ?
                !activity.getIntent().getBooleanExtra(INTENT_EXTRA_KEY_PREVENT_CONFIG, false)
                : true;
        if (shouldStartConfig) {
            boolean shouldStartSession = TaskManager.onActivityStarted(activity);
            if (shouldStartSession) {
                Mediator.activityStarted(activity);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity == null) {
            Assert.assertFailed("activity should not be null");
            return;
        }

        Log.i("Activity Stopped: " + activity.getLocalClassName());

        // Unlike start, stop has no intent check, so an opted-out activity still reaches
        // TaskManager when it stops.
        boolean shouldStopSession = TaskManager.onActivityStopped(activity);
        if (shouldStopSession) {
            Mediator.activityStopped(activity);
        }
    }
}
