package com.renvevia.model;

/**
 * The personal-setting app's current user, as UserInfoManager reads it from its providers.
 */
public class UserInfo {

    public int uid;
    public String username;
    public String realname;
    public String password;
    public String accessToken;
    public long accessTokenExpire;
    public String classToken;
    public String photoUri;
    public int gender;
    public String genderStr;
    public int birthYear;
    public int birthMonth;
    public int birthDay;
    public int money;
    public int bean;
    public String mobile;
    public long regdate;
    public String uidStr;
    /** The parent member's uid when this is a sub-member account. */
    public String uidParent;
    public int gradeOrg;

    public int stage;
    public int grade;
    public String gradeStr;
    public int schoolId;
    public String schoolName;
    public int provinceId;
    public int cityId;
    public int districtId;
    public String provStr;
    public String cityStr;
    public String districtStr;

    private String thirdAuthUid;
    private String thirdAuthToken;
    private long thirdAuthExpireIn;
    private long thirdAuthOkTime;
    private String submemberData;

    public void setThirdAuthUid(String thirdAuthUid) {
        this.thirdAuthUid = thirdAuthUid;
    }

    public void setThirdAuthToken(String thirdAuthToken) {
        this.thirdAuthToken = thirdAuthToken;
    }

    public void setThirdAuthExpireIn(long thirdAuthExpireIn) {
        this.thirdAuthExpireIn = thirdAuthExpireIn;
    }

    public void setThirdAuthOkTime(long thirdAuthOkTime) {
        this.thirdAuthOkTime = thirdAuthOkTime;
    }

    public void setSubmemberData(String submemberData) {
        this.submemberData = submemberData;
    }

    /**
     * The member whose profile the account belongs to: the parent for a sub-member, else none.
     */
    public String getMemberUid() {
        return uidParent;
    }
}
