/*
 * Deferred UI refresh for the re-exhibition screen, chosen by action. Action 0 refreshes the views
 * and then the submit button, 1 to 4 refresh only the submit button, and any other value calls the
 * static product-view refresh.
 */
package com.solleria.app.fragment;

public final class ReExhibitionRunnable implements Runnable{
    public final int action;

    public final ReExhibitionFragment fragment;

    public ReExhibitionRunnable(ReExhibitionFragment reExhibitionFragment, int action) {
        this.action = action;
        this.fragment = reExhibitionFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ReExhibitionFragment fragment = this.fragment;
        switch (this.action) {
            case 0:
                // updateViews runs first, so updateSubmitButton sees whatever state it has just
                // set.
                fragment.updateViews();
                fragment.updateSubmitButton();
                return;
            // Cases 1 to 4 each make the same single call.
            case 1: {
                ReExhibitionFragment.Companion companion = ReExhibitionFragment.Companion;
                fragment.updateSubmitButton();
                return;
            }
            case 2: {
                ReExhibitionFragment.Companion companion = ReExhibitionFragment.Companion;
                fragment.updateSubmitButton();
                return;
            }
            case 3: {
                ReExhibitionFragment.Companion companion = ReExhibitionFragment.Companion;
                fragment.updateSubmitButton();
                return;
            }
            case 4: {
                ReExhibitionFragment.Companion companion = ReExhibitionFragment.Companion;
                fragment.updateSubmitButton();
                return;
            }
            // Any action outside 0 to 4, for example 5 or -1, ends here.
            default:
                ReExhibitionFragment.refreshProductViews(fragment);
                return;
        }
    }
}
