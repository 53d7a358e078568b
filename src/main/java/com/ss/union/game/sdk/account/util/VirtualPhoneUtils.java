/*
 * Checks a number or a code against configured test values; lg.virtual_phones is a comma-separated
 * list whose entries are matched exactly, spaces included.
 */
package com.ss.union.game.sdk.account.util;

import com.ss.union.game.sdk.core.base.config.ConfigManager;

import java.util.Arrays;

public final class VirtualPhoneUtils {
    public static boolean isVirtualPhone(String phone) {
        return Arrays.asList(ConfigManager.get("lg.virtual_phones").split(",")).contains(phone);
    }

    public static boolean isVirtualSmsCode(String smsCode) {
        return ConfigManager.get("lg.virtual_sms_code").equals(smsCode);
    }
}
