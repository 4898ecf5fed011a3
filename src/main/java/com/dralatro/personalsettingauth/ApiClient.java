/*
 * Builds signed request tokens and sends the three auth endpoints through one Retrofit service
 * that the constructor creates. Each public method derives an "sn" token, starts the call
 * asynchronously with the caller's callback, and returns the Call. The base URL and signing values
 * come from AuthConfig's static fields, so AuthConfig.setSession must have run before the
 * constructor and before any token is built.
 */
package com.dralatro.personalsettingauth;

import com.renvevia.appinfo.RetryInterceptor;
import com.renvevia.converter.JsonConverterFactory;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * API相关的类
 */

class ApiClient {

    private AuthService apiService;

    public ApiClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(15L, TimeUnit.SECONDS);
        builder.addInterceptor(new RetryInterceptor(3));
        OkHttpClient client = builder.build();

        // AuthConfig.baseUrl is read only here, so a later change to it does not reach a client
        // that already exists.
        apiService = new Retrofit.Builder()
                .baseUrl(AuthConfig.baseUrl)
                .client(client)
                .addConverterFactory(JsonConverterFactory.create())
                .build()
                .create(AuthService.class);
    }

    /**
     * enqueue runs the request on OkHttp's dispatcher and delivers the result to the callback; the
     * same Call is returned so the caller can cancel it.
     */
    private Call attachCallback(Call call, Callback callback) {
        call.enqueue(callback);
        return call;
    }

    /**
     * The token is the padded id, then the timestamp in seconds, then 32 hex characters of MD5,
     * then signSuffix; for id 42 it starts with "00000042" followed by the seconds value.
     */
    private String buildSignedToken(String userId, String password) {
        long timestamp = System.currentTimeMillis() / 1000;
        // Left-pads the id with zeros to at least 8 characters, so "42" becomes "00000042"; ids of
        // 8 or more characters pass unchanged.
        while (userId.length() < 8) {
            userId = "0" + userId;
        }
        String sign = AuthConfig.md5(timestamp + AuthConfig.signPrefix + password);
        return userId + timestamp + sign + AuthConfig.signSuffix;
    }

    private String buildAuthToken(String userId, String accessToken) {
        long timestamp = System.currentTimeMillis() / 1000;
        while (userId.length() < 8) {
            userId = "0" + userId;
        }
        String sign = AuthConfig.md5(timestamp + AuthConfig.clientSecret + accessToken);
        return userId + timestamp + sign + AuthConfig.clientId;
    }

    public Call getProfile(int uid, String accessToken, Callback<JSONObject> callback) {
        String sn = this.buildAuthToken("" + uid, accessToken);
        return attachCallback(apiService.fetchProfile(sn), callback);
    }

    public Call loginMember(String account, String password, Callback<JSONObject> callback) {
        // The fixed 8-character id needs no padding, and the MD5 of signSuffix serves as the
        // signing secret; the account password itself is sent only as its MD5 hex.
        String sn = this.buildSignedToken("00000000", AuthConfig.md5(AuthConfig.signSuffix));
        String pw = AuthConfig.md5(password);
        return attachCallback(apiService.memberLogin(sn, account, pw), callback);
    }

    public Call loginSubMember(String uid, String email, String userId, String accessToken, Callback<JSONObject> callback) {
        String sn = this.buildAuthToken(userId, accessToken);
        return attachCallback(apiService.submemberLogin(sn, uid, email), callback);
    }

}
