/*
 * Loads the settings file once, when the class initializes, and answers lookups from it, with JVM
 * system properties taking precedence; the nested classes are named shortcuts for particular keys.
 */
package com.ss.union.game.sdk.core.base.config;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Reads lg_sdk_settings.properties, which ships with the SDK; a system property of the same name
 * overrides a setting.
 */
public final class ConfigManager {
    private static final Properties SETTINGS = new Properties();

    static {
        // A read failure makes class initialization fail, so every later use of ConfigManager
        // fails too.
        try (InputStream in = ConfigManager.class.getResourceAsStream("/lg_sdk_settings.properties")) {
            // Read through a UTF-8 reader, so non-ASCII values are not taken as ISO-8859-1.
            SETTINGS.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String get(String key) {
        // Returns null when neither source has the key.
        return System.getProperty(key, SETTINGS.getProperty(key));
    }

    public static boolean isOn(String key) {
        // Only "true", in any letter case, counts as on; a missing key gives false.
        return Boolean.parseBoolean(get(key));
    }

    public static final class LoginConfig {
        public static boolean isAllowGuestLoginSwitch() {
            return isOn("lg.guest_login_allowed");
        }

        public static boolean canShowGuestLoginButton() {
            return isOn("lg.guest_login_button_shown");
        }
    }

    public static final class AppConfig {
        public static String appName() {
            return get("lg.app_name");
        }

        public static String appChannel() {
            return get("lg.app_channel");
        }

        public static boolean appIsOhayooProduct() {
            return isOn("lg.ohayoo_product");
        }
    }
}
