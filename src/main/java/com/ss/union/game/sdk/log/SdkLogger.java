/*
 * Writes SDK messages to logcat at debug level under one tag.
 */
package com.ss.union.game.sdk.log;

import android.util.Log;

public final class SdkLogger {
    public static final String TAG = "LGSDK";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
