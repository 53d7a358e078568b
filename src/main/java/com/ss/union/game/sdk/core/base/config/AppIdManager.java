/*
 * Reads two settings; notDyLogin is true only when lg.dy_login_disabled reads "true", in any
 * letter case.
 */
package com.ss.union.game.sdk.core.base.config;

public final class AppIdManager {
    public static String apAppID() {
        return ConfigManager.get("lg.ap_app_id");
    }

    public static boolean notDyLogin() {
        return ConfigManager.isOn("lg.dy_login_disabled");
    }
}
