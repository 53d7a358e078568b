// Stand-in for the account SDK (a sign-in service): the result of a code request.
package com.bytedance.sdk.account.mobile.query;

public class SendCodeQueryObj {
    public int mError;
    public String mErrorMsg;
    public int mResendTime;
}
