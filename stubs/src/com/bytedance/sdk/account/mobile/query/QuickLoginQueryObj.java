// Stand-in for the account SDK (a sign-in service): the result of a code check.
package com.bytedance.sdk.account.mobile.query;

public class QuickLoginQueryObj {
    public int mError;
    public String mErrorMsg;
}
