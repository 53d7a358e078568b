package com.ss.union.game.sdk.account.impl;

import android.app.Activity;

import com.ss.union.game.sdk.account.fragment.normal.NormalLoginFragment;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.core.base.account.model.AccountInfo;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.core.base.login.AccountStore;
import com.ss.union.game.sdk.framework.utils.ContextHolder;

/**
 * The game's entry to login: showLoginWindow opens the login window and the listener hears how it
 * ended.
 */
public class LoginManager {
    public static final int LOGIN_TYPE_NORMAL = 1;
    public static final int LOGIN_TYPE_BIND = 2;
    public static final int LOGIN_TYPE_SWITCH = 3;

    public interface LoginListener {
        void onSuccess(User user);

        void onFail(int code, String message);

        void onCancel();
    }

    private static final LoginManager INSTANCE = new LoginManager();
    private LoginListener listener;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the login window over the activity in a login type (LOGIN_TYPE_NORMAL, _BIND or
     * _SWITCH), with or without its close button.
     */
    public void showLoginWindow(Activity activity, int loginType, boolean showCloseButton, LoginListener listener) {
        ContextHolder.init(activity);
        this.listener = listener;
        BaseFragment.show(activity, NormalLoginFragment.newInstance(loginType, showCloseButton));
    }

    /**
     * Keeps the account, so that the next guest login logs in by itself, and tells the game.
     */
    public void onLoginSuccess(User user, int loginType) {
        AccountInfo info = new AccountInfo();
        info.user = user;
        info.canAutoLogin = true;
        AccountStore.saveAccountInfo(ContextHolder.getContext(), info);
        if (listener != null) {
            listener.onSuccess(user);
        }
    }

    public void onLoginFailed(int code, String message, int loginType) {
        if (listener != null) {
            listener.onFail(code, message);
        }
    }

    public void onLoginCancel() {
        if (listener != null) {
            listener.onCancel();
        }
    }
}
