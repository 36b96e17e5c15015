package com.solleria.app;

public final class BuildConfig {
}
