/*
 * Tests visitor login through the guest helper. A first login stores a guest account that the next
 * one reuses, and a stored token the server rejects leads to a fresh visitor account. A full
 * server, or the guest switch turned off, yields only a toast.
 */
package com.ss.union.game.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ss.union.game.sdk.account.impl.LoginManager;
import com.ss.union.game.sdk.core.base.account.model.AccountInfo;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.core.base.login.AccountStore;
import com.ss.union.game.sdk.framework.utils.ContextHolder;
import com.ss.union.game.sdk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class GuestLoginTest extends LoginWindowTestBase {
    private void guest() throws InterruptedException {
        open(LoginManager.LOGIN_TYPE_NORMAL, true);
        agree();
        // Clearing toasts and results lets a second call in one test see only its own outcome;
        // user is not cleared and keeps the last success.
        ShadowToast.reset();
        results.clear();
        click("lg_login_visitor_view");
        // Either outcome ends the wait, since the failing cases show a toast and report nothing.
        waitFor(() -> !results.isEmpty() || ShadowToast.shownToastCount() > 0);
    }

    @Test
    public void secondGuestLoginIsAnAutoLogin() throws Exception {
        guest();
        assertEquals("success", results.get(0));
        User first = user;
        assertEquals("guest", AccountStore.getCurrentLoginType());
        assertTrue(AccountStore.getAccountInfo(ContextHolder.getContext()).canAutoLogin);

        guest();
        assertEquals("success", results.get(0));
        // The same id and token show that the second login reused the stored account.
        assertEquals(first.userId, user.userId);
        assertEquals(first.token, user.token);
    }

    @Test
    public void refusedTokenFallsBackToAVisitorLogin() throws Exception {
        AccountInfo stored = new AccountInfo();
        stored.user = new User(new JSONObject().put("user_id", 7).put("token", "not-issued").put("login_type", "guest"));
        stored.canAutoLogin = true;
        // Written straight into preferences, as if an earlier login had left it.
        AccountStore.saveAccountInfo(RuntimeEnvironment.getApplication(), stored);

        guest();
        assertEquals("success", results.get(0));
        assertNotEquals("not-issued", user.token);
        assertNotEquals(7, user.userId);
    }

    @Test
    public void fullVisitorServerKeepsTheWindowForAnotherWay() throws Exception {
        // Replaces the default server with one whose visitor limit is 0.
        startServer(0);
        guest();
        assertEquals(ContextHolder.getContext().getString(R.string.lg_guest_login_unavailable), ShadowToast.getTextOfLatestToast());
        assertTrue(results.isEmpty());
        assertNotNull(page());
    }

    @Test
    public void guestSwitchOffOnlyToasts() throws Exception {
        setting("lg.guest_login_allowed", "false");
        guest();
        assertEquals(ContextHolder.getContext().getString(R.string.cp_not_allow_guest_login_tip), ShadowToast.getTextOfLatestToast());
        assertTrue(results.isEmpty());
    }
}
