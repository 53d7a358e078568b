/*
 * Receives the result of the slider captcha shown by PhoneSendCodeCallback and sends an event
 * tagged with the presenter's login type code. On failure the view gets a login error; on success
 * the SMS code is requested again for the same phone and area code.
 */
package com.ss.union.game.sdk.account.login;

import com.ss.union.game.sdk.core.base.event.PageStater;

class CaptchaCallback implements com.bytedance.bdturing.c_2 {
    final PhoneSendCodeCallback callback;
    CaptchaCallback(PhoneSendCodeCallback callback) {
        this.callback = callback;
    }

    // 滑块验证失败
    @Override
    public void a(int code) {
        PageStater.V1.onEvent("slide_verification_code_result", "new_slide_verification_code_fail", "", code, callback.presenter.getLoginTypeCode());
        if (callback.presenter.view != null) {
            // The passed text is never empty, so getErrorMessage returns it unchanged and its
            // code-specific defaults are not used here.
            callback.presenter.view.onLoginError(code, callback.presenter.getErrorMessage(code, "验证失败 " + code));
        }
    }

    // 滑块验证成功后重新发送验证码
    @Override
    public void a(int code, String data, String msg) {
        PageStater.V1.onEvent("slide_verification_code_result", "new_slide_verification_code_success", "", 0,callback.presenter.getLoginTypeCode());
        callback.presenter.sendSmsCode(callback.phone, callback.areaCode);
    }
}
