/*
 * Forwards focus changes on SignUpFragment's fields to static handlers, passing the view and the
 * new focus state; mode 0 goes to onUsernameFocusChanged and any other mode goes to
 * onPasswordFocusChanged.
 */
package com.solleria.app.fragment;

import android.view.View;

public final class SignUpFocusListener implements View.OnFocusChangeListener {
    public final SignUpFragment fragment;
    public final int mode;

    public SignUpFocusListener(SignUpFragment fragment, int mode) { this.fragment = fragment; this.mode = mode; }

    @Override public void onFocusChange(View v, boolean hasFocus) {
        switch (mode) {
            case 0: SignUpFragment.onUsernameFocusChanged(fragment, v, hasFocus); break;
            default: SignUpFragment.onPasswordFocusChanged(fragment, v, hasFocus); break;
        }
    }
}
