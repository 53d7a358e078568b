/*
 * Wraps DouyinAuth.authorize behind one shared OauthManager: dyOauthLogin forwards an authorised
 * code to onSuc, and a refusal's code and message to onFail unchanged.
 */
package com.ss.union.game.sdk.core.base.third;

import android.app.Activity;

import com.douyin.auth.DouyinAuth;

/**
 * Third-party authorisation: asks Douyin for an auth code that the account server takes.
 */
public final class OauthManager {
    public interface OauthCallback {
        void onFail(int code, String errorTip);

        void onSuc(String authCode);
    }

    /**
     * Created once when the class loads; init only returns it and does no setup.
     */
    private static final OauthManager INSTANCE = new OauthManager();

    public static OauthManager init() {
        return INSTANCE;
    }

    /**
     * Each call builds its own listener, so a callback hears only the authorisation it started.
     */
    public void dyOauthLogin(Activity activity, final OauthCallback callback) {
        DouyinAuth.authorize(activity, new DouyinAuth.Listener() {
            @Override
            public void onAuthorized(String authCode) {
                callback.onSuc(authCode);
            }

            @Override
            public void onRefused(int code, String message) {
                callback.onFail(code, message);
            }
        });
    }
}
