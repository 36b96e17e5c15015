/*
 * Shows an in-app message as a banner in a PopupWindow at the top of the host activity's window,
 * just below the status bar. The fragment itself is retained and draws only an empty placeholder
 * view. onCreate reads the message from the fragment arguments and builds a CTAController. The
 * first onResume calls show, which inflates and fills the banner and then posts the popup
 * placement; after that, a DisplayMini runnable runs the slide-in and image-bounce animations.
 * When the bounce ends, a Remover is scheduled ten seconds after creation to close the banner
 * through the controller, and an upward fling or a tap also goes through the controller. The hide
 * methods dismiss the popup, cancel pending runnables and can remove the fragment, and orientation
 * changes rebuild the banner without animation.
 */
package io.repro.android.message;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.repro.android.Assert;
import io.repro.android.Log;
import io.repro.android.Utils;
import io.repro.android.message.data.ImageStore;
import io.repro.android.message.model.InAppMessage;
import io.repro.android.message.model.Panel;
import io.repro.android.util.ViewUtils;

import java.lang.ref.WeakReference;

@TargetApi(14)
@SuppressLint("ClickableViewAccessibility")
public class BannerFragment extends Fragment implements CTAController.CTAView {

    /**
     * Argument key under which newInstance stores the serialized message and onCreate reads it
     * back.
     */
    private static final String IN_APP_MESSAGE_KEY = "io.repro.android.message.BannerFragment.IN_APP_MESSAGE_KEY";

    /**
     * Milliseconds added to mCreateTime to get the uptime at which Remover runs; created at uptime
     * 50000, the banner is closed at 60000 even if it was re-shown in between.
     */
    private static final int BANNER_REMOVE_TIME = 10000;

    /**
     * Created in onCreate on the calling thread's looper; DisplayMini and Remover are posted here,
     * and removeWindowAndCallbacks cancels them.
     */
    private Handler mHandler;
    private InAppMessage mInAppMessage = null;
    private CTAController mCTAController = null;
    private PopupWindow mPopupWindow;
    /**
     * Set by DisplayMini the first time it runs; later shows, such as after a rotation, skip both
     * the 500 ms delay and the entrance animations.
     */
    private boolean mOnceShowAnimationStarted;
    /**
     * SystemClock uptime taken in onCreate, the same clock Handler.postAtTime uses, so the
     * auto-close deadline stays fixed across re-shows.
     */
    private long mCreateTime;
    private Remover mRemover;
    private DisplayMini mDisplayMini;
    /**
     * Last seen orientation, replaced in onCreate with the real value and compared on each
     * configuration change or resume.
     */
    private int mCurrentOrientation = 1;
    /**
     * Set by the first onResume attempt, whether or not show succeeds, and cleared in onPause so
     * the next resume builds the banner again.
     */
    private boolean mShown;
    /**
     * Once an animated hide has started, reLayoutOnOrientationChanges stops rebuilding the banner,
     * so it is not brought back while leaving.
     */
    private boolean mOnceHideAnimationStarted;
    /**
     * Set once cleanUpView has tried to remove the fragment; onResume then only retries the
     * removal.
     */
    private boolean mCleanedUp;
    /**
     * Set by show to the banner content view; every runnable and hide path reads it and stops when
     * it is null or cleared.
     */
    private WeakReference<LinearLayout> mInAppViewRef;

    public static class SineBounceInterpolator implements Interpolator {

        @Override
        public float getInterpolation(float x) {
            // Computes 1 - cos(12x)·e^(-8x): at x=0 it gives 0, near x≈0.26 it overshoots to about
            // 1.12, and at x=1 it is about 0.9997. The image therefore grows past full size and
            // settles back.
            double y = -Math.cos(x * 2 * 6) * Math.pow(Math.E, -8 * x);
            return (float) y + 1.0F;
        }
    }

    public static class GestureListener implements GestureDetector.OnGestureListener {
        /**
         * Held weakly so a pending gesture does not keep a destroyed fragment alive.
         */
        private final WeakReference<BannerFragment> mManagerRef;

        public GestureListener(BannerFragment fragment) {

            this.mManagerRef = new WeakReference<>(fragment);
        }

