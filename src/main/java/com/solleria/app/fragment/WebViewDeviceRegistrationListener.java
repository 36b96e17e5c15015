/*
 * Volley callbacks for the device-registration request made from WebViewFragment. The token
 * captured at construction travels with both outcomes, so each handler knows which token the
 * result belongs to. The error object itself is not passed on.
 */
package com.solleria.app.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solleria.app.entities.RegistDeviceInfoResponse;

public final class WebViewDeviceRegistrationListener implements Response.Listener<RegistDeviceInfoResponse>,
        Response.ErrorListener {

    public final WebViewFragment fragment;
    public final String token;

    public WebViewDeviceRegistrationListener(WebViewFragment fragment, String token) {
        this.fragment = fragment;
        this.token = token;
    }

    @Override
    public void onResponse(RegistDeviceInfoResponse response) {
        WebViewFragment.onRegistDeviceInfoResult(fragment, token, response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        WebViewFragment.onReproSendError(fragment, token);
    }
}
