/*
 * Declares the Douyin login presenter and the view it reports to. Both view callbacks carry the
 * AuthCallback login source along with the user or the error code and message, so one view can
 * tell which login produced the result.
 */
package com.ss.union.game.sdk.account.login;

import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.core.base.login.auth.AuthCallbacks;
import com.ss.union.game.sdk.framework.mvp.BaseView;
import com.ss.union.game.sdk.framework.mvp.IPresenter;

public interface OauthLoginContract {
    interface BaseOauthPresenter<T extends OauthLoginView> extends IPresenter<T> {
        //region Used Login type: login with douyin
        void loginWithDouyin();
        //endregion
    }


    interface OauthPresenter extends BaseOauthPresenter<OauthLoginView> {

    }

    interface OauthLoginView extends BaseView {
        void onLoginSuccess(User user, AuthCallbacks.AuthCallback loginFrom);

        void onLoginFail(int errCode, String errorMsg, AuthCallbacks.AuthCallback loginFrom);
    }
}
