/*
 * Deferred task for MyPageBoughtItemFragment's counter animation, where mode chooses between two
 * actions. Mode 0 clears the fragment's animation flag, and any other mode starts the counter
 * animation and then marks the animated counter hidden.
 */
package com.solleria.app.fragment;

public final class MyPageBoughtItemRunnable implements Runnable {
    public final MyPageBoughtItemFragment fragment;
    public final int mode; // 0=resetAnimFlag, otherwise animate the counter

    public MyPageBoughtItemRunnable(MyPageBoughtItemFragment fragment, int mode){this.fragment=fragment;this.mode=mode;}

    @Override public void run(){
        MyPageBoughtItemFragment fragment = this.fragment;
        switch(mode){
            case 0:
                fragment.setAnim(false);
                break;
            default:
                MyPageBoughtItemFragment.Companion companion1 = MyPageBoughtItemFragment.Companion;
                // The arguments are 500, 1.0F and 0.2F as passed; the other My Page runnables use
                // the same values.
                fragment.animateCounter(500, 1.0F, 0.2F);
                fragment.setHiddenAnimCounter(true);
                break;
        }
    }
}
