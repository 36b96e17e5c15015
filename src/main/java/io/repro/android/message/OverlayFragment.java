/*
 * Shows an in-app message as a full-window dialog that first displays a progress view while the
 * panel image is fetched, then fills in title, body, image and zero to two buttons. onCreateDialog
 * reads the message from the arguments, creates the CTAController and, while still loading,
 * fetches the panel image on a shared background thread. When the fetch succeeds, showContent runs
 * on the UI thread and onCreateInAppMessage lays out the content. If no panel image loads, the
 * controller's crashDialog is called instead. The loading and layout-done flags are saved across
 * recreation, so a restored fragment neither fetches again nor replays the fade-in.
 */
package io.repro.android.message;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.repro.android.Log;
import io.repro.android.Utils;
import io.repro.android.message.data.ImageStore;
import io.repro.android.message.model.InAppMessage;
import io.repro.android.message.model.Panel;
import io.repro.android.util.ViewUtils;

import java.util.concurrent.ExecutorService;

/**
 * {@link android.app.DialogFragment} that shows InAppMessage.
 */
public class OverlayFragment extends android.app.DialogFragment implements CTAController.CTAView{

    /**
     * A single thread shared by every instance, so image fetches for overlays run one at a time
     * and off the UI thread.
     */
    private static final ExecutorService sExecutor =
        Utils.newSingleThreadExecutor("io.repro.android.message.OverlayFragment");

    /**
     * InAppMessage that is wrapped in this Fragment.
     */
    private InAppMessage mInAppMessage = null;

    /**
     * Created in onCreateDialog from this view and the message; handles button actions, closing
     * and failure, and calls back into hide().
     */
    private CTAController mCTAController = null;

    /**
     * Set when onCreateDialog finds no message in the arguments; onActivityCreated then dismisses
     * the dialog.
     */
    private boolean mErrorOnCreate = false;

    /**
     * True while the panel image is being fetched. While it is true, content layout is skipped and
     * the back key is ignored. It defaults to true so that a new fragment starts the fetch, and it
     * is saved and restored with the instance state.
     */
    private boolean mOnProgress = true;

    /**
     * Records that content has been laid out once, so the fade-in plays only the first time,
     * including after recreation.
     */
    private boolean mIsLayoutCompleted = false;

    private static final String IN_APP_MESSAGE_KEY = "io.repro.android.message.OverlayFragment.IN_APP_MESSAGE_KEY";

    private static final String ON_PROGRESS_STATE_KEY = "io.repro.android.message.OverlayFragment.ON_PROGRESS_STATE_KEY";

    private static final String IS_LAYOUT_COMPLETE_STATE_KEY = "io.repro.android.message.OverlayFragment.IS_LAYOUT_COMPLETE_STATE_KEY";

