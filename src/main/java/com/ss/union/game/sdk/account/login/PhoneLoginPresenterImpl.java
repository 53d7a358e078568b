/*
 * Logs in by phone number in two steps. loginWithPhone checks and normalizes the number, then
 * either has the SMS code sent through the account SDK or, for a virtual number, tells the view at
 * once that a code was sent. loginWithPhoneCode then logs in with the code: through
 * LGAccountNetManager for virtual numbers, or through the SDK quick login followed by an
 * LGAccountNetManager exchange otherwise. The account API and captcha are set up in the
 * constructor only when the online switches allow account and phone login. Sending is handed to
 * PhoneSendCodeCallback, which may show the captcha and call sendSmsCode again.
 */
package com.ss.union.game.sdk.account.login;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.account.api.IBDAccountAPIV3;
import com.bytedance.sdk.account.api.call.MobileApiResponse;
import com.bytedance.sdk.account.impl.BDAccountAPIV3Impl;
import com.bytedance.sdk.account.mobile.query.QuickLoginQueryObj;
import com.bytedance.sdk.account.mobile.thread.call.QuickLoginCallback;
import com.ss.union.game.sdk.account.AccountConstants.AreaCode;
import com.ss.union.game.sdk.account.impl.LoginManager;
import com.ss.union.game.sdk.account.net.LGAccountNetManager;
import com.ss.union.game.sdk.account.net.LoginCallback;
import com.ss.union.game.sdk.account.util.VirtualPhoneUtils;
import com.ss.union.game.sdk.common.service_config.SdkServiceConfig;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BehaviourCheckReporter;
import com.ss.union.game.sdk.core.base.login.AccountStore;
import com.ss.union.game.sdk.core.base.login.auth.AuthCallbacks;
import com.ss.union.game.sdk.framework.mvp.BasePresenter;
import com.ss.union.game.sdk.framework.utils.ContextHolder;
import com.ss.union.game.sdk.framework.utils.ResourceUtils;
import com.ss.union.game.sdk.log.SdkLogger;

public class PhoneLoginPresenterImpl extends BasePresenter<PhoneLoginContract.PhoneLoginView> implements PhoneLoginContract.PhonePresenter {
    /**
     * Resend wait passed to onCodeSent for virtual numbers, and whenever the send response has no
     * positive resend time.
     */
    public static final int RESEND_INTERVAL = 30;
    /**
     * Stays null when a switch was on at construction or setup threw. sendSmsCode then does
     * nothing, and quickLoginByCloudPhone reports an error.
     */
    private IBDAccountAPIV3 accountApi;
    /**
     * Package visible so PhoneSendCodeCallback can show the slider. It stays null unless setup
     * finished, and the slider is then skipped.
     */
    com.bytedance.bdturing.a_2 captcha;
    private int loginType;


    public PhoneLoginPresenterImpl(int loginType) {
        this.loginType = loginType;
        // The switches are read here and again on each send or login call, but the API is only
        // ever created during construction.
        if (SdkServiceConfig.getDefault().accountComponentConfig.accountDisabled) {
            SdkLogger.log("PhoneLoginPresenter code = 7001000---msg = 线上关闭账号功能");
        } else if (SdkServiceConfig.getDefault().accountComponentConfig.mobileLoginDisabled) {
            SdkLogger.log("PhoneLoginPresenter code = 7001002---msg = 线上关闭手机号");
        } else {
            initAccountApi();
        }
    }

    private void initAccountApi() {
        // Any Throwable from setup is only logged. If the captcha setup throws after the API is
        // obtained, accountApi is kept and only captcha stays null.
        try {
            Context context = ContextHolder.getContext();
            accountApi = BDAccountAPIV3Impl.instance();
            com.bytedance.bdturing.d_2 config = new com.bytedance.bdturing.d_2.b_2()
                    .b(AppIdManager.apAppID())
                    .f(ConfigManager.AppConfig.appName())
                    .i("2.6.3.3")
                    .k(context.getResources().getConfiguration().locale.getLanguage())
                    .m(ConfigManager.AppConfig.appChannel())
                    .a(com.bytedance.bdturing.d_2.c_2.REGION_CHINA)
                    .u(AppLogManager.getInstance().getDid())
                    .s(AppLogManager.getInstance().getIid())
                    .e(context.getApplicationContext())
                    .b(1105);
            captcha = com.bytedance.bdturing.a_2.b().c(config);
        } catch (Throwable e) {
            SdkLogger.log("PhoneLoginPresenter init account api failed: " + e);
        }
    }

