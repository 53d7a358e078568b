/*
 * Drives the dy entry of a bind window through to the authorisation answer. Allowing logs in as
 * douyin and closes the window; refusing shows a toast and leaves the window open with nothing
 * reported.
 */
package com.ss.union.game.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;

import com.ss.union.game.sdk.account.impl.LoginManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class DouyinLoginTest extends LoginWindowTestBase {
    private void douyin(int answer) {
        open(LoginManager.LOGIN_TYPE_BIND, true);
        agree();
        click("lg_login_dy_view");
        // The loading overlay must be up while authorisation waits for an answer.
        assertEquals(View.VISIBLE, activity.getFragmentManager().findFragmentByTag("lg_page_window").getView()
                .findViewById(com.ss.union.game.sdk.R.id.lg_window_loading).getVisibility());
        ShadowAlertDialog.getLatestAlertDialog().getButton(answer).performClick();
    }

    @Test
    public void allowedAuthorisationLogsIn() throws Exception {
        douyin(DialogInterface.BUTTON_POSITIVE);
        // The login request finishes off the main thread, so the test polls instead of idling
        // once.
        waitFor(() -> !results.isEmpty());
        assertEquals("success", results.get(0));
        assertEquals("douyin", user.loginType);
        assertNull(page());
    }

    @Test
    public void refusedAuthorisationToastsAndKeepsTheWindow() throws Exception {
        douyin(DialogInterface.BUTTON_NEGATIVE);
        idle();
        assertEquals("用户拒绝授权", ShadowToast.getTextOfLatestToast());
        assertTrue(results.isEmpty());
        assertNotNull(page());
    }
}
