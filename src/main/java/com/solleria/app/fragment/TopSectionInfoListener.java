/*
 * postSticky keeps the latest event of its type inside EventBus, so a subscriber that registers
 * after the request finishes still receives it.
 */
package com.solleria.app.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solleria.app.entities.leafs.GetTopSectionInfoResponse;

import org.greenrobot.eventbus.EventBus;

/**
 * トップセクション情報APIのレスポンス・エラーリスナー。
 * 結果をイベントとして EventBus に渡す。
 */
public final class TopSectionInfoListener implements Response.Listener<GetTopSectionInfoResponse>,
        Response.ErrorListener {

    public final TopViewContainerFragment fragment;

    public TopSectionInfoListener(TopViewContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(GetTopSectionInfoResponse response) {
        TopViewContainerFragment.Companion companion = TopViewContainerFragment.Companion;
        // Success and failure build the same event type, an inner class bound to this fragment
        // instance, from either the response or the error. Subscribers must tell the two cases
        // apart from the event's contents.
        EventBus.getDefault().postSticky(fragment.new GetTopSectionInfoApiEvent(response));
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        TopViewContainerFragment.Companion companion = TopViewContainerFragment.Companion;
        EventBus.getDefault().postSticky(fragment.new GetTopSectionInfoApiEvent(error));
    }
}
