// Stand-in for the YXP open-platform server: registered apps and users, authorization, third ids.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;

/**
 * GET /auth/judge?appId&userId: may the app use the user; /auth/check?appId&userId&thirdId: is that
 * the user's third id for the app; /auth/thirdId?appId&userId&sign (signed with the app's secret):
 * the third id (the same in every run) and the phone, RSA-encrypted with the app's public key ("" for none).
 * Answers {"code":0,...} or {"code":1,"msg":...}.
 */
public class YxpServer {
    private final HttpServer server;
    // appId -> {secret, Base64 X.509 public key}
    private final Map<String, String[]> apps = new ConcurrentHashMap<>();
    // userId -> phone, "" when the user has none
    private final Map<String, String> phones = new ConcurrentHashMap<>();
    // "appId/userId" pairs the app may not use
    private final Set<String> blocked = ConcurrentHashMap.newKeySet();

    public YxpServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/auth/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void addApp(String appId, String secret, String publicKey) {
        apps.put(appId, new String[]{secret, publicKey});
    }

    public void addUser(String userId, String phone) {
        phones.put(userId, phone);
    }

    public void block(String appId, String userId) {
        blocked.add(appId + "/" + userId);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new TreeMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] nv = pair.split("=", 2);
            query.put(URLDecoder.decode(nv[0], "UTF-8"), nv.length > 1 ? URLDecoder.decode(nv[1], "UTF-8") : "");
        }
        String body;
        try {
            body = answer(exchange.getRequestURI().getPath(), query).put("code", 0).toString();
        } catch (Exception e) {
            body = "{\"code\":1,\"msg\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private JSONObject answer(String path, Map<String, String> query) throws Exception {
        String appId = query.get("appId"), userId = query.get("userId");
        String[] app = apps.get(appId);
        if (null == app) throw new IllegalArgumentException("unknown_app");
        String key = appId + "/" + userId;
        boolean authorized = phones.containsKey(userId) && !blocked.contains(key);
        switch (path) {
            case "/auth/judge":
                return new JSONObject().put("authorized", authorized);
            case "/auth/check":
                return new JSONObject().put("match", thirdId(key).equals(query.get("thirdId")));
            case "/auth/thirdId":
                if (!sign(path, query, app[0]).equalsIgnoreCase(query.get("sign"))) throw new IllegalArgumentException("sign_err");
                if (!authorized) throw new IllegalArgumentException("not_authorized");
                String phone = phones.get(userId);
                return new JSONObject().put("thirdId", thirdId(key))
                        .put("phone", phone.isEmpty() ? "" : encrypt(phone, app[1]));
            default:
                throw new IllegalArgumentException("unknown_path");
        }
    }

    /** The same id for an app and user in every run. */
    private static String thirdId(String appAndUser) {
        return UUID.nameUUIDFromBytes(appAndUser.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    /** MD5 (hex) of "GET" + path + the other parameters as sorted name=URL-encoded value + secret. */
    private static String sign(String path, Map<String, String> query, String secret) throws Exception {
        StringBuilder text = new StringBuilder("GET" + path);
        for (Map.Entry<String, String> param : query.entrySet()) {
            if (!param.getKey().equals("sign")) text.append(param.getKey()).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }
        text.append(secret);
        byte[] md5 = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, md5));
    }

    private static String encrypt(String text, String publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey))));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }
}
