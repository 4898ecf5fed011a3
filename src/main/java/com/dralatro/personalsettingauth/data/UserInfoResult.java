/*
 * Mutable holder for six profile fields. Until a setter runs, the strings are null and age is 0.
 * Uid, real name, avatar and mobile can be written and read back; gender and age can only be
 * written.
 */
package com.dralatro.personalsettingauth.data;

/**
 * The signed-in user's profile that the auth screen hands to the app when the user agrees.
 */
public class UserInfoResult {

    private String uid;
    private String realname;
    private String gender;
    private String avatar;
    private String mobile;
    /**
     * Zero until setAge runs, so an unset age reads the same as zero.
     */
    private int age;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setAge(int age) {
        this.age = age;
    }
}
