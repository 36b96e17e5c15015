/*
 * Displays an in-app message as a full-screen, non-cancelable dialog and serves as the view that a
 * CTAController drives. onCreateDialog reads the serialized message from the arguments, restores
 * the loading and fade-in flags, and while still loading queues a job on a shared worker thread.
 * That job fetches the panel image, clears mOnProgress, and then on the UI thread calls
 * showContent and reports the message as shown. onCreateInAppMessage is the single layout routine,
 * called from onCreateDialog, onResume, that loader callback and orientation changes. It fills
 * views, sizes the image and wires the buttons only once loading has finished and the fragment is
 * resumed.
 */
package io.repro.android.message;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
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
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.repro.android.Log;
import io.repro.android.Utils;
import io.repro.android.message.data.ImageStore;
import io.repro.android.message.model.InAppMessage;
import io.repro.android.message.model.Panel;
import io.repro.android.util.ImageUtils;
import io.repro.android.util.ViewUtils;

import java.util.concurrent.ExecutorService;

/**
 * A DialogFragment implementation to be used for in-app message
 */
public class DialogFragment extends android.app.DialogFragment implements CTAController.CTAView {
    /**
     * Bundle key under which newInstance stores the serialized InAppMessage; onCreateDialog reads
     * it back from getArguments().
     */
    public static final String IN_APP_MESSAGE_KEY = "io.repro.android.message.DialogFragment.IN_APP_MESSAGE_KEY";
    /**
     * Keys that save mOnProgress and mIsLayoutCompleted across recreation, so a restored fragment
     * skips an image fetch that already finished and does not replay the fade-in.
     */
    private static final String ON_PROGRESS_STATE_KEY = "io.repro.android.message.DialogFragment.ON_PROGRESS_STATE_KEY";
    private static final String IS_LAYOUT_COMPLETE_STATE_KEY = "io.repro.android.message.DialogFragment.IS_LAYOUT_COMPLETE_STATE_KEY";

    /**
     * One worker thread is shared by every instance, so image fetches for several dialogs run one
     * at a time in submission order.
     */
    private static final ExecutorService sExecutor = Utils.newSingleThreadExecutor("io.repro.android.message.DialogFragment");

    /**
     * Set from the arguments in onCreateDialog; when it is null there, mErrorOnCreate is set.
     */
    private InAppMessage mInAppMessage = null;
    /**
     * Built in onCreateDialog with this fragment as its view; button clicks, the back key, the
     * close button and load failures are all routed through it.
     */
    private CTAController mCTAController = null;
    /**
     * Set by onCreateDialog when there is no message; onActivityCreated then dismisses the dialog
     * instead of sizing its window.
     */
    private boolean mErrorOnCreate = false;
    /**
     * Stays true until the background fetch finishes. While it is true only the progress layout
     * shows and the back key is ignored. It is written on the worker thread and read on the UI
     * thread.
     */
    private boolean mOnProgress = true;
    /**
     * Becomes true after the first fade-in, so later relayouts on resume or rotation show the
     * content without animating it again.
     */
    private boolean mIsLayoutCompleted = false;

