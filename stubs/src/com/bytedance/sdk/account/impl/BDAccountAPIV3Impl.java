// Stand-in for the account SDK (a sign-in service). It asks the account server (stand-in in
// accountserver) to send and check codes: send_code?mobile=&captcha= and quick_login?mobile=&code=.
// A passed captcha's token goes with the next send. Callbacks run on the main thread.
package com.bytedance.sdk.account.impl;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.account.api.IBDAccountAPIV3;
import com.bytedance.sdk.account.api.call.MobileApiResponse;
import com.bytedance.sdk.account.mobile.query.QuickLoginQueryObj;
import com.bytedance.sdk.account.mobile.query.SendCodeQueryObj;
import com.bytedance.sdk.account.mobile.thread.call.QuickLoginCallback;
import com.bytedance.sdk.account.mobile.thread.call.SendCodeCallback;
import com.ss.union.game.sdk.account.net.LGAccountNetManager;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.function.Consumer;

public final class BDAccountAPIV3Impl implements IBDAccountAPIV3 {
    /** The server's answer when a further code needs a passed captcha first. */
    public static final int NEED_CAPTCHA = 1105;
    private static final BDAccountAPIV3Impl INSTANCE = new BDAccountAPIV3Impl();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static IBDAccountAPIV3 instance() {
        return INSTANCE;
    }

    @Override
    public void sendCode2(String mobile, int scene, final SendCodeCallback callback) {
        String captcha = com.bytedance.bdturing.a_2.takePassToken();
        call("send_code?mobile=" + encode(mobile) + "&captcha=" + encode(captcha), answer -> {
            MobileApiResponse<SendCodeQueryObj> response = new MobileApiResponse<>();
            if (answer == null) {
                callback.onError(response, -1);
                return;
            }
            response.mobileObj = new SendCodeQueryObj();
            fill(response, answer);
            response.mobileObj.mError = response.error;
            response.mobileObj.mErrorMsg = response.errorMsg;
            response.mobileObj.mResendTime = answer.optJSONObject("data") == null ? 0 : answer.optJSONObject("data").optInt("resend_time");
            if (response.success) {
                callback.onSuccess(response);
            } else if (response.error == NEED_CAPTCHA) {
                callback.onNeedSecureCaptcha(response);
            } else {
                callback.onError(response, response.error);
            }
        });
    }

    @Override
    public void quickLogin(String mobile, String code, String captcha, final QuickLoginCallback callback) {
        call("quick_login?mobile=" + encode(mobile) + "&code=" + encode(code), answer -> {
            MobileApiResponse<QuickLoginQueryObj> response = new MobileApiResponse<>();
            response.mobileObj = new QuickLoginQueryObj();
            fill(response, answer);
            response.mobileObj.mError = response.error;
            response.mobileObj.mErrorMsg = response.errorMsg;
            if (response.success) {
                callback.onSuccess(response);
            } else {
                callback.onError(response, response.error);
            }
        });
    }

    private static void fill(MobileApiResponse<?> response, JSONObject answer) {
        response.error = answer == null ? -1 : answer.optInt("code", -1);
        response.errorMsg = answer == null ? "" : answer.optString("message");
        response.success = response.error == 0;
    }

    /** Runs the request off the main thread; a failed request hands on null. */
    private void call(final String pathAndQuery, final Consumer<JSONObject> then) {
        new Thread(() -> {
            JSONObject answer;
            try {
                answer = LGAccountNetManager.request(pathAndQuery);
            } catch (Exception e) {
                answer = null;
            }
            final JSONObject result = answer;
            main.post(() -> then.accept(result));
        }).start();
    }

    private static String encode(String value) {
        return URLEncoder.encode(value == null ? "" : value, java.nio.charset.StandardCharsets.UTF_8);
    }
}
