/*
 * Declares the phone login presenter and the view it reports to. The presenter runs a two-step
 * flow: loginWithPhone asks for a code to be sent, and loginWithPhoneCode logs in with the
 * received code. The view hears of a sent code with the phone, area code and wait before a resend,
 * and of send or login errors with a code and message.
 */
package com.ss.union.game.sdk.account.login;

import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.framework.mvp.BaseView;
import com.ss.union.game.sdk.framework.mvp.IPresenter;

public interface PhoneLoginContract {

    interface BasePhonePresenter<T extends PhoneLoginView> extends IPresenter<T> {
        /**
         * 手机号登录
         *
         * @param phone     手机号码
         * @param areaCode  区号
         */
        void loginWithPhone(String phone, String areaCode);

        /**
         * 验证码登录
         *
         * @param phone     手机号码
         * @param areaCode  区号
         * @param smsCode   验证码
         */
        void loginWithPhoneCode(String phone, String areaCode, String smsCode);
    }

    interface PhonePresenter extends BasePhonePresenter<PhoneLoginView> {

    }

    interface PhoneLoginView extends BaseView {
        void onLoginSuccess(User user);

        void onLoginError(int errCode, String errorMsg);

        void onCodeSent(String phone, String areaCode, int resendInterval);

        void onSendCodeError(int error, String tip);
    }
}
