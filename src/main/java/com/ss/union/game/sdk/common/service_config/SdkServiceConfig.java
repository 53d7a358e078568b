package com.ss.union.game.sdk.common.service_config;

import com.ss.union.game.sdk.core.base.config.ConfigManager;

/**
 * The service switches as the settings give them at the time of the call.
 */
public final class SdkServiceConfig {
    public final AccountComponentConfig accountComponentConfig = new AccountComponentConfig();

    public static SdkServiceConfig getDefault() {
        return new SdkServiceConfig();
    }

    public static final class AccountComponentConfig {
        public final boolean accountDisabled = ConfigManager.isOn("lg.account_disabled");
        public final boolean mobileLoginDisabled = ConfigManager.isOn("lg.mobile_login_disabled");
    }
}