        @Override
        public boolean onDown(MotionEvent motionEvent) {

            // Returning true on down lets the detector go on to receive the rest of the gesture,
            // which it needs to report flings and taps.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float v, float v2) {

            // A negative Y velocity is an upward fling, which closes with true; downward flings
            // are consumed without action.
            if (v2 < 0) {
                BannerFragment fragment = this.mManagerRef.get();
                if (fragment == null) {
                    return true;
                }

                fragment.mCTAController.closeDialog(true);
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {

        }

        @Override
        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float v, float v2) {

            // Scrolls are not consumed.
            return false;
        }

        @Override
        public void onShowPress(MotionEvent motionEvent) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {

            BannerFragment fragment = this.mManagerRef.get();
            if (fragment == null) {
                return false;
            }

            // A single tap runs action 0 through the controller, and its result decides whether
            // the touch counts as consumed.
            return fragment.mCTAController.performAction(0);
        }
    }

    /**
     * Posted by show's placement runnable once the popup is on screen. It wires touch handling,
     * runs the slide and image animations, and schedules auto-close.
     */
    public static class DisplayMini implements Runnable {

        private final WeakReference<BannerFragment> mFragmentRef;
        /**
         * When false, both animations get zero duration and offset, so the banner appears at once;
         * this happens on every show after the first.
         */
        private final boolean mWithAnimation;

        public DisplayMini(BannerFragment fragment, boolean withAnimation) {

            this.mFragmentRef = new WeakReference<>(fragment);
            this.mWithAnimation = withAnimation;
        }

        @Override
        public void run() {
            final BannerFragment fragment = mFragmentRef.get();
            if (fragment == null) {
                return;
            }

            Activity activity = fragment.getActivity();
            if (activity == null) {
                return;
            }

            if (fragment.mInAppViewRef == null) {
                // show sets the reference before it posts anything that creates this runnable, so
                // reaching here means that order was broken.
                Assert.assertFailed("fragment.mInAppViewRef should not be null.");
                return;
            }
            LinearLayout inAppView = fragment.mInAppViewRef.get();
            if (inAppView == null) {
                return;
            }

            Context applicationContext = activity.getApplicationContext();
            Resources resources = applicationContext.getResources();

            GestureListener listener = new GestureListener(fragment);
            final GestureDetector gestureDetector = new GestureDetector(activity, listener);

            Panel panel = fragment.mInAppMessage.getPanel();
            if (panel == null) {
                return;
            }

            inAppView.setVisibility(View.VISIBLE);
            inAppView.setBackgroundColor(panel.getWindowBackgroundColor());
            inAppView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // Every touch on the banner goes to the gesture detector, whose return value
                    // tells the view whether the event was consumed.
                    return gestureDetector.onTouchEvent(event);
                }
            });

            int imageId = Utils.RID(applicationContext,
                                    "io_repro_android_message_image", "id");
            ImageView imageView = (ImageView) inAppView.findViewById(imageId);

            int bannerHeight = resources.getDimensionPixelSize(Utils.RID(applicationContext,
                                                                         "io_repro_android_banner_height",
                                                                         "dimen"));
            // Starts one banner height above the final place and slides down to it, for example
            // from -64 px to 0 for a 64 px banner.
            TranslateAnimation slideUpNormal = new TranslateAnimation(0.0F, 0.0F, (float) -bannerHeight, 0.0F);
            slideUpNormal.setInterpolator(new DecelerateInterpolator());
            if (this.mWithAnimation) {
                slideUpNormal.setDuration(200L);
            } else {
                slideUpNormal.setDuration(0L);
            }
            inAppView.startAnimation(slideUpNormal);

            float halfBannerHeight = (float) bannerHeight / 2;
            // Scales from 0 to 1 around an absolute pivot of half the banner height on both axes
            // inside the image view, which is (32, 32) for a 64 px banner.
            ScaleAnimation scaleUpImage = new ScaleAnimation(0, 1, 0, 1, halfBannerHeight, halfBannerHeight);
            scaleUpImage.setInterpolator(new SineBounceInterpolator());
            if (this.mWithAnimation) {
                scaleUpImage.setDuration(400L);
                // Starts 200 ms in, when the slide ends, and lasts 400 ms.
                scaleUpImage.setStartOffset(200L);
            } else {
                scaleUpImage.setDuration(0L);
                scaleUpImage.setStartOffset(0L);
            }

            scaleUpImage.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationEnd(Animation anim) {

                    fragment.mRemover = new Remover(fragment);
                    // The deadline is absolute uptime, not a delay from now; if it has already
                    // passed, the handler runs Remover as soon as it can.
                    fragment.mHandler.postAtTime(fragment.mRemover, fragment.mCreateTime + BANNER_REMOVE_TIME);
                }

