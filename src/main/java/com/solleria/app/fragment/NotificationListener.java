/*
 * Volley callbacks for NotificationFragment. Every success response is treated as the result of
 * deleting notices, whatever the kind. The kind only decides how a failure is shown.
 */
package com.solleria.app.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solleria.app.entities.DeleteNoticeListResponse;

public final class NotificationListener implements Response.ErrorListener, Response.Listener<DeleteNoticeListResponse> {
    public final int kind;
    public final NotificationFragment fragment;

    public NotificationListener(NotificationFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onResponse(DeleteNoticeListResponse response) {
        fragment.onDeleteNoticeResponse(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        NotificationFragment fragment = this.fragment;
        // Kind 0 falls back to the empty state and kind 1 to the load-failed handler. Other kinds
        // close the progress dialog and ask the parent tab fragment to show network error 23.
        switch (kind) {
            case 0:
                fragment.showEmptyState();
                return;
            case 1:
                fragment.onNotificationLoadFailed();
                return;
            default:
                NotificationFragment.Companion companion = NotificationFragment.Companion;
                fragment.dismissProgressDialog();
                // The parent is cast to NotificationTabFragment. With no parent the error is
                // skipped, but a parent of another type throws ClassCastException.
                DMOBaseFragment tabFragment = (NotificationTabFragment) fragment.getParentFragment();
                if (tabFragment != null) {
                    tabFragment.showErrorForNetwork(23);
                }
                return;
        }
    }
}
