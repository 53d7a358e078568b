/*
 * Receives one login result from LGAccountNetManager, always on the main thread.
 */
package com.ss.union.game.sdk.account.net;

import com.ss.union.game.sdk.core.base.account.model.User;

public interface LoginCallback {
    void onSuccess(User user);

    void onFail(int code, String message);
}
