// Stand-in for the account server behind AuthConfig.baseUrl: member login, sub-member login and profile.
package standin;

import com.dralatro.personalsettingauth.AuthConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Serves form posts on 127.0.0.1 from its accounts and registered apps; points AuthConfig.baseUrl
 * at itself. Every request path is logged in {@link #requests}.
 */
public class AccountServer {

    /** An account; a sub-member names its parent member's uid. */
    public static class Account {
        public int uid;
        public String name, password, realname, mobile = "", email = "", avatar = "";
        public String token = UUID.randomUUID().toString();
        public int parent;
        /** A server-side block, answered at login with this errno and no message. */
        public int errno;
    }

    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final Map<Integer, Account> accounts = new HashMap<>();
    private final Map<String, String> apps = new HashMap<>();

    /** Starts on an ephemeral port with the app clientId/secret registered. */
    public static AccountServer start(String clientId, String secret) throws IOException {
        AccountServer server = new AccountServer();
        server.apps.put(clientId, secret);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", server::handle);
        http.start();
        AuthConfig.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        return server;
    }

    public synchronized Account add(int uid, String name, String password, String realname) {
        Account account = new Account();
        account.uid = uid;
        account.name = name;
        account.password = password;
        account.realname = realname;
        accounts.put(uid, account);
        return account;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) form.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
        }
        JSONObject answer = null;
        try {
            answer = answer(path, form);
        } catch (Exception e) {
            // a malformed form is answered like an unknown path
        }
        byte[] bytes = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized JSONObject answer(String path, Map<String, String> form) throws Exception {
        JSONObject json = new JSONObject();
        if (path.equals("/member/login")) {
            for (Account a : accounts.values()) {
                if (a.name.equals(form.get("username")) && AuthConfig.md5(a.password).equals(form.get("password"))) {
                    if (a.errno != 0) return json.put("errno", a.errno);
                    return json.put("uid", "" + a.uid).put("access_token", a.token).put("access_expire", 7200)
                            .put("email", a.email).put("mobile", a.mobile).put("avatar", a.avatar);
                }
            }
            return json.put("errno", 7001).put("errmsg", "帐号或密码错误");
        }
        if (!path.equals("/profile/get") && !path.equals("/submember/login")) {
            return null;
        }
        Account signer = signer(form.get("sn"));
        if (signer == null) {
            return json.put("errno", 7009).put("errmsg", "token invalid");
        }
        if (path.equals("/profile/get")) {
            return json.put("uid", "" + signer.uid).put("username", signer.name).put("realname", signer.realname)
                    .put("email", signer.email).put("mobile", signer.mobile).put("avatar", signer.avatar);
        }
        Account parent = accounts.get(Integer.parseInt(form.get("puid")));
        if (parent == null || parent.uid != signer.parent) {
            return json.put("errno", 7010).put("errmsg", "not a sub-member");
        }
        return json.put("mobile", parent.mobile);
    }

    /** The account whose token signs sn: uid, time, md5(time + app secret + token), app id. */
    private Account signer(String sn) {
        for (Map.Entry<String, String> app : apps.entrySet()) {
            if (sn == null || !sn.endsWith(app.getKey()) || sn.length() < app.getKey().length() + 42) continue;
            String rest = sn.substring(0, sn.length() - app.getKey().length());
            String sign = rest.substring(rest.length() - 32);
            String time = rest.substring(rest.length() - 42, rest.length() - 32);
            Account account = accounts.get(Integer.parseInt(rest.substring(0, rest.length() - 42)));
            if (account != null && AuthConfig.md5(time + app.getValue() + account.token).equals(sign)) {
                return account;
            }
        }
        return null;
    }
}
