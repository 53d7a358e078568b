/*
 * The stored account: the user and whether it may log in automatically.
 */
package com.ss.union.game.sdk.core.base.account.model;

public class AccountInfo {
    public User user;
    public boolean canAutoLogin;
}