    /**
     * 服务端未返回错误信息时，按错误码给出默认提示
     */
    final String getErrorMessage(int errorCode, String errorMsg) {
        // A non-empty message is returned unchanged. An empty one is replaced with a fixed text
        // for 1201 to 1206, or with the network error resource for any other code; for example, -1
        // with null gives that resource text or its default.
        if (TextUtils.isEmpty(errorMsg)) {
            switch (errorCode) {
                case 1201:
                    //验证码为空
                    errorMsg = "验证码为空，请重试";
                    break;
                case 1202:
                    //验证码错误
                    errorMsg = "验证码错误,请重新输入";
                    break;
                case 1203:
                    //确认验证码正确性，请稍后重试
                    errorMsg = "确认验证码正确性，请稍后重试";
                    break;
                case 1204:
                    //确认验证码发送场景的正确性，联系值周人员
                    errorMsg = "确认验证码发送场景的正确性，联系值周人员";
                    break;
                case 1205:
                    //验证码发送失败
                    errorMsg = "验证码发送失败,请稍后重试";
                    break;
                case 1206:
                    //验证码发送太频繁,请稍后再试
                    errorMsg = "验证码发送太频繁,请稍后再试";
                    break;
                default:
                    if (TextUtils.isEmpty(errorMsg)) {
                        errorMsg = ResourceUtils.getStringOrDefault("lg_net_work_error", "网络请求失败，请重试");
                    }
            }
        }
        return errorMsg;
    }

    private void loginByVirtualNumber(final String phone, final String areaCode,final String smsCode){
        // A virtual number accepts only the virtual code. Any other code fails locally through
        // onSendCodeError, without a request.
        if(VirtualPhoneUtils.isVirtualSmsCode(smsCode)){
            showLoading();
            LGAccountNetManager.virtualPhoneLogin(phone, smsCode, loginType, new LoginCallback() {
                @Override
                public void onSuccess(User user) {
                    // The user's mobile is overwritten with the number, spaces removed, as
                    // formatted by AccountStore.
                    user.mobile = AccountStore.formatMobile(phone.replace(" ", ""));
                    hideLoading();
                    if (view != null) {
                        view.onLoginSuccess(user);
                    }
                }

                @Override
                public void onFail(int error, String tip) {
                    hideLoading();
                    if (view != null) {
                        // Failures here go to onSendCodeError rather than onLoginError, as in
                        // quickLoginByCloudPhone.
                        view.onSendCodeError(error, tip);
                    }
                }
            });
        }else {
            if (view != null) {
                view.onSendCodeError(-1, ResourceUtils.getStringOrDefault("lg_virtual_sms_code_error", "验证码输入错误"));
            }
        }
    }
    /**
     * Called from loginWithPhone and again by CaptchaCallback after a passed slider, so the
     * switches are re-checked on every send.
     */
    final void sendSmsCode(String phone, String areaCode) {
        if (SdkServiceConfig.getDefault().accountComponentConfig.accountDisabled) {
            if (view != null) {
                // 线上关闭账号功能
                view.onLoginError(7001000, "线上关闭账号功能");
            }
            return;
        }
        if (SdkServiceConfig.getDefault().accountComponentConfig.mobileLoginDisabled) {
            if (view != null) {
                // 线上关闭手机号
                view.onLoginError(7001002, "线上关闭手机号");
            }
            return;
        }
        if (accountApi != null) {
            showLoading();
            PhoneSendCodeCallback callback = new PhoneSendCodeCallback(this, phone, areaCode);
            // The SDK gets the number as area code, dash, phone; for example, 86 and 12345 become
            // 86-12345. Loading is hidden by the callback.
            accountApi.sendCode2(areaCode + "-" + phone, 24, callback);
        }
    }

