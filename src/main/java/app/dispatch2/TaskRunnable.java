/*
 * Runnable that performs one of two deferred actions on an untyped target. It either moves on from
 * the splash screen or records a screen name for the registration-complete dialog.
 */
package app.dispatch2;

import com.solleria.app.activities.SplashActivity;
import com.solleria.app.common.DMOApplication;
import com.solleria.app.dialog.RegistrationCompleteDialogFragment;

public final class TaskRunnable implements Runnable {
    public final int variant; public final Object target;
    public TaskRunnable(Object t, int variant) { this.variant=variant; this.target=t; }
    @Override public final void run() {
        final Object t = this.target;
        final int k = this.variant;
        switch (k) {
            // Variant 0 needs a SplashActivity. Any other variant needs a
            // RegistrationCompleteDialogFragment, or the cast throws.
            case 0:
                SplashActivity.proceedFromSplash((SplashActivity)t);
                return;
            default: {
                RegistrationCompleteDialogFragment f = (RegistrationCompleteDialogFragment) t;
                // requireContext throws if the fragment is no longer attached, so the screen name
                // is set only while it is attached.
                f.requireContext();
                DMOApplication.Companion.setScreenName("A-00-6-登録完了");
                return;
            }
        }
    }
}
