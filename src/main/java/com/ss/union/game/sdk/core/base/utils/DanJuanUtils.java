/*
 * True exactly when ConfigManager reports the lg.danjuan_virtual setting as on.
 */
package com.ss.union.game.sdk.core.base.utils;

import com.ss.union.game.sdk.core.base.config.ConfigManager;

public final class DanJuanUtils {
    public static boolean isRunningDanJuanVirtual() {
        return ConfigManager.isOn("lg.danjuan_virtual");
    }
}
