package com.quameria.OneWord.ver2;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
