package com.mellavo.threeexercisesapp;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
