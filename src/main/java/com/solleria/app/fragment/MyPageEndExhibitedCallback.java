/*
 * Serves MyPageEndExhibitedFragment as a Volley success listener, a Volley error listener and a
 * toolbar menu listener in one object. Menu clicks go to handleMenuItem, and its boolean is
 * returned to tell the toolbar whether the click was consumed. Responses and errors are not handed
 * to fragment methods; they are wrapped in inner-class events of the fragment and posted on the
 * default EventBus for the fragment's subscribers.
 */
package com.solleria.app.fragment;

import android.view.MenuItem;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solleria.app.entities.leafs.EndExhibitingListResponse;

import org.greenrobot.eventbus.EventBus;

// MyPageEndExhibitedFragment's API callbacks and toolbar menu listener share this class.
// On error, mode 2 posts an EndExhibitingListEvent; every other mode posts an ExhibitItemApiEvent.
public final class MyPageEndExhibitedCallback
        implements Response.ErrorListener, Response.Listener,
                   Toolbar.OnMenuItemClickListener {
    public final MyPageEndExhibitedFragment fragment;
    public final int mode;
    public MyPageEndExhibitedCallback(MyPageEndExhibitedFragment fragment, int mode){ this.fragment = fragment; this.mode = mode; }

    /**
     * mode is not consulted for menu clicks.
     */
    @Override public boolean onMenuItemClick(MenuItem v){ return fragment.handleMenuItem(v); }

    /**
     * Every mode casts the response to EndExhibitingListResponse, so even a mode 0 instance posts
     * an EndExhibitingListEvent on success, and any other response type would throw
     * ClassCastException.
     */
    @Override public void onResponse(Object obj){
        MyPageEndExhibitedFragment.Companion companion = MyPageEndExhibitedFragment.Companion;
        EventBus.getDefault().post(fragment.new EndExhibitingListEvent((EndExhibitingListResponse) obj));
    }

    @Override public void onErrorResponse(VolleyError error){
        MyPageEndExhibitedFragment fragment = this.fragment;
        switch (mode) {
            case 0:
            default:
                MyPageEndExhibitedFragment.Companion companion = MyPageEndExhibitedFragment.Companion;
                EventBus.getDefault().post(fragment.new ExhibitItemApiEvent(error));
                break;
            case 2:
                MyPageEndExhibitedFragment.Companion companion2 = MyPageEndExhibitedFragment.Companion;
                EventBus.getDefault().post(fragment.new EndExhibitingListEvent(error));
                break;
        }
    }
}
