/*
 * Checks the login window's first page: its title and entries for each login type and setting, the
 * area picker and its effect on the next button, and that no way to log in gets past an unticked
 * agreement.
 */
package com.ss.union.game.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ss.union.game.sdk.account.impl.LoginManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginWindowTest extends LoginWindowTestBase {
    @Test
    public void titlesAndEntriesFollowTheLoginTypeAndSettings() {
        open(LoginManager.LOGIN_TYPE_NORMAL, true);
        assertEquals("手机号登录", text("lg_tt_ss_base_container_title"));
        assertEquals("其他登录方式", text("lg_tv_login_other_way"));
        assertEquals(View.VISIBLE, view("lg_login_visitor_view").getVisibility());
        assertEquals(View.VISIBLE, view("lg_login_dy_view").getVisibility());
        assertEquals(View.VISIBLE, view("lg_btn_close").getVisibility());

        // With no close button, the button is INVISIBLE rather than GONE, so it keeps its place in
        // the layout.
        open(LoginManager.LOGIN_TYPE_BIND, false);
        assertEquals("绑定手机号", text("lg_tt_ss_base_container_title"));
        assertEquals("其他绑定方式", text("lg_tv_login_other_way"));
        assertEquals(View.GONE, view("lg_login_visitor_view").getVisibility());
        assertEquals(View.INVISIBLE, view("lg_btn_close").getVisibility());

        // Settings stay set for the rest of the test, so dy stays disabled in the opens below.
        setting("lg.dy_login_disabled", "true");
        open(LoginManager.LOGIN_TYPE_SWITCH, true);
        assertEquals("切换账号", text("lg_tt_ss_base_container_title"));
        assertEquals("切换到其他账号", text("lg_tv_login_other_way"));
        assertEquals(View.GONE, view("lg_login_dy_view").getVisibility());
        assertEquals(View.GONE, view("lg_tt_ss_login_third_container").getVisibility());

        // Even with dy disabled, the third-party row shows here; it goes once the guest button
        // setting is also off.
        open(LoginManager.LOGIN_TYPE_NORMAL, true);
        assertEquals(View.VISIBLE, view("lg_tt_ss_login_third_container").getVisibility());
        setting("lg.guest_login_button_shown", "false");
        open(LoginManager.LOGIN_TYPE_NORMAL, true);
        assertEquals(View.GONE, view("lg_tt_ss_login_third_title_container").getVisibility());
        assertEquals(View.GONE, view("lg_tt_ss_login_third_container").getVisibility());
    }

    @Test
    public void areaPickerSetsTheRuleOfTheNextButton() {
        open(LoginManager.LOGIN_TYPE_NORMAL, true);
        type("lg_et_input_phone", "13800001234");
        assertTrue(view("lg_btn_next").isEnabled());
        // Clearing the field also turns the next button off.
        click("lg_slice_iv");
        assertEquals("", text("lg_et_input_phone"));
        assertFalse(view("lg_btn_next").isEnabled());

        click("lg_btn_input_phone_select");
        assertEquals(View.VISIBLE, view("lg_ll_area_select_root").getVisibility());
        // A click outside the picker closes it.
        click("lg_login_root");
        assertEquals(View.GONE, view("lg_ll_area_select_root").getVisibility());

        type("lg_et_input_phone", "13800001234");
        click("lg_btn_input_phone_select");
        // Picking an area closes the picker, shows its code and clears the typed number.
        click("lg_ll_area_select_twn");
        assertEquals(View.GONE, view("lg_ll_area_select_root").getVisibility());
        assertEquals("886", text("lg_tv_phone_area"));
        assertEquals("", text("lg_et_input_phone"));
        type("lg_et_input_phone", "13800001234");
        // The field keeps 10 of the 11 digits here, and that number still leaves next disabled,
        // while 0912345678 enables it.
        assertEquals("1380000123", text("lg_et_input_phone"));
        assertFalse(view("lg_btn_next").isEnabled());
        type("lg_et_input_phone", "0912345678");
        assertTrue(view("lg_btn_next").isEnabled());

        click("lg_btn_input_phone_select");
        click("lg_ll_area_select_macao");
        assertEquals("853", text("lg_tv_phone_area"));
        // An 8-digit number is accepted for this area.
        type("lg_et_input_phone", "61234567");
        assertTrue(view("lg_btn_next").isEnabled());
    }

    @Test
    public void uncheckedAgreementStopsEveryWay() throws Exception {
        open(LoginManager.LOGIN_TYPE_NORMAL, true);
        type("lg_et_input_phone", "13800001234");
        // The next button, the visitor entry and the dy entry must each show the same agreement
        // toast.
        for (String way : new String[]{"lg_btn_next", "lg_login_visitor_view", "lg_login_dy_view"}) {
            // Reset so each check sees only the toast of its own click.
            ShadowToast.reset();
            click(way);
            assertEquals("阅读并同意底部相关协议才可登录", ShadowToast.getTextOfLatestToast());
        }
        // A short wait and an idle give any started request time to report before results are
        // checked.
        Thread.sleep(100);
        idle();
        assertTrue(results.isEmpty());
        // No SMS code on the server under the area-number key means none was requested.
        assertNull(server.smsCode("86-13800001234"));
    }
}
