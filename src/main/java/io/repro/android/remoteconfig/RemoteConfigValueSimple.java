/*
 * Wraps a raw config value, keeping it only when it is a String. Anything else, including null,
 * reads as null from asString and as "" from toString.
 */
package io.repro.android.remoteconfig;

final class RemoteConfigValueSimple implements RemoteConfigValue {

    public final String stringValue;

    public RemoteConfigValueSimple(Object raw) {
        if (raw instanceof String) {
            stringValue = (String)raw;
        } else {
            stringValue = null;
        }
    }

    @Override
    public String asString() {
        return stringValue;
    }

    @Override
    public String toString() {
        return stringValue != null ? stringValue : "";
    }
}
