package com.ss.union.game.sdk.support.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * Passes a click on unless another one came less than half a second before.
 */
public class ClickListenerWrapper implements View.OnClickListener {
    private final View.OnClickListener listener;
    private long lastClickTime = -1000;

    public ClickListenerWrapper(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (now - lastClickTime >= 500) {
            lastClickTime = now;
            listener.onClick(v);
        }
    }
}
