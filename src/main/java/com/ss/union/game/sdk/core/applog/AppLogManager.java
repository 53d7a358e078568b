package com.ss.union.game.sdk.core.applog;

import android.content.SharedPreferences;

import com.ss.union.game.sdk.framework.utils.ContextHolder;

import java.util.UUID;

/**
 * The device id is made once and kept; the install id is new for each run of the game.
 */
public final class AppLogManager {
    private static final AppLogManager INSTANCE = new AppLogManager();
    private final String iid = UUID.randomUUID().toString();

    public static AppLogManager getInstance() {
        return INSTANCE;
    }

    public String getDid() {
        SharedPreferences prefs = ContextHolder.getContext().getSharedPreferences("lg_app_log", 0);
        if (!prefs.contains("did")) {
            prefs.edit().putString("did", UUID.randomUUID().toString()).apply();
        }
        return prefs.getString("did", null);
    }

    public String getIid() {
        return iid;
    }
}
