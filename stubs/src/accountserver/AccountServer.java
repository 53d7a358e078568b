// Stand-in for the game's account server, on this machine (127.0.0.1, a free port). Answers are
// JSON {"code", "message", "data"}; code 0 is success. It creates visitor users with new tokens,
// logs in by issued token, Douyin auth code, virtual number and code, and by the session that a
// checked SMS code opens. Its stated rules: a number gets two codes without a captcha, each further
// code needs a passed captcha (1105); at most visitorLimit visitor accounts (then 50000).
package accountserver;

import com.douyin.auth.DouyinAuth;
import com.ss.union.game.sdk.account.util.VirtualPhoneUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class AccountServer {
    private static final int FREE_CODES = 2;
    private final int visitorLimit;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, JSONObject> usersByToken = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, Integer> codesSent = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, Long> userIdsByMobile = new ConcurrentHashMap<>();
    private int visitors;
    private long lastUserId = 1000;
    private HttpServer server;

    public AccountServer(int visitorLimit) {
        this.visitorLimit = visitorLimit;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The last code sent to this mobile ("area-number"), as the user reads it from the SMS. */
    public String smsCode(String mobile) {
        return codes.get(mobile);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        JSONObject answer;
        try {
            answer = answer(exchange, exchange.getRequestURI().getPath().substring(1), query);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized JSONObject answer(HttpExchange exchange, String path, Map<String, String> query) throws JSONException {
        String mobile = query.getOrDefault("mobile", "");
        switch (path) {
            case "visitor_login":
                if (visitors >= visitorLimit) {
                    return fail(50000, "游客账号已达上限");
                }
                visitors++;
                return ok(newUser("", "guest"));
            case "auto_login":
                JSONObject known = usersByToken.get(query.getOrDefault("token", ""));
                return known == null ? fail(10001, "登录已过期，请重新登录") : ok(known);
            case "tiktok_login":
                return DouyinAuth.redeem(query.getOrDefault("auth_code", ""))
                        ? ok(newUser("", "douyin")) : fail(10020, "抖音授权码无效");
            case "virtual_login":
                return VirtualPhoneUtils.isVirtualPhone(mobile) && VirtualPhoneUtils.isVirtualSmsCode(query.get("code"))
                        ? ok(newUser(mobile, "cloud_phone")) : fail(1202, "验证码错误,请重新输入");
            case "send_code":
                if (!mobile.matches("\\d+-\\d{5,15}")) {
                    return fail(1205, "手机号格式错误");
                }
                int sent = codesSent.getOrDefault(mobile, 0);
                if (sent >= FREE_CODES && !com.bytedance.bdturing.a_2.redeem(query.get("captcha"))) {
                    return fail(1105, "请完成安全验证");
                }
                codesSent.put(mobile, sent + 1);
                codes.put(mobile, String.format("%04d", random.nextInt(10000)));
                return ok(new JSONObject().put("resend_time", 60));
            case "quick_login":
                String code = codes.get(mobile);
                if (code == null || !code.equals(query.get("code"))) {
                    return fail(1202, "验证码错误,请重新输入");
                }
                codes.remove(mobile);
                String session = UUID.randomUUID().toString();
                sessions.put(session, mobile);
                exchange.getResponseHeaders().add("Set-Cookie", "lg_session=" + session + "; Path=/");
                return ok(new JSONObject());
            case "sdk_login":
                String cookie = exchange.getRequestHeaders().getFirst("Cookie");
                String sessionMobile = null;
                if (cookie != null) {
                    for (String part : cookie.split(";")) {
                        String[] kv = part.trim().split("=", 2);
                        if (kv.length == 2 && kv[0].equals("lg_session")) {
                            sessionMobile = sessions.get(kv[1]);
                        }
                    }
                }
                return sessionMobile == null ? fail(10000, "未登录")
                        : ok(newUser(sessionMobile, query.getOrDefault("auth_type", "")));
            default:
                return fail(404, "unknown request " + path);
        }
    }

    /** A new token for a user; a mobile keeps its user id across logins. */
    private JSONObject newUser(String mobile, String loginType) throws JSONException {
        long userId = mobile.isEmpty() ? ++lastUserId : userIdsByMobile.computeIfAbsent(mobile, m -> ++lastUserId);
        String token = UUID.randomUUID().toString();
        JSONObject user = new JSONObject().put("user_id", userId).put("token", token).put("mobile", mobile)
                .put("login_type", loginType);
        usersByToken.put(token, user);
        return user;
    }

    private static JSONObject ok(JSONObject data) throws JSONException {
        return new JSONObject().put("code", 0).put("message", "success").put("data", data);
    }

    private static JSONObject fail(int code, String message) throws JSONException {
        return new JSONObject().put("code", code).put("message", message);
    }
}
