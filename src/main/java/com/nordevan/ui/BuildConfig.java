package com.nordevan.ui;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
