/*
 * Runs the phone-number login window shared by the normal, switch and bind flows; subclasses
 * supply only the login type, the title and the "other way" text. initView finds the widgets and
 * decides which entries show, initListener wires clicks to an AccountLoginPresenter made by
 * createPresenter, and the presenter answers through the LoginContract.View callbacks below. On
 * success the window closes and the user goes to LoginManager; on error a toast appears and the
 * window stays open. Every login action first requires the privacy checkbox, which is kept in step
 * with SdkSettings. currentArea holds the chosen area code, which drives phone validation and the
 * phone login request.
 */
package com.ss.union.game.sdk.account.fragment.base;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.TypefaceSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.ss.union.game.sdk.account.login.AccountLoginPresenter;
import com.ss.union.game.sdk.account.login.LoginContract;
import com.ss.union.game.sdk.account.AccountConstants.AreaCode;
import com.ss.union.game.sdk.account.stat.LoginStatistics;
import com.ss.union.game.sdk.account.fragment.normal.SmsCodeFragment;
import com.ss.union.game.sdk.account.impl.LoginManager;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.core.age_tips.AgeTipsImageView;
import com.ss.union.game.sdk.core.age_tips.LGAgeTipsDetailFragment;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.event.PageStater;
import com.ss.union.game.sdk.core.base.utils.DanJuanUtils;
import com.ss.union.game.sdk.core.base.login.auth.AuthCallbacks;
import com.ss.union.game.sdk.core.privacy.SdkSettings;
import com.ss.union.game.sdk.framework.mvp.BasePresenter;
import com.ss.union.game.sdk.support.utils.ClickListenerWrapper;
import com.ss.union.game.sdk.framework.utils.ResourceUtils;
import com.ss.union.game.sdk.support.utils.TextSpanBuilder;
import com.ss.union.game.sdk.framework.utils.ToastUtils;
import com.ss.union.game.sdk.support.utils.KeyboardUtils;
import com.ss.union.game.sdk.support.utils.DensityUtils;

public abstract class BaseNormalLoginFragment extends BaseFragment implements LoginContract.View {
    /**
     * Starts at CN and is reset to CN by setupPhoneInput through switchArea. It sets the allowed
     * input length, which numbers count as valid, and the area number sent by login().
     */
    private AreaCode currentArea = AreaCode.CN;

    private View loginRootView;
    private View loginContentView;
    private View backButton;
    private View closeButton;
    private TextView titleView;
    private TextView phoneAreaView;
    private View phoneAreaSelectButton;
    private EditText phoneInput;
    private View clearPhoneButton;
    private TextView nextButton;
    private View thirdTitleContainer;
    private TextView otherWayView;
    private View thirdPartyContainer;
    private View visitorView;
    private View douyinView;
    private TextView privacyTextView;
    private View areaSelectRoot;
    private View areaCnView, areaTwnView, areaHkView, areaMacaoView;
    private CheckBox privacyCheckBox;
    private AgeTipsImageView ageTipsView;

    private KeyboardUtils.KeyboardHandle keyboardHandle;

    /**
     * Bundle key a caller sets to true so the close button shows. It is read once in initArgument.
     */
    protected static String keyShowCloseBtn = "key_is_show_close_btn";

    /**
     * Defaults to false, so a missing bundle or missing key leaves the close button hidden and
     * disabled.
     */
    private boolean isShowCloseBtn = false;

    @Override
    protected String getLayoutId() {
        // Both layouts are found by resource name, so the two layouts must use the same view ids
        // that initView looks up.
        if (ConfigManager.AppConfig.appIsOhayooProduct()) {
            return "lg_fragment_normal_login_logo";
        }
        return "lg_fragment_normal_login";
    }

