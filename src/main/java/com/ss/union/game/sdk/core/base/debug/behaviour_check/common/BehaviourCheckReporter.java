/*
 * Reports an account API failure by writing its code and message as one SdkLogger line.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.common;

import com.ss.union.game.sdk.log.SdkLogger;

public final class BehaviourCheckReporter {
    public static void handleAccountApiError(int code, String message) {
        SdkLogger.log("account api error " + code + " " + message);
    }
}