    private void quickLoginByCloudPhone(final String phone, String areaCode, final String smsCode) {
        if (SdkServiceConfig.getDefault().accountComponentConfig.accountDisabled) {
            if (view != null) {
                //线上关闭账号功能
                view.onLoginError(7001000, "线上关闭账号功能");
            }
            return;
        }
        if (SdkServiceConfig.getDefault().accountComponentConfig.mobileLoginDisabled) {
            if (view != null) {
                //线上关闭手机号
                view.onLoginError(7001002, "线上关闭手机号");
            }
            return;
        }
        // Without an accountApi, as when a switch was on at construction, the login fails with
        // the network error.
        if (accountApi == null) {
            if (view != null) {
                view.onSendCodeError(-1, getErrorMessage(-1, null));
            }
            return;
        }
        showLoading();
        // Loading shown above is hidden only by onError here or by the LGAccountNetManager
        // callback, so it stays up across both requests.
        accountApi.quickLogin(areaCode + "-" + phone, smsCode, null, new QuickLoginCallback() {
            @Override
            public void onError(MobileApiResponse<QuickLoginQueryObj> mobileApiResponse, int errorCode) {
                hideLoading();
                if (view != null) {
                    view.onSendCodeError(errorCode, mobileApiResponse.errorMsg);
                }
            }

            @Override
            public void onSuccess(MobileApiResponse<QuickLoginQueryObj> mobileApiResponse) {
                // A successful SDK quick login is turned into a game user by LGAccountNetManager.
                // It is tagged as a cloud phone login with the login type given at construction.
                LGAccountNetManager.loginByAccountSdk(loginType, AuthCallbacks.AuthCallback.LOGIN_TYPE_CLOUD_PHONE, new LoginCallback() {
                    @Override
                    public void onSuccess(User user) {
                        user.mobile = AccountStore.formatMobile(phone.replace(" ", ""));
                        hideLoading();
                        if (view != null) {
                            view.onLoginSuccess(user);
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        hideLoading();
                        if (view != null) {
                            view.onSendCodeError(errCode, errMsg);
                        }
                        // Only this second step reports to BehaviourCheckReporter; quick login
                        // errors from the SDK do not.
                        BehaviourCheckReporter.handleAccountApiError(errCode, errMsg);
                    }
                });
            }
        });
    }

    private void notifyCodeSent(String phone, String areaCode) {
        if (view != null) {
            view.onCodeSent(phone, areaCode, RESEND_INTERVAL);
        }
    }

    @Override
    public void loginWithPhone(String phone, String areaCode) {
        // Checks run in order: empty, then validity of the number with spaces removed for the area
        // code. Each failure reports -1 to onLoginError and sends nothing.
        if (TextUtils.isEmpty(phone)) {
            if (view != null) {
                view.onLoginError(-1, "手机号不能为空");
            }
            return;
        }
        String replacePhone = phone.replace(" ", "");
        if (!AreaCode.isValidPhone(replacePhone, areaCode)) {
            if (view != null) {
                view.onLoginError(-1, "手机号错误");
            }
            return;
        }
        // For example, the Taiwan number 0912345678 becomes 912345678. Numbers of other lengths or
        // area codes keep all their digits.
        if (AreaCode.TWN.areaNumber.equals(areaCode) && replacePhone.length() == 10 && replacePhone.startsWith("0")) {
            //台湾手机号去掉开头的0
            replacePhone = replacePhone.substring(1, replacePhone.length());
        }
        // The virtual check uses the normalized number. Such numbers get no SMS; the view is told
        // at once, with RESEND_INTERVAL.
        if (VirtualPhoneUtils.isVirtualPhone(replacePhone)) {
            //虚拟手机号
            notifyCodeSent(replacePhone, areaCode);
        } else {
            sendSmsCode(replacePhone, areaCode);
        }
    }

    int getLoginTypeCode() {
        // Maps normal to 1, bind to 3 and switch to 2, and any other login type to 1. The result is
        // the last argument of the code events.
        if (loginType == LoginManager.LOGIN_TYPE_NORMAL) {
            return 1;
        } else if (loginType == LoginManager.LOGIN_TYPE_BIND) {
            return 3;
        } else if (loginType == LoginManager.LOGIN_TYPE_SWITCH) {
            return 2;
        }
        return 1;
    }

    @Override
    public void loginWithPhoneCode(String phone, String areaCode, String smsCode) {
        // The number is not normalized here, so it is checked exactly as the caller passes it;
        // onCodeSent gave the view the normalized one.
        if (VirtualPhoneUtils.isVirtualPhone(phone)) {
            //虚拟手机号码
            loginByVirtualNumber(phone,areaCode,smsCode);
        }else {
            quickLoginByCloudPhone(phone, areaCode, smsCode);
        }
    }

}
