/*
 * Receives the push-configuration request result for NotificationSettingsFragment. The loaded
 * config goes to its static load handler. Any Volley error calls the error handler, which receives
 * only the fragment and not the error itself.
 */
package com.solleria.app.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solleria.app.entities.PushConfigResponse;

public final class NotificationSettingsListener implements Response.Listener<PushConfigResponse>,
        Response.ErrorListener {

    public final NotificationSettingsFragment fragment;

    public NotificationSettingsListener(NotificationSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(PushConfigResponse response) {
        NotificationSettingsFragment.onPushConfigLoaded(fragment, response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        NotificationSettingsFragment.onPushConfigError(fragment);
    }
}
