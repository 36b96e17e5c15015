/*
 * Deferred WebViewFragment step chosen by kind. Kind 0 unlocks the Gson request, and any other
 * kind reloads the web view.
 */
package com.solleria.app.fragment;

public final class WebViewRunnable implements Runnable {
    public final int kind;
    public final WebViewFragment fragment;

    public WebViewRunnable(WebViewFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                WebViewFragment.unlockGsonRequest(fragment);
                return;
            default:
                WebViewFragment.reloadWebView(fragment);
                return;
        }
    }
}
