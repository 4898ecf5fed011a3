/*
 * Serializable profile of a user-center user, filled through its setters, with getters only for
 * name, head path, head image, registration, third id and phone. The head image is held as raw
 * bytes rather than a Bitmap, since Bitmap is not Serializable, and is decoded only when
 * getUserHead is called. TALoginModel.getCurNoahUserInfo adds the third id to an instance once the
 * server confirms it.
 */
package com.dortevio.entity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.Serializable;

/**
 * The user-center user as the SDK hands it out; it travels in the result intent.
 */
public class NoahUserInfo implements Serializable {
    private String userName;
    private String eduStage;
    private String gradeName;
    private String gradeFullName;
    private String schoolName;
    private String schoolFullName;
    private String provinceName;
    private String cityName;
    private String districtName;
    private String userHeadPath;
    //用户头像数据
    private byte[] userHeadData;
    private String headUrl;
    private int type;
    //注册状态
    private boolean isRegister;
    //本应用下的第三方id
    private String thirdId;
    //RSA加密的手机号
    private String phone;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setEduStage(String eduStage) {
        this.eduStage = eduStage;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setGradeFullName(String gradeFullName) {
        this.gradeFullName = gradeFullName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setSchoolFullName(String schoolFullName) {
        this.schoolFullName = schoolFullName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getUserHeadPath() {
        return userHeadPath;
    }

    public void setUserHeadPath(String userHeadPath) {
        this.userHeadPath = userHeadPath;
    }

    /**
     * Keeps the caller's array itself, so later changes to that array show up in getUserHead.
     */
    public void setUserHeadData(byte[] userHeadData) {
        this.userHeadData = userHeadData;
    }

    /** The head image decoded from the user center's data, null when there is none. */
    public Bitmap getUserHead() {
        // Decodes anew on every call, giving a fresh Bitmap each time; BitmapFactory returns null
        // when the bytes are not a decodable image.
        return null == userHeadData ? null : BitmapFactory.decodeByteArray(userHeadData, 0, userHeadData.length);
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isRegister() {
        return isRegister;
    }

    /**
     * The property is register, but the field keeps the is prefix, so isRegister() reads the same
     * value.
     */
    public void setRegister(boolean register) {
        isRegister = register;
    }

    public String getThirdId() {
        return thirdId;
    }

    /**
     * TALoginModel sets this once the server's /auth/check answer has match true.
     */
    public void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
