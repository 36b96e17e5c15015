/*
 * Shows an in-app message made of one panel image in a full-screen dialog fragment, fetching the
 * image off the main thread before revealing it. onCreateDialog reads the message from the
 * arguments, builds the dialog and queues a background fetch. When the fetch succeeds, it clears
 * mOnProgress and posts showContent to the UI thread; when it fails, it asks the CTA controller to
 * crash the dialog. onCreateInAppMessage runs on create, on resume, on rotation and after the
 * fetch, but it swaps the spinner for the image only once loading is done and the fragment is
 * resumed. mOnProgress and mIsLayoutCompleted are saved across recreation, so a restored dialog
 * neither refetches nor replays the fade-in.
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
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import io.repro.android.Log;
import io.repro.android.Utils;
import io.repro.android.message.data.ImageStore;
import io.repro.android.message.model.InAppMessage;
import io.repro.android.message.model.Panel;

import java.util.concurrent.ExecutorService;

/*
 * Class to manage Image Only In-App Message Dialog.
 * Local Image is automatically scaled and fit in dialog.
 */
public class DialogImageOnlyFragment extends android.app.DialogFragment implements CTAController.CTAView {
    private static final String IN_APP_MESSAGE_KEY = "io.repro.android.message.DialogImageOnlyFragment.IN_APP_MESSAGE_KEY";
    private static final String ON_PROGRESS_STATE_KEY = "io.repro.android.message.DialogImageOnlyFragment.ON_PROGRESS_STATE_KEY";
    private static final String IS_LAYOUT_COMPLETE_STATE_KEY = "io.repro.android.message.DialogImageOnlyFragment.IS_LAYOUT_COMPLETE_STATE_KEY";
    /**
     * Static, so every instance of this fragment queues its image fetch on this one executor.
     */
    private static final ExecutorService sExecutor = Utils.newSingleThreadExecutor("io.repro.android.message.DialogImageOnlyFragment");
    private InAppMessage mInAppMessage = null;
    private CTAController mCTAController = null;
    /**
     * Set when the arguments hold no message; onActivityCreated then dismisses the dialog, because
     * onCreateDialog still has to return one.
     */
    private boolean mErrorOnCreate = false;
    /**
     * Stays true until the background fetch succeeds, and gates both the back key and the content
     * display. It is written on the executor thread and read on the UI thread.
     */
    private boolean mOnProgress = true;
    /**
     * Becomes true the first time content is shown, so the fade-in plays only once, even across
     * rotation or recreation.
     */
    private boolean mIsLayoutCompleted = false;

    /**
     * Baseline orientation, so onConfigurationChanged redoes the layout only on a real rotation.
     */
    private int mCurrentOrientation = Configuration.ORIENTATION_PORTRAIT;