    /**
     * Last applied orientation. getImageViewSizeLimitOnLayout picks its landscape or portrait
     * percentages from it, and onConfigurationChanged returns early when it is unchanged.
     */
    private int mCurrentOrientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * Fits the stored image size into the box from getImageViewSizeLimitOnLayout while keeping its
     * aspect ratio. It returns (0,0) when there is no activity, no panel, or no known non-zero
     * image size.
     */
    private Point calcImageViewSize(InAppMessage message, Activity activity) {
        if (activity == null) {
            return new Point(0, 0);
        }

        Context context = activity.getApplicationContext();
        Panel panel = message.getPanel();
        if (panel == null) return new Point(0, 0);

        Pair<String, Point> image = ImageStore.getInstance(context).getPanelImageSize(panel);
        Point pt = null;
        if (image != null) {
            pt = image.second;
        }
        // The zero checks also keep the ratio below from dividing by a zero height.
        if (pt == null || pt.x == 0 || pt.y == 0) {
            Log.v("image failed to load from data (size is zero): [0]");
            return new Point(0, 0);
        }

        Point imageViewPt = getImageViewSizeLimitOnLayout(activity);
        int imageViewXAbsMax = imageViewPt.x;
        int imageViewYAbsMax = imageViewPt.y;
        int pw = 0;
        int ph = 0;

        // image size is larger than expected size => resize image size to
        // expected
        float imageRate = (float) pt.x / (float) pt.y;
        float panelViewRate = (float) imageViewXAbsMax / imageViewYAbsMax;
        // A wider-than-box image is bounded by the box width, otherwise by its height. Example: an
        // image of 1000x500 (rate 2.0) in an 800x600 box (rate 1.33) gives width 800 and height
        // round(800/2.0)=400.
        if (imageRate > panelViewRate) {
            // flexible to height
            pw = imageViewXAbsMax;
            ph = Math.round(pw / imageRate);
        } else {
            // flexible to width
            ph = imageViewYAbsMax;
            pw = Math.round(ph * imageRate);
        }
        // physical pixels, not logical pixels
        return new Point(pw, ph);
    }

    /**
     * True when ImageStore holds an entry for the panel image; when it is false,
     * onCreateInAppMessage sizes the panel from the screen width instead.
     */
    private static boolean canDisplayImage(Context context,
                                           Panel panel) {
        Pair<String, Bitmap> image = ImageStore.getInstance(context).getPanelImage(panel);
        return image != null;
    }

