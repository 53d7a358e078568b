/*
 * Combines the phone, guest and Douyin oauth login presenters behind one LoginContract presenter:
 * each login call is forwarded to the matching sub-presenter. Attaching or detaching a view is
 * passed to itself and all three, so each reports results to the same view. The login type given
 * at construction goes to the phone and oauth presenters only.
 */
package com.ss.union.game.sdk.account.login;

import com.ss.union.game.sdk.framework.mvp.BasePresenter;
import com.ss.union.game.sdk.framework.mvp.BaseView;

public class AccountLoginPresenter extends BasePresenter implements LoginContract.LoginPresenter {


    private PhoneLoginPresenterImpl phoneLogin;
    private GuestLoginPresenterImpl guestLogin;
    private OauthLoginPresenter oauthLogin;

    public AccountLoginPresenter(int loginType) {
        phoneLogin = new PhoneLoginPresenterImpl(loginType);
        guestLogin = new GuestLoginPresenterImpl();
        oauthLogin = new OauthLoginPresenter(loginType);
    }

    @Override
    public void attachView(BaseView view) {
        this.bindView((LoginContract.LoginView) view);
    }

    //抖音登录
    @Override
    public void loginWithDouyin() {
        oauthLogin.loginWithDouyin();
    }

    @Override
    public void detachView() {
        super.detachView();
        phoneLogin.detachView();
        guestLogin.detachView();
        oauthLogin.detachView();
    }

    public void bindView(LoginContract.LoginView view) {
        // super.attachView is used rather than attachView, because the override above calls back
        // into bindView and would loop.
        super.attachView(view);
        phoneLogin.attachView(view);
        guestLogin.attachView(view);
        oauthLogin.attachView(view);
    }

    @Override
    public void loginWithPhone(String phone, String areaCode) {
        phoneLogin.loginWithPhone(phone, areaCode);
    }

    @Override
    public void loginWithPhoneCode(String phone, String areaCode, String smsCode) {
        phoneLogin.loginWithPhoneCode(phone, areaCode, smsCode);
    }

    @Override
    public void loginAsGuest() {
        guestLogin.loginAsGuest();
    }

}
