/*
 * Deferred task for MyPageExhibitingFragment's counter animation. Mode 0 clears the animation
 * flag, and any other mode starts the counter animation with 500, 1.0F and 0.2F and then marks the
 * animated counter hidden.
 */
package com.solleria.app.fragment;

public final class MyPageExhibitingRunnable implements Runnable {
    public final MyPageExhibitingFragment fragment;
    public final int mode; // 0=end of the counter animation, otherwise animate the counter

    public MyPageExhibitingRunnable(MyPageExhibitingFragment fragment, int mode){this.fragment=fragment;this.mode=mode;}

    @Override public void run(){
        MyPageExhibitingFragment fragment = this.fragment;
        switch(mode){
            case 0:
                // Unlike the sibling runnables, this one clears the flag on the fragment's
                // viewModel instead of on the fragment.
                fragment.viewModel.setAnim(false);
                break;
            default:
                MyPageExhibitingFragment.Companion companion1 = MyPageExhibitingFragment.Companion;
                fragment.animateCounter(500, 1.0F, 0.2F);
                fragment.setHiddenAnimCounter(true);
                break;
        }
    }
}
