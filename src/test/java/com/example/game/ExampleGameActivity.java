/*
 * Lays out a result TextView above a 400-pixel-high MBMediaView ad, then opens the login window
 * and writes each listener outcome into that TextView for ExampleGameActivityTest to read.
 */
package com.example.game;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mbridge.msdk.nativex.view.MBMediaView;
import com.ss.union.game.sdk.account.impl.LoginManager;
import com.ss.union.game.sdk.core.base.account.model.User;

/**
 * The README's example: a game that shows a video ad and opens the login window.
 */
public class ExampleGameActivity extends Activity {
    /**
     * Package-private so the test in this package can read it.
     */
    TextView result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        result = new TextView(this);
        root.addView(result);
        MBMediaView ad = new MBMediaView(this);
        ad.setVideo(Uri.parse("https://example.com/ad.mp4"));
        ad.setClickUrl("https://example.com/ad");
        // Without full screen, a click on the ad opens its click address, as MBMediaViewTest
        // checks.
        ad.setAllowFullScreen(false);
        // LayoutParams heights are in pixels, so 400 is not scaled by screen density.
        root.addView(ad, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 400));
        setContentView(root);

        // The true shows the close button; the test expects closing to arrive in onFail with code
        // -1004, not in onCancel.
        LoginManager.getInstance().showLoginWindow(this, LoginManager.LOGIN_TYPE_NORMAL, true,
                new LoginManager.LoginListener() {
                    @Override
                    public void onSuccess(User user) {
                        result.setText("logged in as " + user.userId + " by " + user.loginType);
                    }

                    @Override
                    public void onFail(int code, String message) {
                        result.setText("login failed " + code + ": " + message);
                    }

                    @Override
                    public void onCancel() {
                        result.setText("login cancelled");
                    }
                });
    }
}
