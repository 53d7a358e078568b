/*
 * Runs Douyin login in two steps. OauthManager authorizes on the top activity and returns an auth
 * code, which LGAccountNetManager.tikTokLogin exchanges for a user together with the login type
 * given at construction. Loading is shown once at the start and hidden by whichever step ends the
 * flow. Each outcome goes to the view, if attached, tagged LOGIN_TYPE_DY.
 */
package com.ss.union.game.sdk.account.login;

import com.ss.union.game.sdk.account.net.LGAccountNetManager;
import com.ss.union.game.sdk.account.net.LoginCallback;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BehaviourCheckReporter;
import com.ss.union.game.sdk.core.base.login.auth.AuthCallbacks;
import com.ss.union.game.sdk.core.base.third.OauthManager;
import com.ss.union.game.sdk.framework.mvp.BasePresenter;
import com.ss.union.game.sdk.framework.utils.ActivityUtils;
import com.ss.union.game.sdk.log.SdkLogger;

public class OauthLoginPresenter extends BasePresenter<OauthLoginContract.OauthLoginView> implements OauthLoginContract.OauthPresenter {

    /**
     * Passed unchanged to tikTokLogin and not used otherwise.
     */
    private int loginType;

    public OauthLoginPresenter(int loginType) {
        this.loginType = loginType;
    }

    @Override
    public void loginWithDouyin() {
        showLoading();
        OauthManager.init().dyOauthLogin(ActivityUtils.getTopActivity(), new OauthManager.OauthCallback() {
            @Override
            public void onFail(int code, String errorTip) {
                SdkLogger.log("OauthManager.init().dyOauthLogin fail code " + code + " msg " + errorTip);
                hideLoading();
                if (view != null) {
                    view.onLoginFail(code, errorTip, AuthCallbacks.AuthCallback.LOGIN_TYPE_DY);
                }
            }

            @Override
            public void onSuc(String authCode) {
                SdkLogger.log("OauthManager.init().dyOauthLogin success ");
                // Loading stays shown from the authorization through this request; on this path
                // only its callbacks hide it.
                LGAccountNetManager.tikTokLogin(authCode, loginType, new LoginCallback() {
                    @Override
                    public void onSuccess(User user) {
                        SdkLogger.log("LGAccountNetManager.tikTokLogin success ");
                        hideLoading();
                        if (view != null) {
                            view.onLoginSuccess(user, AuthCallbacks.AuthCallback.LOGIN_TYPE_DY);
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errorMsg) {
                        SdkLogger.log("LGAccountNetManager.tikTokLogin fail code " + errCode + " msg " + errorMsg);
                        hideLoading();
                        if (view != null) {
                            view.onLoginFail(errCode, errorMsg, AuthCallbacks.AuthCallback.LOGIN_TYPE_DY);
                        }
                        // Server login failures are also passed to BehaviourCheckReporter, even
                        // with no view attached; authorization failures above are not.
                        BehaviourCheckReporter.handleAccountApiError(errCode, errorMsg);
                    }
                });
            }
        });
    }
}
