// Stand-in for the account SDK (a sign-in service): an answer of the account server.
package com.bytedance.sdk.account.api.call;

public class BaseApiResponse {
    public boolean success;
    public int error;
    public String errorMsg;
}
