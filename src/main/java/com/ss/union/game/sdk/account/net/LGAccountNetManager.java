/*
 * Sends login requests to the account server one at a time on a single background thread and hands
 * each result to a LoginCallback on the main thread. Each public login method builds a path with
 * URL-encoded query values and passes it to login. login calls the blocking request, turns code 0
 * with its data into a User and turns anything else into a failure. A default CookieManager is
 * installed when the class loads if none is set, so HttpURLConnection sends stored cookies with
 * every request.
 */
package com.ss.union.game.sdk.account.net;

import android.os.Handler;
import android.os.Looper;

import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.login.auth.AuthCallbacks;
import com.ss.union.game.sdk.framework.utils.ResourceUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's client of the game's account server (setting lg.account_server_url). Every answer is
 * JSON {"code", "message", "data"}, code 0 meaning success; callbacks run on the main thread.
 * Cookies are kept for the process, so the account SDK's session reaches the server too.
 */
public final class LGAccountNetManager {
    /**
     * One thread, so requests run one after another in the order they were made.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    static {
        // Leaves in place a cookie handler that was installed elsewhere.
        if (CookieHandler.getDefault() == null) {
            CookieHandler.setDefault(new CookieManager());
        }
    }

    public static void visitorLogin(LoginCallback callback) {
        login("visitor_login", callback);
    }

    public static void autoLogin(String token, LoginCallback callback) {
        // The token "a b&c" is sent as token=a+b%26c, so its ampersand cannot start a new
        // parameter.
        login("auto_login?token=" + encode(token), callback);
    }

    public static void tikTokLogin(String authCode, int loginType, LoginCallback callback) {
        // Only the string values are encoded; the login type is an int and goes in as its digits.
        login("tiktok_login?auth_code=" + encode(authCode) + "&login_type=" + loginType, callback);
    }

    public static void virtualPhoneLogin(String phone, String smsCode, int loginType, LoginCallback callback) {
        login("virtual_login?mobile=" + encode(phone) + "&code=" + encode(smsCode) + "&login_type=" + loginType, callback);
    }

    public static void loginByAccountSdk(int loginType, AuthCallbacks.AuthCallback authType, LoginCallback callback) {
        login("sdk_login?login_type=" + loginType + "&auth_type=" + authType.getType(), callback);
    }

    /**
     * One blocking request: "path?query" against the server address.
     */
    public static JSONObject request(String pathAndQuery) throws Exception {
        // Blocks for up to ten seconds to connect and ten more to read; call it off the main
        // thread, as login does.
        HttpURLConnection connection = (HttpURLConnection) new URL(ConfigManager.get("lg.account_server_url") + "/" + pathAndQuery).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        // An HTTP error status makes getInputStream throw, so callers see it as an exception and
        // not as a JSON answer.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            // The body is decoded as UTF-8 and must be one JSON object, or JSONObject throws.
            return new JSONObject(body.toString(StandardCharsets.UTF_8.name()));
        } finally {
            connection.disconnect();
        }
    }

    private static void login(final String pathAndQuery, final LoginCallback callback) {
        EXECUTOR.execute(() -> {
            User user = null;
            int code;
            String message;
            try {
                JSONObject answer = request(pathAndQuery);
                // A missing or non-numeric code throws and is handled like a network failure.
                code = answer.getInt("code");
                message = answer.optString("message");
                if (code == 0) {
                    // If code is 0 but data is missing, getJSONObject throws and the call ends as
                    // a failure with code -1.
                    user = new User(answer.getJSONObject("data"));
                }
            } catch (Exception e) {
                // Every exception, from connecting to parsing, becomes code -1 with the localized
                // network error message or the built-in fallback.
                code = -1;
                message = ResourceUtils.getStringOrDefault("lg_net_work_error", "网络请求失败，请重试");
            }
            // Effectively final copies for the posted lambda.
            final User result = user;
            final int resultCode = code;
            final String resultMessage = message;
            MAIN.post(() -> {
                // Each request ends in exactly one callback: onSuccess only with a user, otherwise
                // onFail with the server's code and message, which is empty when the answer has
                // none.
                if (result != null) {
                    callback.onSuccess(result);
                } else {
                    callback.onFail(resultCode, resultMessage);
                }
            });
        });
    }

    private static String encode(String value) {
        try {
            // UTF-8 is always supported, so the checked exception cannot occur in practice and is
            // rethrown unchecked.
            return URLEncoder.encode(value, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
