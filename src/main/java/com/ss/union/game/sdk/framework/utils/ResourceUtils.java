/*
 * Resolves names to ids in the app's own package and reads strings through ContextHolder's
 * context.
 */
package com.ss.union.game.sdk.framework.utils;

import android.content.Context;

/**
 * Looks resources up by name, as the pages name their layouts, views and texts.
 */
public final class ResourceUtils {
    public static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static String getString(String name) {
        Context context = ContextHolder.getContext();
        return context.getString(getId(context, name, "string"));
    }

    public static String getStringOrDefault(String name, String defaultValue) {
        Context context = ContextHolder.getContext();
        // getIdentifier returns 0 for an unknown name, so a missing string or an uninitialised
        // ContextHolder both fall back to defaultValue.
        int id = context == null ? 0 : getId(context, name, "string");
        return id == 0 ? defaultValue : context.getString(id);
    }
}
