/*
 * Each test gets a fresh AccountServer with a visitor limit of 100, whose address goes into the
 * lg.account_server_url setting. Settings are system properties that are recorded and then cleared
 * after the test, when the server is stopped. open starts a new Activity, shows the window and
 * collects what the listener hears. The helpers then find views by id name on the visible page and
 * run main-thread work after clicks.
 */
package com.ss.union.game.sdk.account;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import accountserver.AccountServer;

import com.ss.union.game.sdk.account.impl.LoginManager;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.core.base.account.model.User;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Opens the login window through the start, against the account server stand-in on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LoginWindowTestBase {
    /**
     * Replaced whenever startServer runs; the last one is stopped after the test.
     */
    protected AccountServer server;
    /**
     * A new Activity on each open, so earlier windows are left behind.
     */
    protected Activity activity;
    /** What the game heard: "success", "fail <code> <message>" or "cancel". */
    protected final List<String> results = new ArrayList<>();
    /**
     * Holds only the last successful login; failures and cancels leave it as it was.
     */
    protected User user;
    /**
     * Every key set during the test, cleared in stopServer; duplicate keys are harmless.
     */
    private final List<String> settings = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        startServer(100);
    }

    protected void startServer(int visitorLimit) throws Exception {
        // Stops the running server first so a test can restart with another limit.
        if (server != null) {
            server.stop();
        }
        server = new AccountServer(visitorLimit);
        server.start();
        setting("lg.account_server_url", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        settings.forEach(System::clearProperty);
    }

    protected void setting(String key, String value) {
        settings.add(key);
        System.setProperty(key, value);
    }

    protected void open(int loginType, boolean showCloseButton) {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoginManager.getInstance().showLoginWindow(activity, loginType, showCloseButton, new LoginManager.LoginListener() {
            @Override
            public void onSuccess(User loggedIn) {
                user = loggedIn;
                results.add("success");
            }

            @Override
            public void onFail(int code, String message) {
                results.add("fail " + code + " " + message);
            }

            @Override
            public void onCancel() {
                results.add("cancel");
            }
        });
        idle();
    }

    /** The page in front, or null when the window is gone. */
    protected BaseFragment page() {
        Fragment window = activity.getFragmentManager().findFragmentByTag("lg_page_window");
        if (window == null) {
            return null;
        }
        BaseFragment top = null;
        for (Fragment page : window.getChildFragmentManager().getFragments()) {
            // When several pages are not hidden, the last one in list order is returned.
            if (!page.isHidden()) {
                top = (BaseFragment) page;
            }
        }
        return top;
    }

    protected View view(String idName) {
        return page().findViewById(idName);
    }

    protected String text(String idName) {
        return ((TextView) view(idName)).getText().toString();
    }

    /**
     * setText runs the field's text watchers at once but does not idle the main thread.
     */
    protected void type(String idName, String text) {
        ((TextView) view(idName)).setText(text);
    }

    protected void click(String idName) {
        view(idName).performClick();
        idle();
    }

    /**
     * Sets the checkbox directly instead of clicking it.
     */
    protected void agree() {
        ((CheckBox) view("lg_privacy_checkbox")).setChecked(true);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until the condition holds; requests run on other threads. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of idling and 10 ms sleeps allow at least about 5 seconds.
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }
}
