/*
 * Defines the contract between the login presenter and its views. The presenter offers the four
 * login calls, LoginView gathers the phone, guest and OAuth callbacks into one type, and View adds
 * callbacks for messages, a cancelled guest login and loading user info.
 */
package com.ss.union.game.sdk.account.login;

import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.framework.mvp.IPresenter;

public interface LoginContract {
    interface LoginPresenter extends IPresenter {
        void loginWithPhone(String phone, String areaCode);

        void loginWithPhoneCode(String phone, String areaCode, String smsCode);

        void loginAsGuest();

        void loginWithDouyin();
    }

    /**
     * The view that every login way reports to.
     */
    interface LoginView extends PhoneLoginContract.PhoneLoginView, GuestLoginContract.GuestLoginView, OauthLoginContract.OauthLoginView {
    }

    interface View extends LoginView {
        void onShowMessage(int code, String msg);

        void onGuestLoginCancel();

        void onUserInfoLoaded(User user);

        void onUserInfoFailed(int code, String msg);
    }
}
