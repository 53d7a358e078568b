/*
 * Forwards login events to PageStater.V1.onEvent; each method passes a fixed event name followed
 * by its own arguments in order.
 */
package com.ss.union.game.sdk.account.stat;

import com.ss.union.game.sdk.core.base.event.PageStater;

public final class LoginStatistics {
    /**
     * code goes with the result; the code page passes 0 with success set to true.
     */
    public static void reportLoginResult(String way, boolean success, int code) {
        PageStater.V1.onEvent("login_result", way, success, code);
    }

    public static void reportClick(String button) {
        PageStater.V1.onEvent("login_click", button);
    }

    public static void reportClose(int loginType) {
        PageStater.V1.onEvent("login_close", loginType);
    }

    public static void reportLoginWayClick(int loginType, String way) {
        PageStater.V1.onEvent("login_way_click", loginType, way);
    }

    public static void reportLoginChannel(String channel, String way) {
        PageStater.V1.onEvent("login_channel", channel, way);
    }

    public static void reportWindowShow(String window) {
        PageStater.V1.onEvent("window_show", window);
    }
}
