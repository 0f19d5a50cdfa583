package com.dorsaren.sdk.utils;

import android.util.Log;

/** Logcat front of the P2P SDK, under one tag with the caller's name first. */
public final class Logger {
    private static final String TAG = "TeleportSDK";

    private Logger() { }

    public static void d(String caller, String message) {
        Log.d(TAG, caller + ": " + message);
    }

    public static void i(String caller, String message) {
        Log.i(TAG, caller + ": " + message);
    }

    public static void e(String caller, String message) {
        Log.e(TAG, caller + ": " + message);
    }

    public static void e(String caller, String message, Throwable throwable) {
        Log.e(TAG, caller + ": " + message, throwable);
    }
}
