/*
 * Declares the guest login presenter, which takes one loginAsGuest call, and the view it reports
 * to: a user on success, a code and message on failure, or a request to show the pop login.
 */
package com.ss.union.game.sdk.account.login;

import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.framework.mvp.BaseView;
import com.ss.union.game.sdk.framework.mvp.IPresenter;

public interface GuestLoginContract {
    interface BaseGuestPresenter<T extends GuestLoginView> extends IPresenter<T> {
        void loginAsGuest();
    }

    interface GuestLoginPresenter extends BaseGuestPresenter<GuestLoginView> {
    }

    interface GuestLoginView extends BaseView {
        void onGuestLoginSuccess(User user);

        void showPopLogin();

        void onGuestLoginError(int errorCode, String errorMsg);
    }
}
