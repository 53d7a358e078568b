/*
 * Writes debug and info messages to the Android log under a tag; String.valueOf turns a null
 * message into the text "null" before logging.
 */
package com.mbridge.msdk.foundation.tools;

import android.util.Log;

public final class LogUtil {
    public static void logDebug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void logDebug(String tag, String message, Throwable error) {
        Log.d(tag, String.valueOf(message), error);
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
