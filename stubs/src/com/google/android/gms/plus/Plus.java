package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.internal.zzh;

/**
 * Stand-in for com.google.android.gms.plus.Plus (Google+ API, withdrawn and served by no registry).
 * Only the members the app calls: the API key added to the GoogleApiClient and the lookup of the
 * connected Plus client, which never exists here (the app then skips the Plus sign-out).
 */
public final class Plus {
    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("Plus.API",
            new Api.AbstractClientBuilder<Api.Client, Api.ApiOptions.NoOptions>() {}, new Api.ClientKey<Api.Client>());

    private Plus() {
    }

    /** The Plus client connected in {@code client}, or null when there is none (always, here). */
    public static zzh getPlusClient(GoogleApiClient client, boolean required) {
        return null;
    }
}