    /**
     * Callers run on the worker thread, so the controller's crashDialog is posted to the UI
     * thread.
     */
    private void crashDialogOnUiThread(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.v("Failed to load image for InApp message: " + mInAppMessage.getId());
                mCTAController.crashDialog();
            }
        });
    }

    /**
     * Stretches the dialog window over the whole screen. It is called after the activity is
     * created and again after each orientation relayout.
     */
    private void doLayoutOnActivityCreated() {
        Window w = this.getDialog().getWindow();
        w.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    /**
     * Builds the largest image box as screen percentages from integer resources, chosen by
     * mCurrentOrientation, and then caps each side. In portrait both sides are taken as
     * percentages of the display width. Example: a 1080 px wide portrait screen at 80 percent
     * gives 864, which is capped to 800 on a display that is not large.
     */
    private final Point getImageViewSizeLimitOnLayout(Activity activity) {
        if (activity == null) return new Point();

        Context applicationContext = activity.getApplicationContext();

        Point displaySize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(displaySize);
        Resources resources = activity.getResources();

        int widthLimit;
        int heightLimit;
        // rate of screen width or height
        if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            widthLimit = displaySize.x
                    * resources.getInteger(Utils.RID(activity, "io_repro_android_max_image_view_width_percent_w_dialog_landscape", "integer"))
                    / 100;
            heightLimit = displaySize.y
                    * resources.getInteger(Utils.RID(activity, "io_repro_android_max_image_view_height_percent_h_dialog_landscape", "integer"))
                    / 100;
        } else {
            widthLimit = displaySize.x
                    * resources.getInteger(Utils.RID(activity, "io_repro_android_max_image_view_width_percent_w_dialog_portrait", "integer"))
                    / 100;
            heightLimit = displaySize.x
                    * resources.getInteger(Utils.RID(activity, "io_repro_android_max_image_view_height_percent_w_dialog_portrait", "integer"))
                    / 100;
        }

        // Allow larger size for large displays
        int fixedLimit = ImageUtils.isLargeDisplay(applicationContext) ? 1600 : 800;
        // The fixed cap is 1600 px on large displays and 800 px otherwise, applied to each side
        // independently.
        widthLimit = Math.min(widthLimit, fixedLimit); // [physical px]
        heightLimit = Math.min(heightLimit, fixedLimit); // [physical px]

        return new Point(widthLimit, heightLimit);
    }

    private boolean hasMessageObject() {
        return mInAppMessage != null;
    }

    /**
     * The progress wrapper serves as a marker: if it can be found, one of the message layouts is
     * already set, so setContentView is not repeated and the existing views keep their state.
     */
    private boolean isContentViewSet(Dialog dialog, Context context) {
        View view = dialog.findViewById(Utils.RID(context, "io_repro_android_progress_progress_dialog_wrapper", "id"));
        return view != null;
    }

    /**
     * The message travels in the fragment arguments, which the framework keeps when it recreates
     * the fragment; onCreateDialog reads it from there.
     */
    public static DialogFragment newInstance(InAppMessage message) {
        DialogFragment fragment = new DialogFragment();

        Bundle args = new Bundle();
        args.putSerializable(IN_APP_MESSAGE_KEY, message);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Sets the window color and content layout on every call. Only after loading finishes and
     * while resumed does it hide the progress views, fade in once, fill the texts, pick the button
     * set, size the image and attach click handlers.
     */
    private void onCreateInAppMessage(final Dialog dialog,
                                      final Activity activity,
                                      final int orientation) {
        final Context applicationContext = activity.getApplicationContext();
        Resources resources = applicationContext.getResources();

        // The screen size is used only for the panel width when no image can be displayed.
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);

        Panel panel = mInAppMessage.getPanel();
        // Without a panel nothing is laid out, and the dialog keeps whatever content it already
        // had.
        if (panel == null) {
            return;
        }

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(panel.getWindowBackgroundColor()));

        // Layouts with and without an image differ; the image-less one may have no image view,
        // which the null check further down handles.
        if (!isContentViewSet(dialog, applicationContext)) {
            if (mInAppMessage.hasImage()) {
                dialog.setContentView(Utils.RID(applicationContext, "io_repro_android_fragment_message_full_image", "layout"));
            } else {
                dialog.setContentView(Utils.RID(applicationContext, "io_repro_android_fragment_message_full", "layout"));
            }
        }

        // While loading, the layout stays on its progress views. The loader's showContent call or
        // a later onResume runs this part.
        if (!mOnProgress) { // not in loading image
            // A paused fragment is skipped here; onResume calls showContent, which repeats this
            // work.
            if (!isResumed()) return;

            LinearLayout progressDialogWrapper = (LinearLayout) dialog.findViewById(Utils.RID(applicationContext, "io_repro_android_progress_progress_dialog_wrapper", "id"));
            progressDialogWrapper.setVisibility(View.GONE);

            RelativeLayout root = (RelativeLayout) dialog.findViewById(Utils.RID(applicationContext, "io_repro_android_message_root", "id"));
            root.setVisibility(View.VISIBLE);

            // The fade-in runs once per fragment life, including across recreation, because the
            // flag is saved and restored.
            if (!mIsLayoutCompleted) {
                Animation opaqueAnimation = new AlphaAnimation(0, 1);
                opaqueAnimation.setFillAfter(true);
                opaqueAnimation.setDuration(resources.getInteger(android.R.integer.config_shortAnimTime));
                AnimationSet animation = new AnimationSet(true);
                animation.addAnimation(opaqueAnimation);
                animation.setDuration(resources.getInteger(android.R.integer.config_shortAnimTime));
                root.startAnimation(animation);

                mIsLayoutCompleted = true;
            }

            //  wrapper == main panel View
            LinearLayout mainPanelWrapper = (LinearLayout) dialog.findViewById(Utils.RID(applicationContext, "io_repro_android_message_main_wrapper", "id"));
            ImageView imageView = (ImageView) dialog.findViewById(Utils.RID(applicationContext, "io_repro_android_message_image", "id"));
            View title = dialog.findViewById(Utils.RID(applicationContext, "io_repro_android_message_title", "id"));
            View body = dialog.findViewById(Utils.RID(applicationContext, "io_repro_android_message_subtext", "id"));
            View wrappedButtons = (LinearLayout) dialog.findViewById(Utils.RID(applicationContext, "io_repro_android_message_button2_wrapper", "id"));
            RoundCornerButton singleButton = (RoundCornerButton) dialog.findViewById(Utils.RID(applicationContext, "io_repro_android_message_button", "id"));
            RoundCornerButton leftButton = (RoundCornerButton) dialog.findViewById(Utils.RID(applicationContext, "io_repro_android_message_button_1", "id"));
            RoundCornerButton rightButton = (RoundCornerButton) dialog.findViewById(Utils.RID(applicationContext, "io_repro_android_message_button_2", "id"));
            View closeButton = (ImageView) dialog.findViewById(Utils.RID(applicationContext, "io_repro_android_message_close_button", "id"));


            // Panel shape properties
            mainPanelWrapper.setBackgroundColor(panel.getDialogBackgroundColor());

            // A missing or empty title hides its view. The MultiLineTextView branch also applies a
            // pixel text size read from a dimension resource.
            if (title != null) {
                if (panel.getTitle() == null || panel.getTitle().length() <= 0) {
                    title.setVisibility(View.GONE);
                } else if (title instanceof TextView) {
                    TextView textView = (TextView) title;
                    textView.setText(panel.getTitle());
                    textView.setTextColor(panel.getTitleTextColor());
                } else if (title instanceof MultiLineTextView) {
                    int size_title = resources.getDimensionPixelSize(Utils.RID(applicationContext, "io_repro_android_text_size_title", "dimen"));

                    MultiLineTextView textView = (MultiLineTextView) title;
                    textView.setText(panel.getTitle());
                    textView.setTextSize(size_title);
                    textView.setTextColor(panel.getTitleTextColor());
                }
            }

            // Body text follows the same rules as the title, with its own color and dimension
            // resource.
            if (body != null) {
                if (panel.getBody() == null || panel.getBody().length() <= 0) {
                    body.setVisibility(View.GONE);
                } else if (body instanceof TextView) {
                    TextView textView = (TextView) body;
                    textView.setText(panel.getBody());
                    textView.setTextColor(panel.getBodyTextColor());
                } else if (body instanceof MultiLineTextView) {
                    int size_body = resources.getDimensionPixelSize(Utils.RID(applicationContext, "io_repro_android_text_size_body", "dimen"));

                    MultiLineTextView textView = (MultiLineTextView) body;
                    textView.setText(panel.getBody());
                    textView.setTextSize(size_body);
                    textView.setTextColor(panel.getBodyTextColor());
                }
            }

            // Counts the non-empty call-to-action labels, from 0 to 2. Two labels show the paired
            // buttons, one shows the single button, and none hides both.
            int numVisible = 0;
            if (panel.getCallToAction1() != null && panel.getCallToAction1().length() > 0) {
                numVisible += 1;
            }
            if (panel.getCallToAction2() != null && panel.getCallToAction2().length() > 0) {
                numVisible += 1;
            }

            if (numVisible > 1) {
                singleButton.setVisibility(View.GONE);
                wrappedButtons.setVisibility(View.VISIBLE);
            } else if (numVisible == 1) {
                singleButton.setVisibility(View.VISIBLE);
                wrappedButtons.setVisibility(View.GONE);
            } else {
                singleButton.setVisibility(View.GONE);
                wrappedButtons.setVisibility(View.GONE);
            }

            if (imageView != null) {
                Bitmap bitmap = null;
                Pair<String, Bitmap> image = ImageStore.getInstance(applicationContext).getPanelImage(panel);
                if (image != null) {
                    bitmap = image.second;
                }
                // Without a bitmap the image view keeps its previous content, but it is still
                // sized below.
                if (bitmap != null) {  // draw only raw image
                    imageView.setImageBitmap(bitmap);
                }
                Point imageViewSize = calcImageViewSize(mInAppMessage, activity);
                if (imageViewSize != null) {
                    // The panel width is the larger of the fitted image width and the box width,
                    // so a narrow image does not shrink the panel. Example: an image fitted to 300
                    // px in an 800 px box gives a panel 800 px wide.
                    ViewUtils.setLayoutParamsWidth(mainPanelWrapper, Math.max(imageViewSize.x, getImageViewSizeLimitOnLayout(activity).x));
                    ViewUtils.setLayoutParamsSize(imageView, imageViewSize);
                } else {
                    Log.e("Calculated size of ImageView is null");
                }
            }

            // CallToAction button properties
            if (numVisible > 1) {
                // two buttons view
                leftButton.setText(panel.getCallToAction1());
                leftButton.setTextColor(panel.getCallToAction1TextColor());
                leftButton.setBackgroundColor(panel.getCallToAction1BackgroundColor());
                // The left button reports action index 0 and the right one below reports index 1,
                // matching the call-to-action order.
                leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mCTAController.performAction(getClickedViewIndex(0));
                    }
                });

                rightButton.setText(panel.getCallToAction2());
                rightButton.setTextColor(panel.getCallToAction2TextColor());
                rightButton.setBackgroundColor(panel.getCallToAction2BackgroundColor());
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mCTAController.performAction(getClickedViewIndex(1));
                    }
                });
            } else {
                // single button view
                singleButton.setText(panel.getCallToAction1());
                singleButton.setTextColor(panel.getCallToAction1TextColor());
                singleButton.setBackgroundColor(panel.getCallToAction1BackgroundColor());
                // The single button always shows the first call-to-action. Its handler is attached
                // even when numVisible is 0, but the button is hidden then.
                singleButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mCTAController.performAction(getClickedViewIndex(0));
                    }
                });
            }

            // The close button passes true to closeDialog, while the back key passes false.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCTAController.closeDialog(true);
                }
            });

            // With no stored image, the panel width is a screen-width percentage for the given
            // orientation, with no pixel cap.
            if (!canDisplayImage(applicationContext, panel)) {
                int mainPanelXAbsMax = 0;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    mainPanelXAbsMax = size.x * resources.getInteger(Utils.RID(activity, "io_repro_android_max_image_view_width_percent_w_dialog_landscape", "integer")) / 100; // physical px
                } else {
                    mainPanelXAbsMax = size.x * resources.getInteger(Utils.RID(activity, "io_repro_android_max_image_view_width_percent_w_dialog_portrait", "integer")) / 100; // physical px
                }
                ViewUtils.setLayoutParamsWidth(mainPanelWrapper, mainPanelXAbsMax);
            }
        }
    }

    /**
     * Refreshes mCurrentOrientation from the current resources before laying out. Nothing happens
     * while the dialog or activity is absent.
     */
    private void showContent() {
        Dialog dialog = getDialog();
        Activity activity = getActivity();
        if (dialog != null && activity != null) {
            Resources resources = activity.getResources();
            int orientation = resources.getConfiguration().orientation;
            mCurrentOrientation = orientation;
            onCreateInAppMessage(dialog, activity, orientation);
        }
    }

    /**
     * Called by the controller; a fragment without a dialog is left untouched.
     */
    @Override
    public void hide() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Window sizing has to wait until the dialog exists and the activity is created. A dialog
     * whose message was missing is dismissed here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Dialog dialog = getDialog();
        if (dialog == null) return;
        if (mErrorOnCreate) {
            dialog.dismiss();
            return;
        }
        doLayoutOnActivityCreated();
    }

    /**
     * Works only when the fragment receives configuration changes and the orientation differs from
     * the last one applied. It sets a fresh content view, so the views are refilled;
     * mIsLayoutCompleted keeps the fade-in from replaying.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Dialog dialog = getDialog();
        if (dialog == null) return;

        Activity activity = getActivity();
        if (activity == null) return;

        int orientation = newConfig.orientation; // [ORIENTATION_PORTRAIT, ORIENTATION_LANDSCAPE]

        if (mCurrentOrientation == orientation) {
            return;
        }
        // The new orientation is recorded even when there is no message, so a later call with the
        // same orientation returns early.
        mCurrentOrientation = orientation;

        if (!hasMessageObject()) return;
        Context context = activity.getApplicationContext();

        if (mInAppMessage != null && mInAppMessage.hasImage()) {
            dialog.setContentView(Utils.RID(context, "io_repro_android_fragment_message_full_image", "layout"));
        } else {
            dialog.setContentView(Utils.RID(context, "io_repro_android_fragment_message_full", "layout"));
        }
        onCreateInAppMessage(dialog, activity, mCurrentOrientation);
        doLayoutOnActivityCreated();
    }

    /**
     * Builds the dialog, restores saved flags, creates the controller and starts the image load if
     * it is still pending. An initial layout call sets the content view, which at this point
     * normally shows the progress state.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        final Activity activity = getActivity();
        // A detached fragment gets no dialog, only a log entry.
        if (activity == null) {
            Log.e("Failed to show In-App message: something goes wrong while creating Fragment");
            return null;
        }

        final Context applicationContext = activity.getApplicationContext();

        Dialog dialog = new Dialog(activity, Utils.RID(activity, "io_repro_android_InAppDialog", "style"));
        Window dialogWindow = dialog.getWindow();
        // Copies the host window's fullscreen flag so the dialog does not bring back a status bar
        // the activity hides.
        if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // Framework cancellation is off; the key listener below decides what the back key does.
        setCancelable(false);

        Bundle args = getArguments();
        // Defaults: loading stays pending and the fade-in has not run, which is also the state of
        // a fresh fragment.
        if (savedInstanceState != null) {
            mOnProgress = savedInstanceState.getBoolean(ON_PROGRESS_STATE_KEY, true);
            mIsLayoutCompleted = savedInstanceState.getBoolean(IS_LAYOUT_COMPLETE_STATE_KEY, false);
        }

        // Panel and actions
        mInAppMessage = (InAppMessage) args.getSerializable(IN_APP_MESSAGE_KEY);

        // controller initialize
        mCTAController = new CTAController(this, mInAppMessage);

        mCTAController.claimThisMessageShouldDisplay();

        // A restored fragment whose load had finished skips the fetch; onResume then shows its
        // content directly.
        if (hasMessageObject() && mOnProgress) {
            sExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    Panel panel = mInAppMessage.getPanel();
                    if (panel == null) {
                        crashDialogOnUiThread(activity);
                        return;
                    }

                    // The urgent fetch runs synchronously on the worker thread, so the checks
                    // below see its result.
                    ImageStore.getInstance(applicationContext).fetchPanelImageUrgent(panel);
                    // check image data has no error
                    if (!mInAppMessage.hasAnyPanelWithImageStatusOK()) {
                        if (!panel.getImageUrl().isEmpty()) {
                            crashDialogOnUiThread(activity);
                            return;
                        }
                    }

                    // Cleared before the UI post, so showContent lays out the full content and the
                    // back key becomes active.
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

        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Dim amount 0 turns off the dark overlay; the panel's window background color set during
        // layout stands in for it.
        dialogWindow.setDimAmount(0f); // no background dim

        // Back key press event handler
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The back key is ignored while loading. It closes only on key-up, and returning
                // false never consumes the event.
                if (!mOnProgress) {
                    int action = event.getAction();
                    if (action == KeyEvent.ACTION_UP) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            mCTAController.closeDialog(false);
                        }
                    }
                }
                return false;
            }
        });

        // Taken from the application resources so the first layout uses the current orientation.
        mCurrentOrientation = applicationContext.getResources().getConfiguration().orientation;

        // A missing message still returns a dialog, which onActivityCreated then dismisses because
        // of mErrorOnCreate.
        if (hasMessageObject()) {
            onCreateInAppMessage(dialog, activity, mCurrentOrientation);
            return dialog;
        } else {
            mErrorOnCreate = true;
            return dialog;
        }
    }

    /**
     * Fills in the content whenever the fragment resumes, covering a loader that finished while it
     * was paused.
     */
    @Override
    public void onResume() {
        super.onResume();

        showContent();
    }

    /**
     * Saving these flags lets onCreateDialog decide whether to fetch again and whether to fade in.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean(ON_PROGRESS_STATE_KEY, mOnProgress);
        outState.putBoolean(IS_LAYOUT_COMPLETE_STATE_KEY, mIsLayoutCompleted);
    }

    /**
     * Skips showing when a fragment with the same tag is already registered, so repeated calls add
     * only one dialog per tag.
     */
    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // multi-instantiation protection
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            Log.v("Fragment for " + tag + " has been already instantiated.");
            return;
        }

        super.show(fragmentManager, tag);
    }

    /**
     * Maps -1 to 0 and returns every other index unchanged; the callers in this file pass 0 or 1.
     */
    private int getClickedViewIndex(int index) {
        if (index == -1) {
            return 0;
        }
        return index;
    }
}
