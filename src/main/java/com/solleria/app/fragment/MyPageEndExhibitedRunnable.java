/*
 * Deferred task for MyPageEndExhibitedFragment's counter animation. Mode 0 calls resetAnimated,
 * and any other mode starts the counter animation and then marks the animated counter hidden.
 */
package com.solleria.app.fragment;

public final class MyPageEndExhibitedRunnable implements Runnable {
    public final MyPageEndExhibitedFragment fragment;
    public final int mode; // 0=resetAnimFlag, otherwise animate the counter

    public MyPageEndExhibitedRunnable(MyPageEndExhibitedFragment fragment, int mode){this.fragment=fragment;this.mode=mode;}

    @Override public void run(){
        MyPageEndExhibitedFragment fragment = this.fragment;
        switch(mode){
            case 0:
                fragment.resetAnimated();
                break;
            default:
                MyPageEndExhibitedFragment.Companion companion1 = MyPageEndExhibitedFragment.Companion;
                // The arguments are 500, 1.0F and 0.2F, matching the other My Page runnables; the
                // hidden flag is set right after the call.
                fragment.animateCounter(500, 1.0F, 0.2F);
                fragment.setHiddenAnimCounter(true);
                break;
        }
    }
}
