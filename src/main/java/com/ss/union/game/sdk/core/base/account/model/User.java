package com.ss.union.game.sdk.core.base.account.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A user as the account server returns it.
 */
public class User {
    public long userId;
    public String token;
    public String mobile;
    /** The login way, as AuthCallbacks.AuthCallback.getType() names it. */
    public String loginType;

    public User(JSONObject json) {
        userId = json.optLong("user_id");
        token = json.optString("token");
        mobile = json.optString("mobile");
        loginType = json.optString("login_type");
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("user_id", userId).put("token", token).put("mobile", mobile)
                .put("login_type", loginType);
    }
}
