// Stand-in for the captcha service: a dialog where the user passes or fails the check.
// A pass leaves a one-time token that the account SDK stand-in sends with its next code request.
package com.bytedance.bdturing;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class a_2 {
    /** The code a failed check reports. */
    public static final int FAILED = 3;
    private static final a_2 INSTANCE = new a_2();
    private static final Set<String> ISSUED = ConcurrentHashMap.newKeySet();
    private static String passToken = "";
    d_2 config;

    public static a_2 b() { return INSTANCE; }

    public a_2 c(d_2 config) { this.config = config; return this; }

    public static synchronized String takePassToken() {
        String token = passToken;
        passToken = "";
        return token;
    }

    /** True once for each token that a passed check issued; the account server stand-in asks. */
    public static boolean redeem(String token) {
        return token != null && ISSUED.remove(token);
    }

    public void f(Activity activity, int type, final c_2 callback) {
        new AlertDialog.Builder(activity).setTitle("安全验证").setCancelable(false)
                .setPositiveButton("通过", (d, w) -> {
                    synchronized (a_2.class) { passToken = UUID.randomUUID().toString(); ISSUED.add(passToken); }
                    callback.a(0, passToken, "ok");
                })
                .setNegativeButton("失败", (d, w) -> callback.a(FAILED)).show();
    }
}