    @Override
    protected boolean initArgument(Bundle arguments) {
        if (arguments != null) {
            isShowCloseBtn = arguments.getBoolean(keyShowCloseBtn, isShowCloseBtn);
        }
        return true;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initListener() {

        loginRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the root closes the area picker, so tapping outside it
                // dismisses the list.
                areaSelectRoot.setVisibility(View.GONE);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
                LoginStatistics.reportClick("phone_back_button");
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
                // The agreement flag is cleared when the user cancels, so onVisible shows the
                // checkbox unchecked the next time the window appears.
                SdkSettings.setAgreementChecked(false);
                notifyLoginFailed(-1004, "\u60a8\u597d\uff0c\u60a8\u5df2\u53d6\u6d88\u64cd\u4f5c");
                LoginStatistics.reportClose(getLoginType());
            }
        });

        phoneAreaSelectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                areaSelectRoot.setVisibility(View.VISIBLE);

            }
        });

        clearPhoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneInput.setText("");
                clearPhoneButton.setVisibility(View.INVISIBLE);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            // nextButton is enabled only while the watcher in setupPhoneInput finds the number
            // valid for currentArea. The agreement check still comes first, and it toasts and
            // stops when the box is unchecked.
            @Override
            public void onClick(View v) {
                if (!isAgreementChecked()) {
                    return;
                }
                login();
                LoginStatistics.reportLoginWayClick(getLoginType(), "phone");
                LoginStatistics.reportClick("phone_next_step");
            }
        });

        visitorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAgreementChecked()) {
                    return;
                }
                guestLogin();
                LoginStatistics.reportLoginChannel("guest", "guest");
                LoginStatistics.reportLoginWayClick(getLoginType(), "guest");
            }
        });

        douyinView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAgreementChecked()) {
                    return;
                }
                douyinLogin();
                LoginStatistics.reportLoginChannel("douyin", "douyin");
                LoginStatistics.reportLoginWayClick(getLoginType(), "douyin");
            }
        });

        areaCnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchArea(AreaCode.CN);
            }
        });

        areaTwnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchArea(AreaCode.TWN);
            }
        });

        areaHkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchArea(AreaCode.HK);
            }
        });

        areaMacaoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchArea(AreaCode.Macao);
            }
        });

        if (ageTipsView != null) {
            ageTipsView.setOnClickListener(new ClickListenerWrapper(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LGAgeTipsDetailFragment.show(BaseNormalLoginFragment.this);
                }
            }));
        }

        // 键盘弹出时上移布局，收起时复位
        keyboardHandle = KeyboardUtils.register(getContext(), getWindow(), new KeyboardUtils.KeyboardListener() {
            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                loginRootView.scrollTo(0, 0);
            }

            @Override
            public void onKeyboardShown(int keyboardHeight) {
                // Shifts the layout up once, by d = dp2px(85). The half-d threshold stops repeat
                // "shown" callbacks from adding more scroll. If d is 255, the first call scrolls
                // to 255. A later call sees 255 ≥ 127 and does nothing until onKeyboardHidden
                // resets the scroll to 0.
                if (loginRootView.getScrollY() < DensityUtils.dp2px(85.0F) / 2) {
                    loginRootView.scrollBy(0, DensityUtils.dp2px(85.0F));
                }
            }
        });

    }

    @Override
    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    protected void initView() {
        loginRootView = findViewById("lg_login_root");
        loginContentView = findViewById("lg_login_content");
        backButton = findViewById("lg_btn_back");
        closeButton = findViewById("lg_btn_close");
        titleView = (TextView) findViewById("lg_tt_ss_base_container_title");
        phoneAreaView = (TextView) findViewById("lg_tv_phone_area");
        phoneAreaSelectButton = findViewById("lg_btn_input_phone_select");
        phoneInput = (EditText) findViewById("lg_et_input_phone");
        clearPhoneButton = findViewById("lg_slice_iv");
        nextButton = (TextView) findViewById("lg_btn_next");
        thirdTitleContainer = findViewById("lg_tt_ss_login_third_title_container");
        otherWayView = (TextView) findViewById("lg_tv_login_other_way");
        thirdPartyContainer = findViewById("lg_tt_ss_login_third_container");
        visitorView = findViewById("lg_login_visitor_view");
        douyinView = findViewById("lg_login_dy_view");
        privacyTextView = (TextView) findViewById("lg_tt_ss_login_phone_privacy_container");
        areaSelectRoot = findViewById("lg_ll_area_select_root");
        areaCnView = findViewById("lg_ll_area_select_cn");
        areaTwnView = findViewById("lg_ll_area_select_twn");
        areaHkView = findViewById("lg_ll_area_select_hk");
        areaMacaoView = findViewById("lg_ll_area_select_macao");
        privacyCheckBox = (CheckBox) findViewById("lg_privacy_checkbox");
        DensityUtils.expandTouchArea(privacyCheckBox, 36);
        // Writes every change back to SdkSettings. onVisible later reads it back, so the choice
        // lasts while this fragment is hidden and shown again.
        privacyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SdkSettings.setAgreementChecked(isChecked);
            }
        });
        ageTipsView = (AgeTipsImageView) findViewById("lg_tt_ss_base_container_age_tips");
        // ageTipsView may be absent from the layout, so every use is guarded by a null check.
        if (ageTipsView != null && ConfigManager.AppConfig.appIsOhayooProduct()) {
            ageTipsView.setup(getActivity(), 2);
        }
        // The two clickable ranges are character offsets 3–7 and 10–14 of this literal. Changing
        // the text means updating both highlight and clickable offsets. The empty updateDrawState
        // overrides stop ClickableSpan from applying its default underline and link colour, so
        // only the highlight styling shows.
        privacyTextView.setText(TextSpanBuilder.of("\u540c\u610f \u7528\u6237\u534f\u8bae \u548c \u9690\u79c1\u653f\u7b56")
                .highlight(3, 7).clickable(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        SdkSettings.showUserAgreement(BaseNormalLoginFragment.this);
                        LoginStatistics.reportClick("user_agreement");
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                    }
                }, 3, 7)
                .highlight(10, 14).clickable(new ClickableSpan() {

                    @Override
                    public void onClick(View widget) {
                        SdkSettings.showPrivacyPolicy(BaseNormalLoginFragment.this);
                        LoginStatistics.reportClick("phone_privacy");
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                    }
                }, 10, 14)
                .build());
        // 使文本中的可点击区域生效
        privacyTextView.setHighlightColor(Color.parseColor("#00000000"));
        privacyTextView.setMovementMethod(new LinkMovementMethod());
        setupPhoneInput();
        titleView.setText(getTitleText());
        otherWayView.setText(getOtherWayText());
        // When hidden, the button is also disabled, so it cannot trigger close() and the cancel
        // report.
        if (isShowCloseBtn) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.INVISIBLE);
            closeButton.setEnabled(false);
        }
        // The guest entry can only appear in normal mode, and only when the config allows it.
        if (LoginManager.LOGIN_TYPE_NORMAL == getLoginType()) {
            if (ConfigManager.LoginConfig.canShowGuestLoginButton()) {
                visitorView.setVisibility(View.VISIBLE);
            } else {
                visitorView.setVisibility(View.GONE);
            }
        } else {
            visitorView.setVisibility(View.GONE);
        }

        // The third-party section is hidden here only outside normal mode. In normal mode it
        // stays, because the guest entry may still live in it.
        if (DanJuanUtils.isRunningDanJuanVirtual()) {
            douyinView.setVisibility(View.GONE);
            if (LoginManager.LOGIN_TYPE_NORMAL != getLoginType()) {
                thirdTitleContainer.setVisibility(View.GONE);
                thirdPartyContainer.setVisibility(View.GONE);
            }
        }
        if (canShowBack()) {
            backButton.setVisibility(View.VISIBLE);
        }

        // Hides the Douyin entry. In bind or switch mode the guest entry is already gone, so the
        // whole third-party section is hidden.
        if (AppIdManager.notDyLogin()) {
            douyinView.setVisibility(View.GONE);
            if (LoginManager.LOGIN_TYPE_BIND == getLoginType()
                    || LoginManager.LOGIN_TYPE_SWITCH == getLoginType()) {
                thirdTitleContainer.setVisibility(View.GONE);
                thirdPartyContainer.setVisibility(View.GONE);
            }
        }
        // Hides the section in any mode when neither guest nor Douyin can appear. Example: normal
        // mode, guest disallowed and notDyLogin true leaves no entries, so the title and container
        // go too.
        if (!ConfigManager.LoginConfig.canShowGuestLoginButton() && AppIdManager.notDyLogin()) {
            thirdTitleContainer.setVisibility(View.GONE);
            thirdPartyContainer.setVisibility(View.GONE);
        }
        if (isNormalMode()) {
            LoginStatistics.reportWindowShow("window_show_normal");
        } else if (isSwitchMode()) {
            LoginStatistics.reportWindowShow("window_show_switch");
        } else if (isBindMode()) {
            LoginStatistics.reportWindowShow("window_show_bind");
        }
    }

    private void setupPhoneInput() {
        phoneInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView tv, int actionId, KeyEvent kv) {
                // Only the IME "done" action submits. Returning false in every case leaves the
                // editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!isAgreementChecked()) {
                        return false;
                    }
                    login();
                }
                return false;
            }
        });

        phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);

        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is only visible while there is text, and it stays in the layout
                // as INVISIBLE so the row does not shift.
                if (s.length() > 0) {
                    clearPhoneButton.setVisibility(View.VISIBLE);
                } else {
                    clearPhoneButton.setVisibility(View.INVISIBLE);
                }
                // Validation uses the area in effect at each edit, so the button state updates as
                // the user types.
                nextButton.setEnabled(AreaCode.isValidPhone(s.toString(), currentArea.areaNumber));
            }
        });
        // The hint gets its own 16-dip size and default typeface over the whole string, so it
        // stays consistent whatever style the EditText uses.
        SpannableString ss = new SpannableString(ResourceUtils.getString("lg_error_mobile_empty"));
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(16, true);
        ss.setSpan(new TypefaceSpan("default"), 0, ss.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        phoneInput.setHint(new SpannedString(ss));
        // Runs last, so the watcher and hint are in place before the first area is applied. It
        // also sets the starting length filter and area label.
        switchArea(AreaCode.CN);
    }

    private void guestLogin() {
        ((AccountLoginPresenter) mPresenter).loginAsGuest();
    }

    private void douyinLogin() {
        if (getLoginType() == LoginManager.LOGIN_TYPE_NORMAL) {

        } else if (getLoginType() == LoginManager.LOGIN_TYPE_BIND) {
            // Only bind mode reports an extra event before starting the Douyin authorisation. The
            // result arrives in the onLoginSuccess/onLoginFail overloads that take a callback.
            PageStater.V1.onEvent("click_bind", "DOUYIN_AUTH");
        } else if (getLoginType() == LoginManager.LOGIN_TYPE_SWITCH) {

        }
        ((AccountLoginPresenter) mPresenter).loginWithDouyin();
    }

    private boolean isAgreementChecked() {
        // Returns false after a toast when unchecked. Every login entry point returns early on
        // false, so no request is made.
        if (!privacyCheckBox.isChecked()) {
            ToastUtils.getInstance().showToast("\u9605\u8bfb\u5e76\u540c\u610f\u5e95\u90e8\u76f8\u5173\u534f\u8bae\u624d\u53ef\u767b\u5f55");
            return false;
        } else {
            return true;
        }
    }

    private void switchArea(AreaCode area) {
        areaSelectRoot.setVisibility(View.GONE);
        // currentArea is set before the text is cleared, so the watcher fired by setText("")
        // checks validity against the new area.
        currentArea = area;
        phoneInput.setText("");
        // Replaces the whole filter array with one length filter sized for the area.
        phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(area.maxLength)});
        phoneAreaView.setText(area.areaNumber);
        PageStater.V1.onEvent("phone_area", area.eventLabel);
    }

    private void notifyLoginSuccess(User user) {
        LoginManager.getInstance().onLoginSuccess(user, getLoginType());
    }

    private void notifyLoginFailed(int errorCode, String msg) {
        LoginManager.getInstance().onLoginFailed(errorCode, msg, getLoginType());
    }

    protected boolean isNormalMode() {
        return getLoginType() == LoginManager.LOGIN_TYPE_NORMAL;
    }

    protected boolean isSwitchMode() {
        return getLoginType() == LoginManager.LOGIN_TYPE_SWITCH;
    }

    protected boolean isBindMode() {
        return getLoginType() == LoginManager.LOGIN_TYPE_BIND;
    }

    @Override
    public void onShowMessage(int code, String msg) {
        toast(msg);
    }

    protected void login() {
        // Spaces are removed before sending, so "123 4567" is sent as "1234567", together with the
        // current area number.
        String phoneNumber = phoneInput.getText().toString().replace(" ", "");
        ((AccountLoginPresenter) mPresenter).loginWithPhone(phoneNumber, currentArea.areaNumber);
    }

    @Override
    public void onGuestLoginSuccess(User user) {
        // Closes first, then hands the user to LoginManager tagged with this fragment's login
        // type.
        close();
        notifyLoginSuccess(user);
        LoginStatistics.reportLoginResult("guest", true, 0);
    }

    @Override
    public void onGuestLoginCancel() {
        close();
        // The user cancelled the guest flow, so the window closes and LoginManager is told of a
        // cancel, not a failure.
        LoginManager.getInstance().onLoginCancel();
    }

    @Override
    public void onGuestLoginError(int code, String msg) {
        // The window stays open so the user can try another way. Only the failure and its code are
        // reported.
        toast(msg);
        LoginStatistics.reportLoginResult("guest", false, code);
    }

    @Override
    public void onCodeSent(String phone, String areaCode, int resendInterval) {
        // The next page gets the phone, area and resend interval from the presenter, plus the
        // login type, so the SMS step finishes in the same mode.
        navigation(SmsCodeFragment.newInstance(phone, areaCode, resendInterval, getLoginType()));
    }

    protected abstract int getLoginType();

    protected abstract String getTitleText();

    protected abstract String getOtherWayText();


    /**
     * Subclasses may override this, but they must return an AccountLoginPresenter because the
     * login helpers cast mPresenter to it.
     */
    protected AccountLoginPresenter createPresenter() {
        return new AccountLoginPresenter(getLoginType());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null while initListener has not run, so the unregister call is guarded.
        if (keyboardHandle != null) {
            keyboardHandle.unregister();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears any loading indicator left from an earlier request when the window comes back to
        // the foreground.
        hideLoading();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Reads the shared agreement flag each time the page becomes visible. Its checked listener
        // then writes the same value back to SdkSettings.
        privacyCheckBox.setChecked(SdkSettings.isAgreementChecked());
    }

    @Override
    public void onUserInfoLoaded(User user) {
    }

    @Override
    public void onUserInfoFailed(int code, String msg) {
    }

    @Override
    public void onLoginSuccess(User user, AuthCallbacks.AuthCallback callback) {
        // Douyin success ends the flow like the other ways: close, notify LoginManager, report
        // under "douyin".
        close();
        notifyLoginSuccess(user);
        LoginStatistics.reportLoginResult("douyin", true, 0);
    }

    @Override
    public void onLoginFail(int code, String msg, AuthCallbacks.AuthCallback callback) {
        toast(msg);
        LoginStatistics.reportLoginResult("douyin", false, code);
    }

    /**
     * Visitor login is refused with 50000: the window stays, so the user can pick another way.
     */
    @Override
    public void showPopLogin() {
        toast(ResourceUtils.getString("lg_guest_login_unavailable"));
    }

    @Override
    public void onLoginSuccess(User user) {
        close();
        notifyLoginSuccess(user);
        LoginStatistics.reportLoginResult("mobile_phone", true, 0);
    }

    @Override
    public void onLoginError(int errCode, String errorMsg) {
        toast(errorMsg);
        LoginStatistics.reportLoginResult("mobile_phone", false, errCode);
    }

    @Override
    public void onSendCodeError(int error, String tip) {
        toast(tip);
    }

}
