/*
 * Posts the outcome of the ItemCommentModelListResponse request for TemplateFragment on the
 * default EventBus. Either the response or the VolleyError is wrapped in the same TemplateEvent,
 * an inner class of the fragment, and no fragment method is called directly.
 */
package com.solleria.app.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solleria.app.entities.ItemCommentModelListResponse;

import org.greenrobot.eventbus.EventBus;

public final class TemplateCallback implements Response.Listener<ItemCommentModelListResponse>, Response.ErrorListener {
    public final TemplateFragment fragment;
    public TemplateCallback(TemplateFragment fragment){this.fragment=fragment;}
    @Override public void onResponse(ItemCommentModelListResponse response){ TemplateFragment.Companion companion = TemplateFragment.Companion; EventBus.getDefault().post(fragment.new TemplateEvent(response)); }
    @Override public void onErrorResponse(VolleyError error){ TemplateFragment.Companion companion = TemplateFragment.Companion; EventBus.getDefault().post(fragment.new TemplateEvent(error)); }
}
