package com.ss.union.game.sdk.framework.utils;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

public final class ContextHolder {
    private static Context context;

    /**
     * Called by the start with the game's Activity, which also becomes the top Activity.
     */
    public static void init(Context context) {
        if (context instanceof Activity) {
            ActivityUtils.topActivity = new WeakReference<>((Activity) context);
        }
        ContextHolder.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
