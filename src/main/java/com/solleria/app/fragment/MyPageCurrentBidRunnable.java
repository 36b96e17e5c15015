/*
 * Deferred task for MyPageCurrentBidFragment's counter animation. Mode 0 clears the fragment's
 * animation flag, and any other mode starts the counter animation and then marks the animated
 * counter hidden.
 */
package com.solleria.app.fragment;

public final class MyPageCurrentBidRunnable implements Runnable {
    public final MyPageCurrentBidFragment fragment;
    public final int mode; // 0=clearAnimFlag, otherwise animate the counter

    public MyPageCurrentBidRunnable(MyPageCurrentBidFragment fragment, int mode){this.fragment=fragment;this.mode=mode;}

    @Override public void run(){
        MyPageCurrentBidFragment fragment = this.fragment;
        switch(mode){
            case 0:
                fragment.setAnim(false);
                break;
            default:
                MyPageCurrentBidFragment.Companion companion1 = MyPageCurrentBidFragment.Companion;
                // The arguments are 500, 1.0F and 0.2F as passed, the same values the other My
                // Page runnables use.
                fragment.animateCounter(500, 1.0F, 0.2F);
                fragment.setHiddenAnimCounter(true);
                break;
        }
    }
}
