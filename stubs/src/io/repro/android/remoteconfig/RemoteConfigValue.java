/*
 * Stand-in for the Repro SDK's remote config value (only the member the app calls).
 */
package io.repro.android.remoteconfig;

public interface RemoteConfigValue {
    String asString();
}
