/*
 * Saves and reads back one account, its user and auto-login flag, as a JSON string under the key
 * account in private preferences named lg_account. saveAccountInfo writes the fields that
 * getAccountInfo parses, so both must keep the same field names. getCurrentLoginType reads through
 * ContextHolder, which must be initialised first.
 */
package com.ss.union.game.sdk.core.base.login;

import android.content.Context;

import com.ss.union.game.sdk.core.base.account.model.AccountInfo;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.framework.utils.ContextHolder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the last logged-in account in the game's shared preferences.
 */
public final class AccountStore {
    private static final String PREFS = "lg_account";

    public static AccountInfo getAccountInfo(Context context) {
        String saved = context.getSharedPreferences(PREFS, 0).getString("account", null);
        // Returns null when nothing has been saved; a saved string that fails to parse also yields
        // null below instead of an exception.
        if (saved == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(saved);
            AccountInfo info = new AccountInfo();
            info.user = new User(json.getJSONObject("user"));
            info.canAutoLogin = json.getBoolean("can_auto_login");
            return info;
        } catch (JSONException e) {
            return null;
        }
    }

    public static void saveAccountInfo(Context context, AccountInfo info) {
        try {
            String json = new JSONObject().put("user", info.user.toJson())
                    .put("can_auto_login", info.canAutoLogin).toString();
            // apply changes the in-memory preferences at once and writes to disk in the
            // background, so a read straight after sees the new value.
            context.getSharedPreferences(PREFS, 0).edit().putString("account", json).apply();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The login way of the stored account, or "" when none is stored.
     */
    public static String getCurrentLoginType() {
        AccountInfo info = getAccountInfo(ContextHolder.getContext());
        return info == null ? "" : info.user.loginType;
    }

    /**
     * Hides the middle of a number: "13800001234" gives "138****1234".
     */
    public static String formatMobile(String mobile) {
        // Short input passes through unchanged. From 8 characters on, the first 3 and last 4 are
        // kept, so 61234567 gives 612****4567.
        if (mobile == null || mobile.length() < 8) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }
}