                @Override
                public void onAnimationRepeat(Animation anim) {

                }

                @Override
                public void onAnimationStart(Animation anim) {

                }
            });

            imageView.startAnimation(scaleUpImage);

            // Makes the next DisplayMini, such as after a rotation, skip animation and delay.
            fragment.mOnceShowAnimationStarted = true;
        }
    }

    /**
     * Auto-close runnable. It does nothing if the fragment, its reference, the activity or the
     * view is gone; otherwise it closes with false, while a fling closes with true.
     */
    public static class Remover implements Runnable {

        private final WeakReference<BannerFragment> mManagerRef;

        public Remover(BannerFragment fragment) {

            this.mManagerRef = new WeakReference<>(fragment);
        }

        @Override
        public void run() {

            BannerFragment fragment = this.mManagerRef.get();
            if (fragment == null) {
                return;
            }

            if (fragment.mInAppViewRef == null) {
                return;
            }
            Activity activity = fragment.getActivity();
            if (activity == null) {
                return;
            }
            LinearLayout inAppView = fragment.mInAppViewRef.get();
            if (inAppView == null) {
                return;
            }

            fragment.mCTAController.closeDialog(false);
        }
    }

    /**
     * Removes this fragment from the activity once. A commit that throws IllegalStateException,
     * for example after state is saved, is only logged, but the flag is still set so onResume
     * retries. With no activity it returns before setting the flag.
     */
    private void cleanUpView() {
        if (this.mCleanedUp) {
            return;
        }

        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        FragmentManager manager = activity.getFragmentManager();
        if (manager != null) {
            FragmentTransaction transaction = manager.beginTransaction();
            try {
                transaction.remove(this).commit();
            } catch (IllegalStateException e) {
                Log.v("Fragment transaction failed.", e);
            }
        }

        this.mCleanedUp = true;
    }

    /**
     * Retained so the fragment object survives configuration changes; the message travels as a
     * Serializable argument.
     */
    public static BannerFragment newInstance(InAppMessage inAppMessage) {

        BannerFragment fragment = new BannerFragment();
        fragment.setRetainInstance(true);

        Bundle bundle = new Bundle();
        bundle.putSerializable(IN_APP_MESSAGE_KEY, inAppMessage);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Rebuilds the banner only when the orientation value differs from the stored one and no
     * animated hide has begun. It hides without animation or fragment removal, then shows again,
     * ignoring show's result.
     */
    private void reLayoutOnOrientationChanges() {

        int newOrientation = getResources().getConfiguration().orientation;
        if (this.mCurrentOrientation != newOrientation) {
            this.mCurrentOrientation = newOrientation;
            if (!this.mOnceHideAnimationStarted) {
                hide(false, false);
                show();
            }
        }
    }

    /**
     * Each reference is nulled after use, so repeated calls do nothing extra; a placement runnable
     * still queued by show sees the null popup and stops.
     */
    private void removeWindowAndCallbacks() {

        if (this.mPopupWindow != null) {
            this.mPopupWindow.dismiss();
            this.mPopupWindow = null;
        }
        if (this.mRemover != null) {
            this.mHandler.removeCallbacks(this.mRemover);
            this.mRemover = null;
        }
        if (this.mDisplayMini != null) {
            this.mHandler.removeCallbacks(this.mDisplayMini);
            this.mDisplayMini = null;
        }
    }

    /**
     * Returns false if the message, activity, decor view or panel is missing, and true once the
     * popup placement is posted. Views are built now, but sizing and showing wait for the decor
     * view's post, and a failure there is only logged.
     */
    private boolean show() {
        if (this.mInAppMessage == null) {
            return false;
        }

        final Activity activity = getActivity();
        if (activity == null) {
            return false;
        }
        View baseView = activity.getWindow().getDecorView();
        if (baseView == null) {
            return false;
        }

        Context applicationContext = activity.getApplicationContext();
        Resources resources = applicationContext.getResources();

        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);

        LayoutInflater layoutInflater = activity.getLayoutInflater();
        RelativeLayout inAppViewPopup = (RelativeLayout) layoutInflater.inflate(
                Utils.RID(applicationContext, "io_repro_android_activity_message_mini_popup_root", "layout"),
                null, false);
        final LinearLayout inAppView = (LinearLayout) inAppViewPopup.findViewById(
                Utils.RID(
                        applicationContext,
                        "io_repro_android_activity_message_mini_wrapper",
                        "id"));
        TextView textView = (TextView) inAppView.findViewById(
                Utils.RID(
                        applicationContext,
                        "io_repro_android_message_title",
                        "id"));
        ImageView imageView = (ImageView) inAppView.findViewById(
                Utils.RID(
                        applicationContext,
                        "io_repro_android_message_image",
                        "id"));
        // Stored before the panel check, so a false return can still leave the reference set.
        this.mInAppViewRef = new WeakReference<>(inAppView);

        Panel panel = this.mInAppMessage.getPanel();
        if (panel == null) {
            return false;
        }
        int imageViewSideSize = resources.getDimensionPixelSize(Utils.RID(applicationContext,
                                                                          "io_repro_android_banner_image_view_side_size",
                                                                          "dimen"));
        int bannerHeight = resources.getDimensionPixelSize(Utils.RID(applicationContext,
                                                                     "io_repro_android_banner_height",
                                                                     "dimen"));
        // Rounds half up: a banner of 64 with a side of 48 gives (64-48+1)/2 = 8, and 65 with 48
        // gives 9. The margin is applied to the left, top and bottom.
        int imageViewMargin = (bannerHeight - imageViewSideSize + 1) / 2; // Half up.
        ViewUtils.setLayoutParamsMargin(imageView,
                                        imageViewMargin, imageViewMargin,
                                        0, imageViewMargin);

        textView.setText(panel.getBody());
        textView.setTextColor(panel.getBodyTextColor());

        // Without a stored image the image view keeps whatever the layout gives it.
        Pair<String, Bitmap> panelImage = ImageStore.getInstance(applicationContext).getPanelImage(panel);
        Bitmap bitmap = panelImage != null ? panelImage.second : null;
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }

        this.mPopupWindow = new PopupWindow(activity);
        this.mPopupWindow.setContentView(inAppViewPopup);

        this.mPopupWindow.setHeight(bannerHeight);

        this.mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Below code is effective in 16 or greater. Safely ignorable.
        this.mPopupWindow.getContentView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        final View finalBaseView = baseView;
        baseView.post(new Runnable() {
            @Override
            public void run() {

                // Stops if the banner was hidden between the post and this run.
                if (BannerFragment.this.mPopupWindow == null) {
                    return;
                }

                int statusBarHeight;
                // Without layout limits the visible frame does not exclude the status bar,
                // so its height is taken from the system resources.
                int systemUiVisibility = activity.getWindow().getAttributes().flags;
                if ((systemUiVisibility & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                    == WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) {
                    int resourceId = BannerFragment.this.getResources().getIdentifier(
                                                "status_bar_height", "dimen", "android");
                    statusBarHeight = resourceId > 0 ?
                                      BannerFragment.this.getResources().getDimensionPixelSize(resourceId) : 0;
                } else {
                    // Otherwise the top of the window's visible frame is the height taken by the
                    // status bar.
                    Rect rect = new Rect();
                    final View contentView = finalBaseView;
                    contentView.getWindowVisibleDisplayFrame(rect);
                    statusBarHeight = rect.top;
                }

                Point size = new Point();
                activity.getWindowManager().getDefaultDisplay().getSize(size);
                // extra width on the right, kept free by padding
                int plusWidth = size.x / 5;

                // For a 1080 px wide screen, plusWidth is 216, so the popup is 1296 wide; the
                // matching right padding keeps the content itself 1080 wide.
                BannerFragment.this.mPopupWindow.setWidth(
                        (size.x) + plusWidth
                );
                inAppView.setPadding(0, 0, plusWidth, 0);

                try {
                    // Placed at the left edge, directly below the status bar height computed
                    // above.
                    BannerFragment.this.mPopupWindow.showAtLocation(finalBaseView,
                                                                    Gravity.TOP | Gravity.LEFT,
                                                                    0, statusBarHeight);

                } catch (WindowManager.BadTokenException e) {
                    Log.v(e.toString());
                    return;
                }
                // Only the first display animates and waits 500 ms; later displays run immediately
                // and without animation.
                BannerFragment.this.mDisplayMini = new DisplayMini(BannerFragment.this,
                                                       !BannerFragment.this.mOnceShowAnimationStarted);
                if (BannerFragment.this.mOnceShowAnimationStarted) {
                    BannerFragment.this.mHandler.post(BannerFragment.this.mDisplayMini);
                } else {
                    BannerFragment.this.mHandler.postDelayed(BannerFragment.this.mDisplayMini, 500L);
                }
            }
        });

        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        reLayoutOnOrientationChanges();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.mShown = false;
        this.mCleanedUp = false;
        this.mOnceShowAnimationStarted = false;
        this.mOnceHideAnimationStarted = false;
        // Created here, before any early return, so later posts and removals always have a
        // handler.
        this.mHandler = new Handler();
        this.mCreateTime = SystemClock.uptimeMillis();

        Bundle arguments = getArguments();
        if (arguments == null) {
            Log.e("arguments of BannerFragment is null.");
            return;
        }

        Activity activity = getActivity();
        if (activity == null) {
            Log.e("Failed to show In-App message: something goes wrong while creating Fragment");
            return;
        }

        // Both stay null if the arguments or the activity were missing above.
        this.mInAppMessage = (InAppMessage) arguments.getSerializable(IN_APP_MESSAGE_KEY);
        this.mCTAController = new CTAController(BannerFragment.this, this.mInAppMessage);
        // Called once per fragment creation, before anything is shown.
        this.mCTAController.claimThisMessageShouldDisplay();

        // Baseline for reLayoutOnOrientationChanges.
        this.mCurrentOrientation = activity.getApplicationContext().getResources().getConfiguration().orientation;
    }

    /**
     * The banner lives in a PopupWindow, so the fragment contributes only an empty view; it uses
     * the container's context when no activity is attached.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        Activity activity = getActivity();
        if (activity != null) {
            return new View(activity.getApplicationContext());
        } else {
            return new View(container.getContext());

        }
    }

    /**
     * Dismisses the popup without animation and keeps the fragment; clearing mShown makes the next
     * onResume build the banner anew.
     */
    @Override
    public void onPause() {

        super.onPause();

        this.mShown = false;
        hide(false, false);
    }

    @Override
    public void onResume() {

        super.onResume();

        // After cleanup only the fragment removal is retried, for example when an earlier commit
        // failed after state was saved.
        if (this.mCleanedUp) {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            FragmentManager manager = activity.getFragmentManager();
            if (manager == null) {
                return;
            }
            try {
                manager.beginTransaction().remove(this).commit();
            } catch (IllegalStateException e) {
                Log.v("Fragment transaction failed.", e);
            }
            return;
        }

        // First resume after creation or a pause: on failure, any partial window and callbacks are
        // torn down, the fragment is removed and the controller's display state is cleared.
        if (!this.mShown) {
            boolean success = show();
            mShown = true;

            if (!success) {
                removeWindowAndCallbacks();
                cleanUpView();
                mCTAController.clearDisplayState();
            }
            return;
        }

        reLayoutOnOrientationChanges();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {

        super.onStart();
    }

    /**
     * @inheritDoc
     */
    @Override
    public void hide() {
        // Animated hide that also removes the fragment when done.
        this.hide(true, true);
    }

    /**
     * @param withAnimation if animation is displayed.
     * @param doCleanUp if clean up resources.
     */
    private void hide(boolean withAnimation, final boolean doCleanUp) {
        // Does nothing if the activity or the banner view is gone.
        final Activity activity = this.getActivity();
        if (activity == null) {
            return;
        }
        if (this.mInAppViewRef == null) {
            return;
        }
        final LinearLayout inAppView = this.mInAppViewRef.get();
        if (inAppView == null) {
            return;
        }

        Context applicationContext = activity.getApplicationContext();
        if (withAnimation) {
            Animator animator = AnimatorInflater.loadAnimator(
                    applicationContext,
                    Utils.RID(applicationContext, "io_repro_android_slide_down", "anim"));
            animator.setTarget(inAppView);
            // Ending and cancelling both run the same teardown, so an interrupted slide-down still
            // dismisses the popup and, if asked, removes the fragment.
            animator.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                    removeWindowAndCallbacks();
                    if (doCleanUp) {
                        cleanUpView();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                    removeWindowAndCallbacks();
                    if (doCleanUp) {
                        cleanUpView();
                    }
                }
            });
            animator.start();

            // Set right after starting, so a rotation during the slide-down does not rebuild the
            // banner.
            this.mOnceHideAnimationStarted = true;
        } else {
            // The non-animated path tears down at once and is used by onPause and by orientation
            // rebuilds.
            removeWindowAndCallbacks();
            if (doCleanUp) {
                this.cleanUpView();
            }
        }
    }
}
