package com.brimerel.ttaffzd;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
