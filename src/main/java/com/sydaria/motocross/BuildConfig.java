package com.sydaria.motocross;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