    /**
     * Selects the portrait or landscape width-percent resources; it is refreshed in
     * onCreateDialog, showContent and onConfigurationChanged.
     */
    private int mCurrentOrientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * The message travels in the arguments bundle as a Serializable, so a recreated fragment can
     * read it back in onCreateDialog.
     */
    public static OverlayFragment newInstance(InAppMessage aMessage) {
        OverlayFragment fragment = new OverlayFragment();
        Bundle args = new Bundle();
        args.putSerializable(IN_APP_MESSAGE_KEY, aMessage);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Calculates size of ImageView. The image is fit into the layout limit keeping its aspect ratio.
     * @param message message to retrieve image.
     * @param activity activity to retrieve context.
     * @return size of ImageView
     */
    private Point calcImageViewSize(InAppMessage message, Activity activity) {
        // Without an activity or panel the size is 0 x 0.
        if (activity == null) {
            return new Point(0, 0);
        }
        Context applicationContext = activity.getApplicationContext();

        Panel panel = message.getPanel();
        if (panel == null) {
            return new Point(0, 0);
        }
        // The image store returns a pair whose second element is the image's pixel size.
        Pair imageData =
                ImageStore.getInstance(applicationContext).getPanelImageSize(panel);
        Point contentSize = null;
        if (imageData != null) {
            contentSize = (Point) imageData.second;
        }

        // A zero width or height would make the aspect ratio below divide by zero, so these cases
        // yield 0 x 0.
        if (contentSize == null || contentSize.x == 0 || contentSize.y == 0) {
            Log.v("image failed to load from data (size is zero): " + "[" + 0 + "]");
            return new Point(0, 0);
        }

        // calculates flexible size based on aspect ratio.
        Point limit = getImageViewSizeLimitOnLayout(activity);
        int maximumWidth = limit.x;
        int maximumHeight = limit.y;
        // For example, with a limit of 800 x 800 and a 400 x 200 image, imageRatio is 2.0 and
        // layoutRatio is 1.0, so the height becomes round(800 / 2.0) = 400, giving 800 x 400. A
        // 200 x 400 image gives round(800 * 0.5) = 400 x 800 instead.
        float imageRatio = (float)contentSize.x / contentSize.y;
        float layoutRatio = (float)maximumWidth / maximumHeight;
        if(imageRatio > layoutRatio) {
            // image is wider than the layout, so the width is the limit.
            maximumHeight = Math.round(maximumWidth / imageRatio);
        } else {
            // image is taller than the layout, so the height is the limit.
            maximumWidth = Math.round(maximumHeight * imageRatio);
        }
        return new Point(maximumWidth, maximumHeight);
    }

    private void crashDialogOnUiThread(final Activity activity){
        activity.runOnUiThread(new Runnable(){
            public void run() {
                Log.v("Failed to load image for InApp message: "
                        + mInAppMessage.getId());
                mCTAController.crashDialog();
            }
        });
    }

    /**
     * Builds the box the image must fit. In portrait it is a square whose side is the window width
     * times the portrait percent over 100, so a 1080-wide window at 80 gives 864 x 864. Otherwise
     * it uses the window width and height, each scaled by the landscape percent. The
     * multiplication happens before the integer division.
     */
    private Point getImageViewSizeLimitOnLayout(Activity activity) {
        if (activity == null) {
            return new Point();
        }

        Point windowSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(windowSize);
        Resources res = activity.getResources();
        if (mCurrentOrientation != Configuration.ORIENTATION_LANDSCAPE) {
            return new Point(
                    windowSize.x * res.getInteger(Utils.RID(activity,
                            "io_repro_android_base_view_content_width_percent_w_overlay_portrait", "integer")) / 100,
                    windowSize.x * res.getInteger(Utils.RID(activity,
                            "io_repro_android_base_view_content_width_percent_w_overlay_portrait", "integer")) / 100);
        } else {
            return new Point(
                    windowSize.x * res.getInteger(Utils.RID(activity,
                            "io_repro_android_base_view_content_width_percent_w_overlay_landscape", "integer")) / 100,
                    windowSize.y * res.getInteger(Utils.RID(activity,
                            "io_repro_android_base_view_content_width_percent_w_overlay_landscape", "integer")) / 100);
        }
    }

    private boolean hasMessageObject() {
        if (mInAppMessage != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The progress wrapper exists only once the overlay layout is inflated, so its presence tells
     * whether setContentView already ran; inflating again would replace all views.
     */
    private boolean isContentViewSet(Dialog dialog, Context applicationContext) {
        int progressWrapper = Utils.RID(applicationContext, "io_repro_android_progress_progress_dialog_wrapper", "id");
        return dialog.findViewById(progressWrapper) != null;
    }

    /**
     *
     * @param dialog to dynamically extract views
     * @param activity to get Context, Display, and Resources
     */
    private void onCreateInAppMessage(Dialog dialog, Activity activity) {
        // Called from onCreateDialog, showContent and onConfigurationChanged. Each call sets the
        // window background and makes sure the layout is inflated, but the content is filled only
        // after the image fetch has finished.
        Context applicationContext = activity.getApplicationContext();
        Resources res = applicationContext.getResources();
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point windowSize = new Point();
        display.getSize(windowSize);
        final Panel panel = mInAppMessage.getPanel();
        // With no panel, the dialog is left without a background color or layout.
        if(panel == null){
            return;
        }
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(panel.getWindowBackgroundColor()));

        if (!isContentViewSet(dialog, applicationContext)) {
            dialog.setContentView(
                    Utils.RID(applicationContext, "io_repro_android_fragment_message_overlay", "layout"));
        }
        RelativeLayout aView = (RelativeLayout)dialog.findViewById(
                Utils.RID(applicationContext, "io_repro_android_message_root", "id"));

        FrameLayout imageWrapper = (FrameLayout)dialog.findViewById(
                Utils.RID(applicationContext, "io_repro_android_message_image_wrapper", "id"));
        ImageView imageView = (ImageView)dialog.findViewById(
                Utils.RID(applicationContext, "io_repro_android_message_image", "id"));
        LinearLayout textWrapper = (LinearLayout)dialog.findViewById(
                Utils.RID(applicationContext, "io_repro_android_message_text_wrapper", "id"));
        View title = dialog.findViewById(
                Utils.RID(applicationContext, "io_repro_android_message_title", "id"));
        View subtext = dialog.findViewById(
                Utils.RID(applicationContext, "io_repro_android_message_subtext", "id"));
        View button2Wrapper = (LinearLayout)dialog.findViewById(
                Utils.RID(applicationContext, "io_repro_android_message_button2_wrapper", "id"));
        RoundCornerButton cta = (RoundCornerButton)dialog.findViewById(
                Utils.RID(applicationContext, "io_repro_android_message_button", "id"));
        RoundCornerButton button1 = (RoundCornerButton)dialog.findViewById(
                Utils.RID(applicationContext, "io_repro_android_message_button_1", "id"));
        RoundCornerButton button2 = (RoundCornerButton)dialog.findViewById(
                Utils.RID(applicationContext, "io_repro_android_message_button_2", "id"));
        View exitWrapper = (LinearLayout)dialog.findViewById(
                Utils.RID(applicationContext, "io_repro_android_button_exit_wrapper", "id"));

        // the content is laid out only after the image has been fetched.
        if (!mOnProgress) {
            // Before the fragment is resumed this returns early; the showContent call from
            // onResume does the layout later.
            if (!isResumed()) {
                return;
            }
            LinearLayout progress = (LinearLayout)dialog.findViewById(
                    Utils.RID(applicationContext, "io_repro_android_progress_progress_dialog_wrapper", "id"));
            // hide progress wrapper
            progress.setVisibility(View.GONE);

            View root = (RelativeLayout)dialog.findViewById(
                    Utils.RID(applicationContext, "io_repro_android_message_root", "id"));
            root.setVisibility(View.VISIBLE);

            // fade in only on the first layout.
            if (!mIsLayoutCompleted) {
                AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
                alphaAnimation.setFillAfter(true);
                alphaAnimation.setDuration(res.getInteger(android.R.integer.config_shortAnimTime));
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.addAnimation(alphaAnimation);
                animationSet.setDuration(res.getInteger(android.R.integer.config_shortAnimTime));
                root.startAnimation(animationSet);
            }
            // Set even when the animation is skipped, so later relayouts after rotation or resume
            // appear without fading.
            mIsLayoutCompleted = true;

            // Any orientation other than portrait, including undefined, uses the landscape
            // percent. For example, a 1080-wide window at 80 percent gives 864-pixel text and
            // button widths.
            if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                int width = windowSize.x * res.getInteger(Utils.RID(applicationContext,
                        "io_repro_android_base_view_content_width_percent_w_overlay_portrait", "integer")) / 100;
                ViewUtils.setLayoutParamsWidth(title, width);
                ViewUtils.setLayoutParamsWidth(subtext, width);
                ViewUtils.setLayoutParamsWidth(cta, width);
                ViewUtils.setLayoutParamsWidth(button2Wrapper, width);
            } else {
                int width = windowSize.x * res.getInteger(Utils.RID(applicationContext,
                        "io_repro_android_base_view_content_width_percent_w_overlay_landscape", "integer")) / 100;
                ViewUtils.setLayoutParamsWidth(title, width);
                ViewUtils.setLayoutParamsWidth(subtext, width);
                ViewUtils.setLayoutParamsWidth(cta, width);
                ViewUtils.setLayoutParamsWidth(button2Wrapper, width);
            }

            // set title
            if (title != null) {
                // A null or empty title hides the title view rather than leaving an empty gap.
                if (panel.getTitle() != null && panel.getTitle().length() > 0) {
                    if (title instanceof TextView) {
                        TextView text = (TextView) title;
                        text.setText(panel.getTitle());
                        text.setTextColor(panel.getTitleTextColor());
                    } else if (title instanceof MultiLineTextView) {
                        int textSize = (int)res.getDimensionPixelSize(
                                Utils.RID(applicationContext, "io_repro_android_text_size_title", "dimen"));
                        MultiLineTextView text = (MultiLineTextView)title;
                        text.setText(panel.getTitle());
                        text.setTextSize(textSize);
                        text.setTextColor(panel.getTitleTextColor());
                    }
                } else {
                    title.setVisibility(View.GONE);
                }
            }
            // set body text
            if (subtext != null) {
                // A null or empty body hides the body view.
                if (panel.getBody() != null && panel.getBody().length() > 0) {
                    if (subtext instanceof TextView) {
                        TextView text = (TextView) subtext;
                        text.setText(panel.getBody());
                        text.setTextColor(panel.getBodyTextColor());
                    } else if (subtext instanceof MultiLineTextView) {
                        int textSize = (int)res.getDimensionPixelSize(
                                Utils.RID(applicationContext, "io_repro_android_text_size_body", "dimen"));
                        MultiLineTextView text = (MultiLineTextView)subtext;
                        text.setText(panel.getBody());
                        text.setTextSize(textSize);
                        text.setTextColor(panel.getBodyTextColor());
                    }
                } else {
                    subtext.setVisibility(View.GONE);
                }
            }
            // Counts non-empty action labels; this count alone decides which button layout is
            // shown below.
            int buttonCount = 0;
            if (panel.getCallToAction1() != null && panel.getCallToAction1().length() > 0) {
                ++buttonCount;
            }
            if (panel.getCallToAction2() != null && panel.getCallToAction2().length() > 0) {
                ++buttonCount;
            }
            // If the store has no bitmap, the image view keeps whatever the layout gave it and is
            // not resized.
            Pair imageData = ImageStore.getInstance(applicationContext).getPanelImage(panel);
            Bitmap image = null;
            if (imageData != null) {
                image = (Bitmap) imageData.second;
            }
            if (image != null) {
                imageView.setImageBitmap(image);
                Point viewSize = calcImageViewSize(mInAppMessage, activity);
                if (viewSize != null) {
                    ViewUtils.setLayoutParamsSize(imageView, viewSize);
                } else {
                    Log.e("Calculated size of ImageView is null");
                }
            }

            // set button
            if (buttonCount > 1) {
                cta.setVisibility(View.GONE);
                button2Wrapper.setVisibility(View.VISIBLE);
            } else if (buttonCount == 1) {
                cta.setVisibility(View.VISIBLE);
                button2Wrapper.setVisibility(View.GONE);
            } else {
                cta.setVisibility(View.GONE);
                button2Wrapper.setVisibility(View.GONE);
            }
            // With two actions each button passes its own index to the controller; otherwise the
            // single button is wired to index 0 with the first action's label and colors.
            if (buttonCount > 1) {
                button1.setText(panel.getCallToAction1());
                button1.setTextColor(panel.getCallToAction1TextColor());
                button1.setBackgroundColor(panel.getCallToAction1BackgroundColor());
                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCTAController.performAction(0);
                    }
                });

                button2.setText(panel.getCallToAction2());
                button2.setTextColor(panel.getCallToAction2TextColor());
                button2.setBackgroundColor(panel.getCallToAction2BackgroundColor());
                button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCTAController.performAction(1);
                    }
                });
            } else {
                cta.setText(panel.getCallToAction1());
                cta.setTextColor(panel.getCallToAction1TextColor());
                cta.setBackgroundColor(panel.getCallToAction1BackgroundColor());
                cta.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCTAController.performAction(0);
                    }
                });
            }
            // The exit control passes true to closeDialog, whereas the back key passes false.
            exitWrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCTAController.closeDialog(true);
                }
            });

            // root spans the full window width.
            ViewUtils.setLayoutParamsWidth(aView, windowSize.x);
        }
    }

    /**
     * Re-reads the orientation from the activity's resources before relaying out. It returns
     * quietly if the dialog or activity is already gone, for example when the fetch finishes after
     * detach.
     */
    private void showContent() {
        Dialog dialog = getDialog();
        Activity activity = getActivity();
        if (dialog == null || activity == null) {
            return;
        }
        int newOrientation = activity.getResources().getConfiguration().orientation;
        mCurrentOrientation = newOrientation;
        onCreateInAppMessage(dialog, activity);
    }

    /**
     * Called by the controller to close the overlay; dismissing is skipped when no dialog exists.
     */
    @Override
    public void hide() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Dismissal happens here rather than in onCreateDialog, which must still return a dialog.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        if (mErrorOnCreate) {
            dialog.dismiss();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        // Only a real orientation change triggers work. The layout is inflated afresh because
        // widths and image limits depend on orientation.
        int newOrientation = newConfig.orientation;
        if (mCurrentOrientation != newOrientation) {
            mCurrentOrientation = newOrientation;

            if (hasMessageObject()) {
                dialog.setContentView(
                        Utils.RID(activity.getApplicationContext(), "io_repro_android_fragment_message_overlay", "layout"));
                onCreateInAppMessage(dialog, activity);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog built by the superclass is not used; a styled one is created below.
        super.onCreateDialog(savedInstanceState);

        final Activity activity = getActivity();
        if (activity == null) {
            Log.e("Failed to show In-App message: something goes wrong while creating Fragment");
            // Without an activity no dialog can be built, so null is returned.
            return null;
        }
        final Context context = activity.getApplicationContext();

        Dialog dialog = new Dialog(activity, Utils.RID(activity, "io_repro_android_InAppDialog", "style"));
        Window window = dialog.getWindow();
        // keep fullscreen when the host activity is fullscreen.
        if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Non-cancelable, so the back key and outside touches do not dismiss it directly; closing
        // goes through the key listener and the controller.
        setCancelable(false);

        Bundle args = getArguments();
        // On recreation, restores the loading and layout flags; the defaults match a fresh
        // fragment.
        if(savedInstanceState != null) {
            mOnProgress = savedInstanceState.getBoolean(ON_PROGRESS_STATE_KEY, true);
            mIsLayoutCompleted = savedInstanceState.getBoolean(IS_LAYOUT_COMPLETE_STATE_KEY, false);
        }
        // Must run before the controller is built and before the fetch, which both use the
        // message.
        mInAppMessage = (InAppMessage)args.getSerializable(IN_APP_MESSAGE_KEY);
        mCTAController = new CTAController(this, mInAppMessage);
        mCTAController.claimThisMessageShouldDisplay();

        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // No dimming; the window background color set from the panel covers the screen instead.
        window.setDimAmount(0);

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Back is ignored while the image loads. Returning false lets the dialog see the
                // key too, but it is not cancelable.
                if(mOnProgress){
                    // do nothing
                } else {
                    // when back key is pressed.
                    if( keyEvent.getAction() == KeyEvent.ACTION_UP && i == KeyEvent.KEYCODE_BACK ){
                        mCTAController.closeDialog(false);
                    }
                }
                return false;
            }
        });

        // Fetches only for a new fragment or one recreated mid-load; a restored, already loaded
        // fragment skips straight to layout.
        if(hasMessageObject() && mOnProgress) {
            sExecutor.execute(new Runnable(){
                @Override
                public void run() {
                    Panel panel = mInAppMessage.getPanel();
                    if(panel == null){
                        crashDialogOnUiThread(activity);
                        return;
                    }

                    // Runs on the executor thread and completes before the status check that
                    // follows.
                    ImageStore.getInstance(context).fetchPanelImageUrgent(panel);

                    // If no panel image loaded successfully, the dialog is torn down through the
                    // controller on the UI thread.
                    if (!mInAppMessage.hasAnyPanelWithImageStatusOK()) {
                        crashDialogOnUiThread(activity);
                        return;
                    }

                    // call showContent on UI thread
                    mOnProgress = false;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showContent();

                            // The message is reported as shown only after its content has been
                            // laid out.
                            InAppMessageManager manager = InAppMessageManager.getInstance();
                            if (manager != null) {
                                manager.treatMessageAsShown(mInAppMessage, activity);
                            }
                        }
                    });
                }
            });
        }

        mCurrentOrientation = context.getResources().getConfiguration().orientation;

        // A dialog is still returned so that onActivityCreated can dismiss it.
        if (!hasMessageObject()) {
            mErrorOnCreate = true;
            return dialog;
        }

        // On a fresh fragment this only inflates the layout with its progress view; the content is
        // filled once the fetch ends.
        onCreateInAppMessage(dialog, activity);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lays out content when the image was already loaded, as after recreation or when the
        // fetch finished before resume.
        showContent();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // These two flags are the only state saved; the message itself comes back from the
        // arguments.
        bundle.putBoolean(ON_PROGRESS_STATE_KEY, mOnProgress);
        bundle.putBoolean(IS_LAYOUT_COMPLETE_STATE_KEY, mIsLayoutCompleted);
    }

    /**
     * Skips showing when a fragment with the same tag already exists.
     */
    @Override
    public void show(FragmentManager fragmentManager, String tag){
        // Prevents a second overlay for the same tag, for example when a show request repeats
        // before the first one is gone.
        if ( fragmentManager.findFragmentByTag(tag) != null ) {
            Log.v("Fragment for " + tag + " has been already instantiated.");
            return;
        }
        super.show(fragmentManager, tag);
    }

}
