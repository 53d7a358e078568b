/*
 * Stores the agreement checkbox state as a boolean in private preferences named lg_privacy, which
 * reads back as false until set. Opens the user agreement or privacy policy address, taken from
 * ConfigManager, in a viewing Activity started from the given Fragment.
 */
package com.ss.union.game.sdk.core.privacy;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;

import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.framework.utils.ContextHolder;

/**
 * Keeps the user's consent to the agreements and opens them; their addresses are settings.
 */
public final class SdkSettings {
    private static final String PREFS = "lg_privacy";

    /**
     * Needs ContextHolder initialised; apply makes the new value readable at once.
     */
    public static void setAgreementChecked(boolean checked) {
        ContextHolder.getContext().getSharedPreferences(PREFS, 0).edit().putBoolean("agreement_checked", checked).apply();
    }

    public static boolean isAgreementChecked() {
        return ContextHolder.getContext().getSharedPreferences(PREFS, 0).getBoolean("agreement_checked", false);
    }

    public static void showUserAgreement(Fragment fragment) {
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ConfigManager.get("lg.user_agreement_url"))));
    }

    public static void showPrivacyPolicy(Fragment fragment) {
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ConfigManager.get("lg.privacy_policy_url"))));
    }
}
