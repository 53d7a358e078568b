/*
 * One shared instance shows short toasts on ContextHolder's application context, so
 * ContextHolder.init must run first.
 */
package com.ss.union.game.sdk.framework.utils;

import android.widget.Toast;

public final class ToastUtils {
    private static final ToastUtils INSTANCE = new ToastUtils();

    public static ToastUtils getInstance() {
        return INSTANCE;
    }

    public void showToast(String message) {
        Toast.makeText(ContextHolder.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
