/*
 * Multiplexes toolbar menu clicks and Volley callbacks for a ProfileFragment by an integer action
 * code. Volley results and errors are not handled in place. Instead they are wrapped in inner
 * event objects of the fragment and posted as sticky EventBus events, so a subscriber that
 * registers later still receives the latest one. Menu clicks go to either the owner handler or the
 * other-user handler.
 */
package com.solleria.app.fragment;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solleria.app.entities.GetItemListResponse;
import com.solleria.app.entities.IntroduceMySelftResponse;

import org.greenrobot.eventbus.EventBus;

public final class ProfileFragmentListener implements Response.ErrorListener, Response.Listener, Toolbar.OnMenuItemClickListener {
    /**
     * All three callbacks read the same code, with a different meaning in each: 6 marks the
     * other-user menu, 1 a self-introduction response, and 0, 2 and 3 specific error events.
     */
    public final int action;
    public final ProfileFragment fragment;

    public ProfileFragmentListener(ProfileFragment profileFragment, int i) {
        this.action = i;
        this.fragment = profileFragment;
    }

    @Override // androidx.appcompat.widget.Toolbar.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (this.action) {
            case 6:
                ProfileFragment.onMenuItemClickForOtherUser(this.fragment, menuItem);
                // Both branches return false, so the menu click is reported as not handled.
                return false;
            default:
                ProfileFragment.onMenuItemClickForOwner(this.fragment, menuItem);
                return false;
        }
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(Object obj) {
        ProfileFragment profileFragment = this.fragment;
        switch (this.action) {
            case 1:
                // Code 1 expects an IntroduceMySelftResponse; every other code casts to
                // GetItemListResponse and throws ClassCastException if the body has another type.
                IntroduceMySelftResponse introduceMySelftResponse = (IntroduceMySelftResponse) obj;
                ProfileFragment.Companion companion = ProfileFragment.Companion;
                // postSticky keeps this event on the default bus as the latest of its class until
                // it is replaced or removed.
                EventBus.getDefault().postSticky(profileFragment.new ProfileInformationEvent(introduceMySelftResponse));
                return;
            default:
                GetItemListResponse getItemListResponse = (GetItemListResponse) obj;
                ProfileFragment.Companion companion2 = ProfileFragment.Companion;
                EventBus.getDefault().postSticky(profileFragment.new ExhibitingItemInformationEvent(getItemListResponse));
                return;
        }
    }

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError volleyError) {
        ProfileFragment profileFragment = this.fragment;
        // Errors become the same event types as successes, built from the VolleyError, so a
        // subscriber to a type can receive either outcome; code 1 has no case of its own and falls
        // to the item-list event.
        switch (this.action) {
            case 0:
                ProfileFragment.Companion companion = ProfileFragment.Companion;
                EventBus.getDefault().postSticky(profileFragment.new UploadImageEvent(volleyError));
                return;
            case 2:
                ProfileFragment.Companion companion2 = ProfileFragment.Companion;
                EventBus.getDefault().postSticky(profileFragment.new ProfileInformationEvent(volleyError));
                return;
            case 3:
                ProfileFragment.Companion companion3 = ProfileFragment.Companion;
                EventBus.getDefault().postSticky(profileFragment.new PreUploadImageEvent(volleyError));
                return;
            default:
                ProfileFragment.Companion companion4 = ProfileFragment.Companion;
                EventBus.getDefault().postSticky(profileFragment.new ExhibitingItemInformationEvent(volleyError));
                return;
        }
    }
}
