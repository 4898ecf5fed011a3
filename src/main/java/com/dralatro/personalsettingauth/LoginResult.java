/*
 * Holds the fields of a login reply parsed from a JSON string. parse never returns null, and any
 * field it could not fill stays null or 0.
 */
package com.dralatro.personalsettingauth;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 登录结果信息
 */

class LoginResult {

    private String uid;//用户id
    private String email;//绑定邮箱
    private String mobile;//绑定手机号码
    private String accessToken;//登录凭证
    private int accessExpire;//登录凭证有效时间
    private String avatar;//用户头像

    public static LoginResult parse(String result) {
        LoginResult loginResult = new LoginResult();
        // Null or empty input skips parsing, which gives null strings and an expire value of 0.
        if (!TextUtils.isEmpty(result)) {
            try {
                // Only this constructor can throw here, because the opt reads after it never do;
                // on malformed JSON the exception is caught and the empty result is returned.
                JSONObject jsonObject = new JSONObject(result);
                // optString yields "" for a missing key and optInt yields 0, so a reply that lacks
                // access_token gives an empty token rather than null.
                loginResult.setUid(jsonObject.optString("uid"));
                // username and forbidden are passed to setters that discard them, so no getter can
                // return either value.
                loginResult.setUsername(jsonObject.optString("username"));
                loginResult.setEmail(jsonObject.optString("email"));
                loginResult.setMobile(jsonObject.optString("mobile"));
                loginResult.setForbidden(jsonObject.optString("forbidden"));
                loginResult.setAccessToken(jsonObject.optString("access_token"));
                loginResult.setAccessExpire(jsonObject.optInt("access_expire"));
                loginResult.setAvatar(jsonObject.optString("avatar"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return loginResult;
    }

    public LoginResult() {
    }

    public int getAccessExpire() {
        return accessExpire;
    }

    public void setAccessExpire(int accessExpire) {
        this.accessExpire = accessExpire;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setForbidden(String forbidden) {

    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {

    }
}
