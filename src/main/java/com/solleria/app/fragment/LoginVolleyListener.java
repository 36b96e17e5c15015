/*
 * Volley callbacks for the login screen, where action picks the request. Action 0 is the Apple ID
 * configuration request and any other value is the login request. Each response is cast to its
 * type and passed to a static LoginFragment handler. On error, both branches do the same thing: if
 * the fragment is still added and has an activity, they show the network error and close the
 * progress dialog.
 */
package com.solleria.app.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solleria.app.entities.GetAppleIDConfResponse;
import com.solleria.app.entities.LoginResponse;

public final class LoginVolleyListener implements Response.Listener<Object>, Response.ErrorListener {

    public final int action;

    public final LoginFragment fragment;

    public LoginVolleyListener(LoginFragment loginFragment, int action) {
        this.action = action;
        this.fragment = loginFragment;
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(Object obj) {
        switch (this.action) {
            case 0:
                // A response of any other type throws ClassCastException here.
                LoginFragment.handleAppleIdConfResponse(this.fragment, (GetAppleIDConfResponse) obj);
                return;
            default:
                LoginFragment.handleLoginResponse(this.fragment, (LoginResponse) obj);
                return;
        }
    }

    @Override // com.android.volley.Response.ErrorListener
    public void onErrorResponse(VolleyError volleyError) {
        LoginFragment loginFragment = this.fragment;
        switch (this.action) {
            case 1: {
                LoginFragment.Companion companion = LoginFragment.Companion;
                // This guard avoids touching the UI of a fragment that was detached while the
                // request was pending. In that case the error is dropped and the dialog is left as
                // it is.
                if (loginFragment.isAdded() && loginFragment.getActivity() != null) {
                    loginFragment.showErrorForNetwork(23);
                    loginFragment.dismissProgressDialog();
                }
                return;
            }
            // Action 0, and any value other than 1, takes the same steps as case 1.
            default: {
                LoginFragment.Companion companion = LoginFragment.Companion;
                if (loginFragment.isAdded() && loginFragment.getActivity() != null) {
                    loginFragment.showErrorForNetwork(23);
                    loginFragment.dismissProgressDialog();
                }
                return;
            }
        }
    }
}
