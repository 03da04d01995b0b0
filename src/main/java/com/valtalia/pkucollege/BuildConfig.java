package com.valtalia.pkucollege;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
