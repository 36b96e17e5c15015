/*
 * Stands in for an in-app message that draws no UI, and the ControlGroupDummyView constructor
 * hands the message to a CTAController and calls claimThisMessageShouldDisplay.
 */
package io.repro.android.message;

import android.app.Activity;

import io.repro.android.message.model.InAppMessage;

/**
 * コントロールグループのダミー表示を担当するクラス。
 */
class ControlGroupDummyView implements CTAController.CTAView {

    private final CTAController mCTAController;
    private final Activity mActivity;

    public ControlGroupDummyView(InAppMessage inAppMessage, Activity activity) {
        // Set before the controller is built so getActivity returns this activity, not null, if
        // the constructor's calls reach it.
        mActivity = activity;
        mCTAController = new CTAController(this, inAppMessage);
        mCTAController.claimThisMessageShouldDisplay();
    }

    public void close() {
        mCTAController.closeDialog(false);
    }

    @Override
    public Activity getActivity() {
        return mActivity;
    }

    /**
     * Nothing is drawn, so there is nothing to hide.
     */
    @Override
    public void hide() {
        // no op
    }
}
