/*
 * Carries an item index alongside a Volley success response, so AuctionManagementFragment can tell
 * which exhibit slot a result belongs to. Mode 0 routes an ExhibitItemResponse to
 * loadExhibitItemResult, and any other mode routes an AddExhibitImageResponse to
 * handleExhibitImageResult.
 */
package com.solleria.app.fragment;

import com.android.volley.Response;
import com.solleria.app.entities.AddExhibitImageResponse;
import com.solleria.app.entities.ExhibitItemResponse;

// AuctionManagementFragment response listener that passes along an index.
public final class AuctionManagementExhibitCallback implements Response.Listener {
    public final AuctionManagementFragment fragment;
    /**
     * Captured at construction and passed unchanged to either handler.
     */
    public final int index;
    public final int mode; // 0=exhibit item response, otherwise image response
    public AuctionManagementExhibitCallback(AuctionManagementFragment fragment, int index, int mode){this.fragment=fragment;this.index=index;this.mode=mode;}

    @Override public void onResponse(Object response){
        switch(mode){
            case 0:
                AuctionManagementFragment.loadExhibitItemResult(fragment, index, (ExhibitItemResponse) response);
                break;
            default:
                AuctionManagementFragment.handleExhibitImageResult(fragment, index, (AddExhibitImageResponse) response);
                break;
        }
    }
}
