package com.solleria.app.fragment;

public final class MyPageExhibitingRunnable implements Runnable {
    public final MyPageExhibitingFragment fragment;
    public final int mode; // 0=stopLoading, otherwise animate the counter

    public MyPageExhibitingRunnable(MyPageExhibitingFragment fragment, int mode){this.fragment=fragment;this.mode=mode;}

    @Override public void run(){
        MyPageExhibitingFragment fragment = this.fragment;
        switch(mode){
            case 0:
                MyPageExhibitingFragment.stopLoading(fragment);
                break;
            default:
                MyPageExhibitingFragment.Companion companion1 = MyPageExhibitingFragment.Companion;
                fragment.animateCounter(500, 1.0F, 0.2F);
                MyPageExhibitingFragment.setHiddenAnimCounter(fragment, true);
                break;
        }
    }
}
