package jp.garleno.sdk;

public final class BuildConfig {
}
