/*
 * Runs the code-entry step of phone login on a page of the login window. The arguments carry the
 * number, the area, the resend interval and the login type. initView shows the number and starts a
 * one-second countdown on the main looper that keeps the resend button disabled until it reaches
 * zero. Login and resend go to the presenter, whose results come back through the view callbacks:
 * success closes the window and hands the user to LoginManager, a new code restarts the countdown,
 * and errors show as toasts.
 */
package com.ss.union.game.sdk.account.fragment.normal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.ss.union.game.sdk.account.impl.LoginManager;
import com.ss.union.game.sdk.account.login.PhoneLoginContract;
import com.ss.union.game.sdk.account.login.PhoneLoginPresenterImpl;
import com.ss.union.game.sdk.account.stat.LoginStatistics;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.framework.mvp.BasePresenter;

/**
 * The code page: shows the number, logs in with the typed code and lets the user ask for a new
 * code once the resend interval has run down.
 */
public class SmsCodeFragment extends BaseFragment implements PhoneLoginContract.PhoneLoginView {
    /**
     * Main-looper handler, so each countdown step runs on the UI thread and can touch the button.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String phone;
    private String areaCode;
    private int loginType;
    /**
     * Seconds left until resend is allowed; countDown lowers it by one per step.
     */
    private int secondsLeft;
    private EditText codeInput;
    private TextView resendButton;

    /**
     * The keys written here must match the ones initArgument reads.
     */
    public static SmsCodeFragment newInstance(String phone, String areaCode, int resendInterval, int loginType) {
        Bundle arguments = new Bundle();
        arguments.putString("phone", phone);
        arguments.putString("area_code", areaCode);
        arguments.putInt("resend_interval", resendInterval);
        arguments.putInt("login_type", loginType);
        SmsCodeFragment fragment = new SmsCodeFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected String getLayoutId() {
        return "lg_fragment_sms_code";
    }

    @Override
    protected boolean initArgument(Bundle arguments) {
        phone = arguments.getString("phone");
        areaCode = arguments.getString("area_code");
        loginType = arguments.getInt("login_type");
        secondsLeft = arguments.getInt("resend_interval");
        return true;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById("lg_tv_sms_phone")).setText("+" + areaCode + " " + phone);
        codeInput = (EditText) findViewById("lg_et_sms_code");
        resendButton = (TextView) findViewById("lg_btn_sms_resend");
        // Called after the button is found, because countDown sets its text and its enabled state.
        countDown();
    }

    @Override
    protected BasePresenter initPresenter() {
        // The presenter is created after initView and before initListener, so the click handlers
        // below find mPresenter set.
        return new PhoneLoginPresenterImpl(loginType);
    }

    @Override
    protected void initListener() {
        findViewById("lg_btn_back").setOnClickListener(v -> back());
        // Spaces around the typed code are trimmed before it is sent.
        findViewById("lg_btn_sms_login").setOnClickListener(v -> ((PhoneLoginPresenterImpl) mPresenter)
                .loginWithPhoneCode(phone, areaCode, codeInput.getText().toString().trim()));
        // Resend calls loginWithPhone again with the same number and area.
        resendButton.setOnClickListener(v -> ((PhoneLoginPresenterImpl) mPresenter).loginWithPhone(phone, areaCode));
    }

    /**
     * With an interval of 3, the disabled button reads 3, then 2, then 1 second at one-second
     * steps; the fourth step finds 0, enables the button and shows the resend text without posting
     * again.
     */
    private void countDown() {
        resendButton.setEnabled(secondsLeft <= 0);
        if (secondsLeft <= 0) {
            resendButton.setText("重新发送");
            return;
        }
        resendButton.setText(secondsLeft + "秒后重新发送");
        secondsLeft--;
        handler.postDelayed(this::countDown, 1000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending countdown steps so that none runs against the destroyed view.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onLoginSuccess(User user) {
        // The window closes before LoginManager stores the account and calls the game's listener;
        // the result is then reported with code 0.
        close();
        LoginManager.getInstance().onLoginSuccess(user, loginType);
        LoginStatistics.reportLoginResult("mobile_phone", true, 0);
    }

    @Override
    public void onLoginError(int errCode, String errorMsg) {
        toast(errorMsg);
    }

    @Override
    public void onCodeSent(String phone, String areaCode, int resendInterval) {
        // Cancels the running countdown first, so only one chain of steps lowers secondsLeft.
        handler.removeCallbacksAndMessages(null);
        secondsLeft = resendInterval;
        countDown();
    }

    @Override
    public void onSendCodeError(int error, String tip) {
        toast(tip);
    }
}
