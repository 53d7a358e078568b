/*
 * Logs in as a guest when the guest switch allows it. A stored account still flagged for
 * auto-login is reused through its token; otherwise a fresh visitor login runs. Both network calls
 * show loading until their callback returns, and they report to the view only while one is
 * attached. An auto-login rejected with a token error clears the stored flag and falls back to the
 * visitor login, so later attempts also skip the token.
 */
package com.ss.union.game.sdk.account.login;

import com.ss.union.game.sdk.account.net.LGAccountNetManager;
import com.ss.union.game.sdk.account.net.LoginCallback;
import com.ss.union.game.sdk.account.stat.LoginStatistics;
import com.ss.union.game.sdk.core.base.account.model.AccountInfo;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.event.PageStater;
import com.ss.union.game.sdk.core.base.login.AccountStore;
import com.ss.union.game.sdk.core.base.login.auth.AuthCallbacks;
import com.ss.union.game.sdk.framework.mvp.BasePresenter;
import com.ss.union.game.sdk.framework.utils.ContextHolder;
import com.ss.union.game.sdk.framework.utils.ResourceUtils;
import com.ss.union.game.sdk.framework.utils.ToastUtils;
import com.ss.union.game.sdk.log.SdkLogger;

public class GuestLoginPresenterImpl extends BasePresenter<GuestLoginContract.GuestLoginView> implements GuestLoginContract.GuestLoginPresenter {

    private void visitorLogin() {
        showLoading();
        LGAccountNetManager.visitorLogin(new LoginCallback() {
            @Override
            public void onSuccess(User user) {
                hideLoading();
                if (view != null) {
                    view.onGuestLoginSuccess(user);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                hideLoading();
                if (view != null) {
                    // Error 50000 makes the view show the pop login instead of the error. The
                    // failure event below is sent in both cases, even when no view is attached.
                    if (50000 == errCode) {
                        view.showPopLogin();
                    } else {
                        view.onGuestLoginError(errCode, errMsg);
                    }
                }
                PageStater.V1.onEvent("login_fail", AuthCallbacks.AuthCallback.LOGIN_TYPE_GUEST.getType(), "manual", errCode, 6L);

            }
        });
    }

    private void autoLogin(String token) {
        showLoading();
        PageStater.V1.onEvent("new_auto_login", AuthCallbacks.AuthCallback.LOGIN_TYPE_GUEST.getType());
        LGAccountNetManager.autoLogin(token, new LoginCallback() {
            @Override
            public void onSuccess(User user) {
                hideLoading();
                if (view != null) {
                    view.onGuestLoginSuccess(user);
                }
                LoginStatistics.reportLoginResult("auto", true, 0);

                PageStater.V1.onEvent("login_success", AccountStore.getCurrentLoginType(), "auto");
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                hideLoading();
                // These four codes mark the stored token as unusable. The account is saved with
                // canAutoLogin false before falling back, so a later loginAsGuest goes straight to
                // visitorLogin. Other codes go to the view without a retry.
                if (errCode == 10000
                        || errCode == 10001
                        || errCode == 10010
                        || errCode == 10012) {
                    //cache account info
                    AccountInfo bdAccountInfo = AccountStore.getAccountInfo(ContextHolder.getContext());
                    if (bdAccountInfo != null) {
                        bdAccountInfo.canAutoLogin = false;
                        AccountStore.saveAccountInfo(ContextHolder.getContext(), bdAccountInfo);
                    }
                    // The fallback shows loading again after hideLoading above. If it also fails,
                    // it sends a second login_fail event, tagged manual instead of auto.
                    visitorLogin();
                    SdkLogger.log("handleMsg() auto login fail ,token invalid and go to pop login");
                } else {
                    if (view != null) {
                        view.onGuestLoginError(errCode, errMsg);
                    }
                }
                // The auto failure is reported for every code, including those that fell back to a
                // visitor login.
                LoginStatistics.reportLoginResult("auto", false, errCode);
                PageStater.V1.onEvent("login_fail", AccountStore.getCurrentLoginType(), "auto",
                        errCode,
                        6L);
            }
        });
    }

    @Override
    public void loginAsGuest() {
        // With the switch off, nothing reaches the view; the player only sees the toast.
        if (!ConfigManager.LoginConfig.isAllowGuestLoginSwitch()) {
            ToastUtils.getInstance().showToast(ResourceUtils.getString("cp_not_allow_guest_login_tip"));
            SdkLogger.log("cp do not allow guest login");
            return;
        }
        AccountInfo bdAccountInfo = AccountStore.getAccountInfo(ContextHolder.getContext());
        // Only a stored account still flagged canAutoLogin uses its saved token. A missing
        // account, or one cleared after a token error, takes the visitor path.
        if (bdAccountInfo != null && bdAccountInfo.canAutoLogin) {
            SdkLogger.log("slient mode SD Auto Login");
            //游客自动登录(静默登录)
            autoLogin(bdAccountInfo.user.token);
        } else {
            //正常游客登录
            SdkLogger.log("Visitor Login");
            visitorLogin();
        }
    }
}
