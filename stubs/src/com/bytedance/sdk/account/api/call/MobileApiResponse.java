// Stand-in for the account SDK (a sign-in service): an answer with its query object.
package com.bytedance.sdk.account.api.call;

public class MobileApiResponse<T> extends BaseApiResponse {
    public T mobileObj;
}