    // create new instance of DialogImageOnlyFragment
    public static DialogImageOnlyFragment newInstance(InAppMessage message) {
        // The message travels in the arguments bundle, so a fragment recreated by the framework
        // can read it again in onCreateDialog.
        DialogImageOnlyFragment fragment = new DialogImageOnlyFragment();
        Bundle args = new Bundle();
        args.putSerializable(IN_APP_MESSAGE_KEY, message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void hide() {
        // Does nothing if the dialog has not been created yet.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Calling show twice with the same tag keeps a single dialog instead of stacking a second
        // one.
        if (manager.findFragmentByTag(tag) != null) {
            // The Fragment for tag has been already instantiated.
            Log.v("Fragment for " + tag + " has been already instantiated.");
            return;
        }

        super.show(manager, tag);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        if (mErrorOnCreate) {
            dialog.dismiss();
            return;
        }

        doLayoutOnActivityCreated();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        final Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        // A configuration change that keeps the same orientation returns here without touching the
        // layout.
        if (mCurrentOrientation != newConfig.orientation) {
            mCurrentOrientation = newConfig.orientation;
        } else {
            return;
        }
        if (hasMessageObject()) {
            // Reruns content setup for the new orientation and stretches the window to full size
            // again.
            onCreateInAppMessage(dialog, activity);
            doLayoutOnActivityCreated();
        } else {
            return;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        final Activity activity = getActivity();
        if (activity == null) {
            Log.e("Failed to show In-App message: something goes wrong while creating Fragment");
            return null;
        }
        final Context context = activity.getApplicationContext();
        // The dialog style is looked up by resource name at runtime.
        final Dialog dialog = new Dialog(activity, Utils.RID(activity, "io_repro_android_InAppDialog", "style"));
        final Window window = dialog.getWindow();
        // Mirrors the host activity's full-screen flag, so the dialog does not bring back the
        // status bar over a full-screen app.
        if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // Back is instead handled by the key listener below, which ignores it while loading.
        setCancelable(false); // disable back button

        // read In-App message from arguments.
        final Bundle args = getArguments();

        // restore mOnProgress
        if (savedInstanceState != null) {
            // Without saved state, the defaults (loading, not yet laid out) describe a fresh
            // dialog.
            mOnProgress = savedInstanceState.getBoolean(ON_PROGRESS_STATE_KEY, true);
            mIsLayoutCompleted = savedInstanceState.getBoolean(IS_LAYOUT_COMPLETE_STATE_KEY, false);
        }

        // Expects arguments set by newInstance; a missing message leaves mInAppMessage null and is
        // handled further down.
        mInAppMessage = (InAppMessage) args.getSerializable(IN_APP_MESSAGE_KEY);

        mCTAController = new CTAController(this, mInAppMessage);
        mCTAController.claimThisMessageShouldDisplay();

        // load image from URL on asynchronous sExecutor thread.
        if (hasMessageObject() && mOnProgress) {
            // Skipped when the restored state says the image had already loaded before recreation.
            sExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    Panel panel = mInAppMessage.getPanel();
                    if (panel == null) {
                        crashDialogOnUiThread(activity);
                        return;
                    }

                    // Blocks this executor thread until the fetch attempt ends; the result is
                    // judged by the status check below.
                    ImageStore.getInstance(context).fetchPanelImageUrgent(panel);

                    // If no panel image ended with an OK status, the dialog is crashed instead of
                    // shown.
                    if (!mInAppMessage.hasAnyPanelWithImageStatusOK()) {
                        crashDialogOnUiThread(activity);
                        return;
                    }

                    // No more loading image
                    mOnProgress = false;

                    // Show UI and redraw can be drawn only on main (UI) thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // showContent fetches the dialog and activity again and does nothing
                            // if either is gone by now.
                            showContent();
                            // Treat InAppMessage as shown
                            InAppMessageManager inAppMessageManager = InAppMessageManager.getInstance();
                            if (inAppMessageManager != null) {
                                // The message counts as shown only after its image has been put on
                                // screen.
                                inAppMessageManager.treatMessageAsShown(mInAppMessage, activity);
                            }
                        }
                    });
                }
            });
        }

        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // No dimming here; the panel's own window background colour is applied in
        // onCreateInAppMessage.
        window.setDimAmount(0);

        // close dialog on back key once loading has finished
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP closes once per press. Returning false leaves the event
                // unconsumed, and presses during loading are ignored.
                if (!mOnProgress && event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        mCTAController.closeDialog(false);
                    }
                }
                return false;
            }
        });

        // transparent window background
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Records the creation-time orientation as the baseline for onConfigurationChanged.
        mCurrentOrientation = context.getResources().getConfiguration().orientation;
        if (hasMessageObject()) {
            // Usually still loading at this point, so only the layout and background colour are
            // set and the spinner stays visible.
            onCreateInAppMessage(dialog, activity);
        } else {
            mErrorOnCreate = true;
            return dialog;
        }

        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreateInAppMessage bails out while the fragment is not resumed, so this call covers a
        // fetch that finished before resume.
        showContent();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(ON_PROGRESS_STATE_KEY, mOnProgress);
        outState.putBoolean(IS_LAYOUT_COMPLETE_STATE_KEY, mIsLayoutCompleted);
    }

    /**
     * Fills the screen; getDialog must be non-null, which both callers check first.
     */
    private void doLayoutOnActivityCreated() {
        // set correct size of dialog
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void showContent() {
        Dialog dialog = getDialog();
        Activity activity = getActivity();
        if (dialog != null && activity != null) {
            mCurrentOrientation = activity.getResources().getConfiguration().orientation;
            onCreateInAppMessage(dialog, activity);
        }
    }

    private boolean isContentViewSet(Dialog dialog, Context context) {
        // The progress wrapper's presence marks the layout as already inflated, so setContentView
        // runs once per dialog and does not reset listeners or images on later calls.
        final View progressWrapper = dialog.findViewById(Utils.RID(context, "io_repro_android_progress_progress_dialog_wrapper", "id"));
        return progressWrapper != null;
    }

    private void onCreateInAppMessage(Dialog dialog, Activity activity) {
        final Context context = activity.getApplicationContext();
        final Resources res = context.getResources();
        if (!isContentViewSet(dialog, context)) {
            dialog.setContentView(Utils.RID(context, "io_repro_android_fragment_message_only_image", "layout"));
        }

        // read panel info from InAppMessage
        final Panel panel = mInAppMessage.getPanel();
        // With no panel, the dialog keeps whatever layout it has and gets no background colour.
        if (panel == null) return;

        // set background color of dialog
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(panel.getWindowBackgroundColor()));

        // cancel if loading progress has not finished.
        if (mOnProgress) {
            // Leaves the spinner visible; the fetch callback calls back here once loading ends.
            return;
        }

        // cancel if this fragment is not yet visible.
        if (!isResumed()) {
            // onResume calls back here, so content appears as soon as the fragment resumes.
            return;
        }

        Log.d("DialogImageOnly - onCreateInAppMessage");

        final LinearLayout progress = (LinearLayout) dialog.findViewById(Utils.RID(context, "io_repro_android_progress_progress_dialog_wrapper", "id"));
        progress.setVisibility(View.GONE);

        final RelativeLayout contentView = (RelativeLayout) dialog.findViewById(Utils.RID(context, "io_repro_android_message_root", "id"));
        contentView.setVisibility(View.VISIBLE);

        // On a first display the content fades from transparent to opaque. After rotation or
        // restore, mIsLayoutCompleted is already true, so it appears at once.
        if (!mIsLayoutCompleted) {
            Animation a = new AlphaAnimation(0.0f, 1.0f);
            a.setFillAfter(true);
            // Both the alpha animation and its set use the platform short animation time.
            a.setDuration(res.getInteger(android.R.integer.config_shortAnimTime));

            AnimationSet as = new AnimationSet(true);
            as.addAnimation(a);
            as.setDuration(res.getInteger(android.R.integer.config_shortAnimTime));
            contentView.startAnimation(as);
        }

        mIsLayoutCompleted = true;

        final AdjustScaledImageView imageView = (AdjustScaledImageView) dialog.findViewById(Utils.RID(context, "io_repro_android_message_image", "id"));
        final ImageView closeButton = (ImageView) dialog.findViewById(Utils.RID(context, "io_repro_android_message_close_button", "id"));
        Pair<Integer, Bitmap> pair = ImageStore.getInstance(context).getPanelImage(panel);

        // When the store returns no pair or no bitmap, the image view keeps its existing drawable.
        Bitmap bitmap = pair != null ? pair.second : null;
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        // perform the first action when clicking image
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 0 runs the message's first action.
                mCTAController.performAction(0);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes true, whereas the back key path passes false.
                mCTAController.closeDialog(true);
            }
        });
    }

    private boolean hasMessageObject() {
        return mInAppMessage != null;
    }

    private void crashDialogOnUiThread(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread because crashDialog acts on the dialog, which the executor
                // thread must not touch.
                Log.v("Failed to load image for InApp message: " + mInAppMessage.getId());
                mCTAController.crashDialog();
            }
        });
    }
}
