/*
 * Turns the outcome of the top section info request into a sticky GetTopSectionInfoApiEvent on the
 * default EventBus. The event carries either the response or the VolleyError. Sticky posting keeps
 * the last event in the bus, so a subscriber that registers after the request finishes still
 * receives it.
 */
package com.solleria.app.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solleria.app.entities.leafs.GetTopSectionInfoResponse;

import org.greenrobot.eventbus.EventBus;

public final class MainPagerSectionVolleyListener implements Response.Listener<GetTopSectionInfoResponse>, Response.ErrorListener {

    public final MainPagerSectionFragment fragment;

    public MainPagerSectionVolleyListener(MainPagerSectionFragment mainPagerSectionFragment) {
        this.fragment = mainPagerSectionFragment;
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(GetTopSectionInfoResponse getTopSectionInfoResponse) {
        MainPagerSectionFragment.Companion companion = MainPagerSectionFragment.Companion;
        // The event is an inner class of the fragment, so it is created from that instance.
        EventBus.getDefault().postSticky(this.fragment.new GetTopSectionInfoApiEvent(getTopSectionInfoResponse));
    }

    @Override // com.android.volley.Response.ErrorListener
    public void onErrorResponse(VolleyError volleyError) {
        MainPagerSectionFragment.Companion companion = MainPagerSectionFragment.Companion;
        // Errors are posted with the same event type as successes, so subscribers to that type see
        // both outcomes.
        EventBus.getDefault().postSticky(this.fragment.new GetTopSectionInfoApiEvent(volleyError));
    }
}
