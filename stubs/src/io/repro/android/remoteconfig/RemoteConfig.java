/*
 * Stand-in for the Repro SDK's remote config interface (only the member the app calls).
 */
package io.repro.android.remoteconfig;

public interface RemoteConfig {
    RemoteConfigValue get(String key);
}
