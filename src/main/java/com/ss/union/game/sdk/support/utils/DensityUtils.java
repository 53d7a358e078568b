package com.ss.union.game.sdk.support.utils;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

public final class DensityUtils {
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5F);
    }

    /**
     * Lets the parent pass touches that land up to dp around the view on to it.
     */
    public static void expandTouchArea(final View view, final int dp) {
        final View parent = (View) view.getParent();
        parent.post(() -> {
            Rect area = new Rect();
            view.getHitRect(area);
            area.inset(-dp2px(dp), -dp2px(dp));
            parent.setTouchDelegate(new TouchDelegate(area, view));
        });
    }
}
