package com.ss.union.game.sdk.core.base.login.auth;

public final class AuthCallbacks {
    /**
     * The ways a user logs in; getType() is the name the account server and the events use.
     */
    public enum AuthCallback {
        LOGIN_TYPE_GUEST("guest"),
        LOGIN_TYPE_DY("douyin"),
        LOGIN_TYPE_CLOUD_PHONE("cloud_phone");

        private final String type;

        AuthCallback(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }
}
