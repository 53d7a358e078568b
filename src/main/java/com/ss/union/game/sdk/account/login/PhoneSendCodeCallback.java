/*
 * Handles the account SDK's answer to a send-code request for one phone and area code, on behalf
 * of a PhoneLoginPresenterImpl, using its view and captcha. Each outcome hides the presenter's
 * loading. Success passes the resend wait to onCodeSent, and an error passes the SDK error through
 * getErrorMessage to onLoginError. A required captcha shows the slider, whose CaptchaCallback
 * resends with the phone and area code kept here.
 */
package com.ss.union.game.sdk.account.login;

import com.bytedance.sdk.account.api.call.BaseApiResponse;
import com.bytedance.sdk.account.api.call.MobileApiResponse;
import com.bytedance.sdk.account.mobile.query.SendCodeQueryObj;
import com.bytedance.sdk.account.mobile.thread.call.SendCodeCallback;
import com.ss.union.game.sdk.account.stat.LoginStatistics;
import com.ss.union.game.sdk.core.base.event.PageStater;
import com.ss.union.game.sdk.framework.utils.ActivityUtils;

class PhoneSendCodeCallback extends SendCodeCallback {
    final PhoneLoginPresenterImpl presenter;
    final String phone;
    final String areaCode;

    PhoneSendCodeCallback(PhoneLoginPresenterImpl presenter, String phone, String areaCode) {
        this.presenter = presenter;
        this.phone = phone;
        this.areaCode = areaCode;
    }

    public void showSliderCaptcha(MobileApiResponse<SendCodeQueryObj> response) {
        presenter.hideLoading();
        // Needing the slider is counted as a failed mobile_phone login with code 3 before the
        // slider shows.
        LoginStatistics.reportLoginResult("mobile_phone", false, 3);
        PageStater.V1.onEvent("verification_code", "new_show_slider_verification_code", "", 0, presenter.getLoginTypeCode());
        // With no captcha the flow stops here: loading is already hidden and the view is not told.
        if (presenter.captcha != null) {
            presenter.captcha.f(ActivityUtils.getTopActivity(), 2, new CaptchaCallback(this));
        }
    }

    @Override
    public void onNeedSecureCaptcha(BaseApiResponse baseApiResponse) {
        showSliderCaptcha((MobileApiResponse) baseApiResponse);
    }

    @Override
    public void onError(MobileApiResponse<SendCodeQueryObj> response, int errorCode) {
        presenter.hideLoading();
        String errorMsg = "";
        // Without a response or its mobileObj, the error is -1 with an empty message, which
        // getErrorMessage turns into the network error text.
        int error = -1;
        if (response != null && response.mobileObj != null) {
            error = response.mobileObj.mError;
            errorMsg = response.mobileObj.mErrorMsg;
        }
        LoginStatistics.reportLoginResult("mobile_phone",false,error);
        if (presenter.view != null) {
            presenter.view.onLoginError(error, presenter.getErrorMessage(error, errorMsg));
        }

    }

    @Override
    public void onSuccess(MobileApiResponse<SendCodeQueryObj> response) {
        PageStater.V1.onEvent("send_message", "success", "sms_code_page", 0, presenter.getLoginTypeCode());
        presenter.hideLoading();
        if (presenter.view != null) {
            // A server resend time is used only when positive. For example, 60 is passed on, while
            // 0 or a missing value falls back to RESEND_INTERVAL, 30.
            if (response != null && response.mobileObj != null
                    && response.mobileObj.mResendTime > 0) {
                presenter.view.onCodeSent(phone, areaCode, response.mobileObj.mResendTime);
            } else {
                presenter.view.onCodeSent(phone, areaCode, PhoneLoginPresenterImpl.RESEND_INTERVAL);
            }
        }
    }
}
