/*
 * Drives the phone login page through the base class helpers and checks each outcome: the code
 * page and its countdown, error toasts, the captcha dialog and the login result. Codes are read
 * back through server.smsCode under the key area-number, such as 86-13800001234 for +86
 * 13800001234, and typed in as a user would.
 */
package com.ss.union.game.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.ss.union.game.sdk.account.fragment.normal.SmsCodeFragment;
import com.ss.union.game.sdk.account.impl.LoginManager;
import com.ss.union.game.sdk.account.net.LGAccountNetManager;
import com.ss.union.game.sdk.core.base.login.AccountStore;
import com.ss.union.game.sdk.framework.utils.ContextHolder;

import org.junit.Test;

import java.util.concurrent.TimeUnit;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class PhoneLoginTest extends LoginWindowTestBase {
    /**
     * Presses next and waits for the first outcome to appear: the code page, any toast or an alert
     * dialog.
     */
    private void next(String number) throws InterruptedException {
        // Clearing both shadows first makes the wait end only on a toast or dialog that this press
        // produced, not one left over from an earlier step.
        ShadowToast.reset();
        ShadowAlertDialog.reset();
        type("lg_et_input_phone", number);
        click("lg_btn_next");
        waitFor(() -> page() instanceof SmsCodeFragment || ShadowToast.shownToastCount() > 0
                || ShadowAlertDialog.getLatestAlertDialog() != null);
    }

    private void toastSays(String message) throws InterruptedException {
        waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void sendsACodeThenLogsInOnTheSmsCodePage() throws Exception {
        open(LoginManager.LOGIN_TYPE_NORMAL, true);
        agree();
        next("13800001234");
        waitFor(() -> page() instanceof SmsCodeFragment);
        assertEquals("+86 13800001234", text("lg_tv_sms_phone"));
        assertEquals("60秒后重新发送", text("lg_btn_sms_resend"));

        type("lg_et_sms_code", server.smsCode("86-13800001234"));
        click("lg_btn_sms_login");
        waitFor(() -> !results.isEmpty());
        assertEquals("success", results.get(0));
        // The mobile comes back masked, keeping only its first three and last four digits.
        assertEquals("138****1234", user.mobile);
        assertEquals("cloud_phone", AccountStore.getCurrentLoginType());
        assertNull(page());
    }

    @Test
    public void wrongCodeKeepsTheSmsCodePageAndResendWorksAfterTheCountdown() throws Exception {
        open(LoginManager.LOGIN_TYPE_NORMAL, true);
        agree();
        next("13800001234");
        waitFor(() -> page() instanceof SmsCodeFragment);
        // Five digits can never match, because the account server issues four-digit codes (%04d).
        type("lg_et_sms_code", "00000");
        click("lg_btn_sms_login");
        toastSays("验证码错误,请重新输入");
        assertTrue(page() instanceof SmsCodeFragment);
        assertTrue(results.isEmpty());

        assertTrue(!view("lg_btn_sms_resend").isEnabled());
        // Sixty-one seconds outlasts the 60-second countdown shown after the send, so the resend
        // button is enabled again and shows plain resend text.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals("重新发送", text("lg_btn_sms_resend"));
        click("lg_btn_sms_resend");
        waitFor(() -> text("lg_btn_sms_resend").equals("60秒后重新发送"));
    }

    @Test
    public void captchaFailShowsItsCodeAndPassSendsAgain() throws Exception {
        // These two direct sends with an empty captcha use up the two codes a number gets without
        // one, so the page's send below is refused with 1105 and the captcha dialog opens.
        LGAccountNetManager.request("send_code?mobile=86-13800001234&captcha=");
        LGAccountNetManager.request("send_code?mobile=86-13800001234&captcha=");
        open(LoginManager.LOGIN_TYPE_NORMAL, true);
        agree();
        next("13800001234");
        AlertDialog captcha = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(captcha);
        captcha.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        toastSays("验证失败 3");

        next("13800001234");
        // Passing issues a one-time token that is sent with the next code request, which lets that
        // request get past the captcha rule.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> page() instanceof SmsCodeFragment);
    }

    @Test
    public void inputErrorsAndSwitchesStopTheSend() throws Exception {
        open(LoginManager.LOGIN_TYPE_NORMAL, true);
        agree();
        ((TextView) view("lg_et_input_phone")).onEditorAction(EditorInfo.IME_ACTION_DONE);
        toastSays("手机号不能为空");

        setting("lg.mobile_login_disabled", "true");
        next("13800001234");
        toastSays("线上关闭手机号");
        // The mobile switch is still on here, so the expected toast shows that the account
        // switch's message wins when both switches are on.
        setting("lg.account_disabled", "true");
        next("13800001234");
        toastSays("线上关闭账号功能");
        // With no code stored for this number, no send reached the server in any of the three
        // cases.
        assertNull(server.smsCode("86-13800001234"));
        assertTrue(!(page() instanceof SmsCodeFragment));
    }

    @Test
    public void codePageOpenedWhileASwitchWasOnGivesAnErrorOnLogin() throws Exception {
        open(LoginManager.LOGIN_TYPE_NORMAL, true);
        agree();
        type("lg_et_input_phone", "13800001234");
        // Calling performClick instead of next lets the switch below be set while the send is
        // still under way.
        view("lg_btn_next").performClick();
        setting("lg.mobile_login_disabled", "true");
        waitFor(() -> page() instanceof SmsCodeFragment);
        // Even with the switch turned back off here, logging in from this page must fail with the
        // network error toast and give no result.
        setting("lg.mobile_login_disabled", "false");
        type("lg_et_sms_code", server.smsCode("86-13800001234"));
        click("lg_btn_sms_login");
        toastSays("网络请求失败，请重试");
        assertTrue(results.isEmpty());
    }

    @Test
    public void taiwanNumberLosesItsLeadingZero() throws Exception {
        open(LoginManager.LOGIN_TYPE_NORMAL, true);
        agree();
        click("lg_btn_input_phone_select");
        click("lg_ll_area_select_twn");
        // With the Taiwan area chosen, 0912345678 must reach the server as 886-912345678, without
        // its leading zero.
        next("0912345678");
        waitFor(() -> page() instanceof SmsCodeFragment);
        assertNotNull(server.smsCode("886-912345678"));
    }

    @Test
    public void virtualNumberNeedsTheVirtualCode() throws Exception {
        // With the switch login type, this number is expected to get a 30-second countdown, and
        // the code 1234 is refused while 6666 is accepted.
        open(LoginManager.LOGIN_TYPE_SWITCH, true);
        agree();
        next("19900000000");
        waitFor(() -> page() instanceof SmsCodeFragment);
        assertEquals("30秒后重新发送", text("lg_btn_sms_resend"));
        type("lg_et_sms_code", "1234");
        click("lg_btn_sms_login");
        toastSays(ContextHolder.getContext().getString(com.ss.union.game.sdk.R.string.lg_virtual_sms_code_error));

        type("lg_et_sms_code", "6666");
        click("lg_btn_sms_login");
        waitFor(() -> !results.isEmpty());
        assertEquals("199****0000", user.mobile);
    }
}
