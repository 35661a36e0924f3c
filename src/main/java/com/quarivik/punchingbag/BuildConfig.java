package com.quarivik.punchingbag;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
