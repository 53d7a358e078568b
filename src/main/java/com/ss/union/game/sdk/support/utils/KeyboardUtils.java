/*
 * register hooks a global layout listener onto the window's decor view and calls the
 * KeyboardListener only when the covered state flips, not on every layout. The returned handle
 * removes that same listener; until it is called, the listener keeps running.
 */
package com.ss.union.game.sdk.support.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

/**
 * Tells when the soft keyboard covers the window: more than a quarter of its height hidden.
 */
public final class KeyboardUtils {
    public interface KeyboardListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden(int keyboardHeight);
    }

    public interface KeyboardHandle {
        void unregister();
    }

    public static KeyboardHandle register(Context context, Window window, final KeyboardListener listener) {
        final View decor = window.getDecorView();
        final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts false, so the first report is always a show.
            private boolean shown;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                decor.getWindowVisibleDisplayFrame(visible);
                int height = decor.getRootView().getHeight();
                // Counts the rows of the root view below the visible frame. With a root 2000 high
                // and a visible bottom of 1400 this is 600, which is above 500, so the keyboard
                // counts as shown.
                int keyboardHeight = height - visible.bottom;
                if (keyboardHeight > height / 4 != shown) {
                    shown = !shown;
                    if (shown) {
                        listener.onKeyboardShown(keyboardHeight);
                    } else {
                        listener.onKeyboardHidden(keyboardHeight);
                    }
                }
            }
        };
        decor.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        return () -> decor.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }
}
