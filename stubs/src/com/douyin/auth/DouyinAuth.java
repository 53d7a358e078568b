// Stand-in for Douyin authorisation (a sign-in service): a dialog where the user allows or
// refuses. Allowing issues a one-time auth code that the account server stand-in redeems.
package com.douyin.auth;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class DouyinAuth {
    public static final int REFUSED = -2;
    private static final Set<String> ISSUED = ConcurrentHashMap.newKeySet();

    public interface Listener {
        void onAuthorized(String authCode);

        void onRefused(int code, String message);
    }

    public static void authorize(Activity activity, final Listener listener) {
        new AlertDialog.Builder(activity).setTitle("抖音授权登录").setCancelable(false)
                .setPositiveButton("同意", (d, w) -> {
                    String code = UUID.randomUUID().toString();
                    ISSUED.add(code);
                    listener.onAuthorized(code);
                })
                .setNegativeButton("拒绝", (d, w) -> listener.onRefused(REFUSED, "用户拒绝授权")).show();
    }

    /** True once for each code that authorize issued. */
    public static boolean redeem(String authCode) {
        return ISSUED.remove(authCode);
    }
}
