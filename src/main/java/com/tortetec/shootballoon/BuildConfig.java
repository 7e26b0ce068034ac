package com.tortetec.shootballoon;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
