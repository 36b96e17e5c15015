/*
 * Routes one callback to a fragment method chosen by an int kind fixed at construction. As a
 * Volley response listener, it casts target, payload and response to the types each kind implies.
 * Kinds 1 to 3, and any other value, call the search-category, re-exhibit, notification or
 * search-result handlers. Kinds 4 and 5 instead wrap an image upload response in an event and post
 * it on the default EventBus. As a failure listener, it ignores kind and forwards the exception to
 * a barcode image saver.
 */
package com.solleria.app.fragment;

import com.android.volley.Response;
import com.google.android.gms.tasks.OnFailureListener;
import com.solleria.app.entities.CategoryInfoResponse;
import com.solleria.app.entities.ExhibitItemResponse;
import com.solleria.app.entities.GetItemListResponse;
import com.solleria.app.entities.GetNotificationListResponse;
import com.solleria.app.entities.SearchConditionObject;
import com.solleria.app.entities.UploadImageResponse;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public final class FragmentCallbackDispatcher implements OnFailureListener, Response.Listener {
    public final int kind;

    public final Object target;

    public final Object payload;

    /**
     * kind, target and payload must match one of the cases below. Nothing checks this here, so a
     * mismatch surfaces as ClassCastException when the callback fires.
     */
    public FragmentCallbackDispatcher(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(Object response) {
        Object target = this.target;
        Object payload = this.payload;
        switch (this.kind) {
            case 1:
                ((SearchCategoryFragment) target).handleCategoryInfoResponse((SearchCategoryFragment.Callback) payload, (CategoryInfoResponse) response);
                return;
            case 2:
                ((MyPageEndExhibitedFragment) target).handleReExhibitResult((ArrayList) payload, (ExhibitItemResponse) response);
                return;
            case 3:
                ((NotificationFragment) target).onNotificationListLoaded((String) payload, (GetNotificationListResponse) response);
                return;
            case 4: {
                UploadImageResponse it = (UploadImageResponse) response;
                ProfileFragment.Companion companion = ProfileFragment.Companion;
                // UploadImageEvent is an inner class, so it is created against the ProfileFragment
                // target. It carries the response plus the image path read from a
                // PreUploadImageEvent payload.
                EventBus.getDefault().post(((ProfileFragment) target).new UploadImageEvent(it, ((ProfileFragment.PreUploadImageEvent) payload).getImagePath()));
                return;
            }
            case 5: {
                UploadImageResponse it = (UploadImageResponse) response;
                ProfileFragment.Companion companion = ProfileFragment.Companion;
                // In this case the payload is the image path string itself.
                EventBus.getDefault().post(((ProfileFragment) target).new PreUploadImageEvent(it, (String) payload));
                return;
            }
            // Any kind other than 1 to 5, including 0, lands here.
            default:
                ((SearchResultFragment) target).handleSearchResponse((SearchConditionObject) payload, (GetItemListResponse) response);
                return;
        }
    }

    /**
     * kind is not consulted here. The target must be a LeadBarcodeFragment.ImageSaver and the
     * payload a LeadBarcodeFragment.
     */
    @Override // com.google.android.gms.tasks.OnFailureListener
    public void onFailure(Exception exc) {
        ((LeadBarcodeFragment.ImageSaver) this.target).handleBarcodeFailure((LeadBarcodeFragment) this.payload, exc);
    }
}
