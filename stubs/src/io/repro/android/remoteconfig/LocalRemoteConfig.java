/*
 * Stand-in for Repro's remote config: no Repro server is reachable, so it only holds local values
 * (none are set by the app), and a key without a value answers with an empty string, as the app's callers expect.
 */
package io.repro.android.remoteconfig;

import java.util.HashMap;
import java.util.Map;

public final class LocalRemoteConfig implements RemoteConfig {

    private final Map<String, Object> values = new HashMap<>();

    @Override
    public synchronized RemoteConfigValue get(String key) {
        return new RemoteConfigValueSimple(key == null ? "" : values.getOrDefault(key, ""));
    }
}
