// Stand-in for the account SDK (a sign-in service): hears how a code request ended.
package com.bytedance.sdk.account.mobile.thread.call;

import com.bytedance.sdk.account.api.call.BaseApiResponse;
import com.bytedance.sdk.account.api.call.MobileApiResponse;
import com.bytedance.sdk.account.mobile.query.SendCodeQueryObj;

public abstract class SendCodeCallback {
    public abstract void onNeedSecureCaptcha(BaseApiResponse response);

    public abstract void onError(MobileApiResponse<SendCodeQueryObj> response, int errorCode);

    public abstract void onSuccess(MobileApiResponse<SendCodeQueryObj> response);
}
