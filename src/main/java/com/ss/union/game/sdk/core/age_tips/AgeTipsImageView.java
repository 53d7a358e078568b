package com.ss.union.game.sdk.core.age_tips;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The age rating badge of the login page; hidden until set up.
 */
public class AgeTipsImageView extends ImageView {
    public AgeTipsImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Activity activity, int scene) {
        setContentDescription("age_tips_" + scene);
        setVisibility(VISIBLE);
    }
}
