package com.mbridge.msdk.widget;

import android.view.View;

/**
 * A click listener whose clicks go to onViewClick.
 */
public abstract class BaseClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        onViewClick(view);
    }

    protected abstract void onViewClick(View view);
}
