/*
 * Routes Volley results for SignUpFragment's requests by mode. On success, mode 1 hands a
 * PaidDetailResponse to handlePaidDetailResponse, and every other mode hands a LoginResponse to
 * handleLoginResponse. On failure, mode 2 defers to handleVolleyError, while every other mode
 * shows network error 23 and then closes the progress dialog.
 */
package com.solleria.app.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solleria.app.entities.LoginResponse;
import com.solleria.app.entities.PaidDetailResponse;

public final class SignUpCallback implements Response.ErrorListener, Response.Listener {
    public final SignUpFragment fragment;
    public final int mode;
    public SignUpCallback(SignUpFragment fragment, int mode){this.fragment=fragment;this.mode=mode;}

    @Override public void onResponse(Object obj){
        switch(mode){
            case 1: SignUpFragment.handlePaidDetailResponse(fragment, (PaidDetailResponse) obj); break;
            default: SignUpFragment.handleLoginResponse(fragment, (LoginResponse) obj); break;
        }
    }

    @Override public void onErrorResponse(VolleyError error){
        SignUpFragment fragment = this.fragment;
        switch(mode){
            case 2:
                SignUpFragment.handleVolleyError(fragment, error);
                break;
            case 0:
            default:
                SignUpFragment.Companion companion2 = SignUpFragment.Companion;
                // Both UI calls are skipped once the fragment is detached or has no activity, so
                // in that case the dialog is not dismissed here.
                if(fragment.isAdded()&&fragment.getActivity()!=null){
                    fragment.showErrorForNetwork(23);
                    fragment.dismissProgressDialog();
                }
                break;
        }
    }
}
