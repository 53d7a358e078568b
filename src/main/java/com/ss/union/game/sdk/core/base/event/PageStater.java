package com.ss.union.game.sdk.core.base.event;

import com.ss.union.game.sdk.log.SdkLogger;

import java.util.Arrays;

/**
 * Page events; each one is written to the SDK's log as "event NAME [PARAMS]".
 */
public final class PageStater {
    public static final class V1 {
        public static void onEvent(String event, Object... params) {
            SdkLogger.log("event " + event + " " + Arrays.toString(params));
        }
    }
}
