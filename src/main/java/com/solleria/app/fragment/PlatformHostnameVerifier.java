/*
 * A hostname verifier that accepts a host only when both the hostname and the session are present
 * and the platform's default HttpsURLConnection verifier accepts them. Both mode branches apply
 * the same test, so every mode gives the same answer.
 */
package com.solleria.app.fragment;

import com.solleria.app.apis.AuthenticationImageLoader;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class PlatformHostnameVerifier implements HostnameVerifier{
    public final int mode;

    public PlatformHostnameVerifier(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        switch (this.mode) {
            case 0: {
                RealTimeBidFragment.Companion companion = RealTimeBidFragment.Companion;
                // A null hostname or session returns false without calling the default verifier.
                return hostname != null && session != null
                        && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
            default: {
                AuthenticationImageLoader.Companion companion = AuthenticationImageLoader.Companion;
                return hostname != null && session != null
                        && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        }
    }
}
