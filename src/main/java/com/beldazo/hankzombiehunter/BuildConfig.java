package com.beldazo.hankzombiehunter;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
