package com.google.android.gms.plus.internal;

/**
 * Stand-in for com.google.android.gms.plus.internal.zzh (the Google+ client, served by no registry).
 * Only the member the app calls.
 */
public interface zzh {
    /** Forgets the Google+ account chosen for this app. */
    void clearDefaultAccount();
}
