/*
 * Builds a user profile from a JSON string by reading 32 keys but keeping only uid, mobile,
 * avatar, gender, realname and the birth year, month and day. The other setters accept a value and
 * drop it. fromJson never returns null, and empty or malformed input yields a profile whose fields
 * are all null. Getters exist only for the eight kept fields, so callers cannot read any discarded
 * value.
 */
package com.dralatro.personalsettingauth;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 用户Profile
 */
class UserProfile {

    private String uid;
    private String mobile;
    private String avatar;
    /**
     * The birth date is kept as three separate strings taken as-is from birth_y, birth_m and
     * birth_d, with no number parsing or range check.
     */
    private String birthYear;
    private String birthMonth;
    private String birthDay;
    private String gender;
    private String realname;

    public static UserProfile fromJson(String json) {
        UserProfile profile = new UserProfile();
        // Null or empty input skips parsing and returns the all-null profile.
        if (!TextUtils.isEmpty(json)) {
            try {
                // Only this constructor can throw, because the opt reads below never do; on
                // malformed JSON the exception is caught and the profile stays all null.
                JSONObject jsonObject = new JSONObject(json);
                // optString returns "" for a missing key, so a parsed reply without gender gives
                // "" rather than null, which is how a missing value differs from a parse failure.
                profile.setUid(jsonObject.optString("uid"));
                // email, username and every key from constellation onward are passed to setters
                // that store nothing.
                profile.setEmail(jsonObject.optString("email"));
                profile.setMobile(jsonObject.optString("mobile"));
                profile.setUsername(jsonObject.optString("username"));
                profile.setRealname(jsonObject.optString("realname"));
                profile.setGender(jsonObject.optString("gender"));
                profile.setBirthYear(jsonObject.optString("birth_y"));
                profile.setBirthMonth(jsonObject.optString("birth_m"));
                profile.setBirthDay(jsonObject.optString("birth_d"));
                profile.setAvatar(jsonObject.optString("avatar"));
                profile.setConstellation(jsonObject.optString("constellation"));
                profile.setZodiac(jsonObject.optString("zodiac"));
                profile.setHeight(jsonObject.optString("height"));
                profile.setWeight(jsonObject.optString("weight"));
                profile.setQq(jsonObject.optString("qq"));
                profile.setWeixin(jsonObject.optString("weixin"));
                profile.setWeibo(jsonObject.optString("weibo"));
                profile.setBloodtype(jsonObject.optString("bloodtype"));
                profile.setProvinceId(jsonObject.optString("province_id"));
                profile.setCityId(jsonObject.optString("city_id"));
                profile.setDistrictId(jsonObject.optString("district_id"));
                profile.setAddress(jsonObject.optString("address"));
                profile.setSchool(jsonObject.optString("school"));
                profile.setGrade(jsonObject.optString("grade"));
                profile.setSign(jsonObject.optString("sign"));
                profile.setExplain(jsonObject.optString("explain"));
                profile.setLastLogin(jsonObject.optString("lastlogin"));
                profile.setMoney(jsonObject.optString("money"));
                profile.setBean(jsonObject.optString("bean"));
                profile.setLevel(jsonObject.optString("level"));
                profile.setExperience(jsonObject.optString("experience"));
                profile.setLoginCount(jsonObject.optString("logincount"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return profile;
    }

    public UserProfile() {
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Like the other empty setters, this one takes the parsed value and stores nothing.
     */
    public void setUsername(String username) {

    }

    public void setWeibo(String weibo) {

    }

    public void setWeight(String weight) {

    }

    public void setWeixin(String weixin) {

    }

    public void setZodiac(String zodiac) {

    }

    public String getAvatar() {
        return avatar;
    }

    public void setAddress(String address) {

    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBirthMonth() {
        return birthMonth;
    }

    public void setBean(String bean) {

    }

    public String getBirthYear() {
        return birthYear;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public String getGender() {
        return gender;
    }

    public void setBirthMonth(String birthMonth) {
        this.birthMonth = birthMonth;
    }

    public String getMobile() {
        return mobile;
    }

    public void setBirthYear(String birthYear) {
        this.birthYear = birthYear;
    }

    public String getRealname() {
        return realname;
    }

    public void setBloodtype(String bloodtype) {

    }

    public String getUid() {
        return uid;
    }

    public void setCityId(String cityId) {

    }

    public void setConstellation(String constellation) {

    }

    public void setDistrictId(String districtId) {

    }

    public void setEmail(String email) {

    }

    public void setExperience(String experience) {

    }

    public void setExplain(String explain) {

    }

    /**
     * Gender is stored as the raw string from the reply, with no mapping to a fixed set of values.
     */
    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGrade(String grade) {

    }

    public void setHeight(String height) {

    }

    public void setLastLogin(String lastLogin) {

    }

    public void setLevel(String level) {

    }

    public void setLoginCount(String loginCount) {

    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMoney(String money) {

    }

    public void setProvinceId(String provinceId) {

    }

    public void setQq(String qq) {

    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setSchool(String school) {

    }

    public void setSign(String sign) {

    }
}
