/*
 * Bridges Volley results for MyPageFragment, either onto the EventBus or into the fragment
 * directly. A MyPageInfo response is wrapped in a MyPageInfoEvent and posted to the default bus,
 * while a paid-detail response goes straight to handlePaidDetail. Errors follow a similar split:
 * the info error travels as a MyPageInfoEvent carrying the VolleyError, and other errors close the
 * progress dialog and go to onNetworkError.
 */
package com.solleria.app.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solleria.app.entities.MyPageInfo;
import com.solleria.app.entities.PaidDetailResponse;

import org.greenrobot.eventbus.EventBus;

public final class MyPageCallback implements Response.Listener, Response.ErrorListener {
    public final MyPageFragment fragment;
    public final int mode; // responses: 0=MyPageInfo, otherwise paid detail; errors: 1=MyPageInfo event, otherwise network error
    public MyPageCallback(MyPageFragment fragment, int mode){this.fragment=fragment;this.mode=mode;}

    @Override public void onResponse(Object obj){
        switch(mode){
            case 0: {
                MyPageFragment.Companion companion = MyPageFragment.Companion;
                // The event is created as an inner-class instance of the fragment, so it holds a
                // reference to it; the same event type carries either data or an error.
                EventBus.getDefault().post(fragment.new MyPageInfoEvent((MyPageInfo) obj));
                break;
            }
            default: MyPageFragment.handlePaidDetail(fragment, (PaidDetailResponse) obj); break;
        }
    }

    @Override public void onErrorResponse(VolleyError error){
        MyPageFragment fragment = this.fragment;
        // The error switch keys on 1 rather than 0, so an instance built with mode 0 posts info on
        // success but takes the network-error branch on failure.
        switch(mode){
            case 1: {
                MyPageFragment.Companion companion = MyPageFragment.Companion;
                EventBus.getDefault().post(fragment.new MyPageInfoEvent(error));
                break;
            }
            default: {
                MyPageFragment.Companion companion2 = MyPageFragment.Companion;
                fragment.dismissProgressDialog();
                fragment.onNetworkError(error);
                break;
            }
        }
    }
}
