package com.lormevex.lockscreen;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
