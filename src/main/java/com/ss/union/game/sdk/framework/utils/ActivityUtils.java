/*
 * Holds the top Activity weakly; ContextHolder.init sets it, and getTopActivity returns null
 * before that or once the Activity is collected.
 */
package com.ss.union.game.sdk.framework.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class ActivityUtils {
    static WeakReference<Activity> topActivity = new WeakReference<>(null);

    public static Activity getTopActivity() {
        return topActivity.get();
    }
}
