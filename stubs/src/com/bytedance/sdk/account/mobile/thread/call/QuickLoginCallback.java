// Stand-in for the account SDK (a sign-in service): hears how a code check ended.
package com.bytedance.sdk.account.mobile.thread.call;

import com.bytedance.sdk.account.api.call.MobileApiResponse;
import com.bytedance.sdk.account.mobile.query.QuickLoginQueryObj;

public abstract class QuickLoginCallback {
    public abstract void onError(MobileApiResponse<QuickLoginQueryObj> response, int errorCode);

    public abstract void onSuccess(MobileApiResponse<QuickLoginQueryObj> response);
}
