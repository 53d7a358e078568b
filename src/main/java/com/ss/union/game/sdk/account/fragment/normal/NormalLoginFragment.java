/*
 * Turns the login type from the arguments into the page's texts. newInstance stores the type and
 * the close-button flag in the arguments, initArgument reads the type back before handing on to
 * the parent, and the text getters pick their wording by mode.
 */
package com.ss.union.game.sdk.account.fragment.normal;

import android.os.Bundle;

import com.ss.union.game.sdk.account.fragment.base.BaseNormalLoginFragment;

/**
 * The login page of the window, for login types 1 normal, 2 bind and 3 switch.
 */
public class NormalLoginFragment extends BaseNormalLoginFragment {
    private static final String KEY_LOGIN_TYPE = "key_login_type";
    /**
     * Stays 1 when the arguments carry no type.
     */
    private int loginType = 1;

    public static NormalLoginFragment newInstance(int loginType, boolean showCloseButton) {
        Bundle arguments = new Bundle();
        arguments.putInt(KEY_LOGIN_TYPE, loginType);
        arguments.putBoolean(keyShowCloseBtn, showCloseButton);
        NormalLoginFragment fragment = new NormalLoginFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected boolean initArgument(Bundle arguments) {
        loginType = arguments.getInt(KEY_LOGIN_TYPE, loginType);
        // Reads its own key first, then lets the parent read the rest, including the close-button
        // flag.
        return super.initArgument(arguments);
    }

    @Override
    protected int getLoginType() {
        return loginType;
    }

    @Override
    protected String getTitleText() {
        // Bind mode is tested before switch mode, so a page reporting both shows the bind wording.
        return isBindMode() ? "绑定手机号" : isSwitchMode() ? "切换账号" : "手机号登录";
    }

    @Override
    protected String getOtherWayText() {
        return isBindMode() ? "其他绑定方式" : isSwitchMode() ? "切换到其他账号" : "其他登录方式";
    }
}
