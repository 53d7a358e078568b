// Stand-in for the account SDK (a sign-in service): only the members the login code calls.
package com.bytedance.sdk.account.api;

import com.bytedance.sdk.account.mobile.thread.call.QuickLoginCallback;
import com.bytedance.sdk.account.mobile.thread.call.SendCodeCallback;

public interface IBDAccountAPIV3 {
    void sendCode2(String mobile, int scene, SendCodeCallback callback);

    void quickLogin(String mobile, String code, String captcha, QuickLoginCallback callback);
}
