/*
 * Routes Volley results for the auction management screen back into AuctionManagementFragment,
 * with one instance per request and an integer mode fixed at construction. Successful responses
 * are cast to the entity type that matches the mode and handed to a static handler on the
 * fragment. Most failures close the progress dialog and show network error 23; some modes also
 * reset state, refresh the list or retry the load. The same object is both the listener and the
 * error listener, so its mode has to suit the response cast and the error branch of the same
 * request.
 */
package com.solleria.app.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solleria.app.entities.AddExhibitImageResponse;
import com.solleria.app.entities.AddItemCommentResponse;
import com.solleria.app.entities.EarlyCloseResponse;
import com.solleria.app.entities.ItemDetailResponse;
import com.solleria.app.utils.DMOLog;

// mode selects the response handler and the error handling for each request.
public final class AuctionManagementCallback implements Response.Listener, Response.ErrorListener {
    public final AuctionManagementFragment fragment;
    public final int mode;
    public AuctionManagementCallback(AuctionManagementFragment fragment, int mode) { this.fragment = fragment; this.mode = mode; }

    /**
     * Any mode other than 0, 2, 6 or 8 falls to the default branch, which casts to
     * AddExhibitImageResponse; for example, mode 4 hands its response to onExhibitImageAdded, and
     * a response of any other type would throw ClassCastException.
     */
    @Override public void onResponse(Object response) {
        switch (mode) {
            case 0: AuctionManagementFragment.onEarlyCloseResponse(fragment, (EarlyCloseResponse) response); break;
            case 2: AuctionManagementFragment.onExhibitImageUpdated(fragment, (AddExhibitImageResponse) response); break;
            case 6: AuctionManagementFragment.onItemDetailLoaded(fragment, (ItemDetailResponse) response); break;
            case 8: AuctionManagementFragment.onAddCommentResponse(fragment, (AddItemCommentResponse) response); break;
            default: AuctionManagementFragment.onExhibitImageAdded(fragment, (AddExhibitImageResponse) response); break;
        }
    }
    @Override public void onErrorResponse(VolleyError error) {
        AuctionManagementFragment fragment = this.fragment;
        switch (mode) {
            case 1:
                AuctionManagementFragment.Companion companion = AuctionManagementFragment.Companion;
                // Modes 1, 5 and 7 do only these two steps: close the progress dialog, then show
                // network error 23.
                fragment.dismissProgressDialog();
                fragment.showErrorForNetwork(23);
                break;
            case 3:
            case 4:
                AuctionManagementFragment.Companion companion2 = AuctionManagementFragment.Companion;
                DMOLog.INSTANCE.getClass();
                fragment.dismissProgressDialog();
                fragment.showErrorForNetwork(23);
                // Modes 3 and 4 also clear fragment state and then reload the list after the error
                // is shown; mode 10 does the same but without the reload.
                fragment.resetState();
                fragment.refreshList();
                break;
            case 5:
                AuctionManagementFragment.Companion companion3 = AuctionManagementFragment.Companion;
                fragment.dismissProgressDialog();
                fragment.showErrorForNetwork(23);
                break;
            case 7:
                AuctionManagementFragment.Companion companion4 = AuctionManagementFragment.Companion;
                fragment.dismissProgressDialog();
                fragment.showErrorForNetwork(23);
                break;
            case 9:
                // Mode 9 shows no dialog change or error message and leaves the failure to
                // retryLoad.
                AuctionManagementFragment.retryLoad(fragment);
                break;
            case 10:
                AuctionManagementFragment.Companion companion5 = AuctionManagementFragment.Companion;
                DMOLog.INSTANCE.getClass();
                fragment.dismissProgressDialog();
                fragment.showErrorForNetwork(23);
                fragment.resetState();
                break;
            default:
                // Modes 0, 2, 6, 8 and any unlisted value reach this branch.
                AuctionManagementFragment.Companion companion6 = AuctionManagementFragment.Companion;
                DMOLog.INSTANCE.getClass();
                fragment.dismissProgressDialog();
                fragment.showErrorForNetwork(23);
                break;
        }
    }
}
