package com.dralatro.personalsettingauth;

import com.renvevia.appinfo.RetryInterceptor;
import com.renvevia.converter.JsonConverterFactory;
import com.renvevia.e.w;
import com.renvevia.n.b;
import com.renvevia.n.d;
import com.renvevia.n.m;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * API相关的类
 */

class ApiClient {

    private AuthService apiService;

    public ApiClient() {
        w.b builder = new w.b();
        builder.a(15L, TimeUnit.SECONDS);
        builder.a(new RetryInterceptor(3));
        w client = builder.a();

        apiService = new m.b()
                .a(AuthConfig.baseUrl)
                .a(client)
                .a(JsonConverterFactory.create())
                .a()
                .a(AuthService.class);
    }

    private b attachCallback(b call, d callback) {
        call.a(callback);
        return call;
    }

    private String buildSignedToken(String userId, String password) {
        long timestamp = System.currentTimeMillis() / 1000;
        while (userId.length() < 8) {
            userId = "0" + userId;
        }
        String sign = AuthConfig.md5(timestamp + AuthConfig.signPrefix + password);
        String sn = "" + userId + timestamp + sign + AuthConfig.signSuffix;
        return sn;
    }

    private String buildAuthToken(String userId, String password) {
        long timestamp = System.currentTimeMillis() / 1000;
        while (userId.length() < 8) {
            userId = "0" + userId;
        }
        String sign = AuthConfig.md5(timestamp + AuthConfig.clientSecret + password);
        String sn = "" + userId + timestamp + sign + AuthConfig.clientId;
        return sn;
    }

    public b getProfile(int uid, String username, d<JSONObject> callback) {
        String sn = this.buildAuthToken("" + uid, username);
        return attachCallback(apiService.fetchProfile(sn), callback);
    }

    public b loginMember(String account, String password, d<JSONObject> callback) {
        String sn = this.buildSignedToken("00000000", AuthConfig.md5(AuthConfig.signSuffix));
        String pw = AuthConfig.md5(password);
        return attachCallback(apiService.memberLogin(sn, account, pw), callback);
    }

    public b loginSubMember(String uid, String email, String username, String password, d<JSONObject> callback) {
        String sn = this.buildAuthToken(username, password);
        return attachCallback(apiService.submemberLogin(sn, uid, email), callback);
    }

}
