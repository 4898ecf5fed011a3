/*
 * Package-private holder for the current user's profile. NoahUserDealer fills it from the provider
 * and NoahUserUtil copies it out. Most members are plain accessors. getGradeFullName and
 * getSchoolFullName instead build their text from other fields on every call, and ignore the
 * gradeFullName and schoolFullName fields their setters write.
 */
package com.dortevio.userlib;

import com.dortevio.constant.ITAConstant;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class UserInfo {

    /**
     * Row id of the provider record.
     */
    private int _id;

    /**
     * Taken from the uid column; the avatar path is also built from it.
     */
    private String userId;


    private String userName;

    /**
     * Numeric text; getGradeFullName maps values 1 to 4 to stage labels.
     */
    private String eduStage;

    /**
     * Holds the grade_id column as numeric text; values 1 to 7 map to grade labels.
     */
    private String gradeName;

    private String gradeFullName;

    private String schoolName;

    private String schoolFullName;

    private String provinceName;

    private String cityName;

    private String districtName;

    /**
     * Set by NoahUserDealer to a fixed avatar directory plus userId plus ".jpg".
     */
    private String userHeadPath;

    //用户头像数据
    private byte[] userHeadData;

    private int type;

    private String headUrl;

    //注册状态
    private boolean isRegister;

    int get_id() {
        return _id;
    }

    void set_id(int _id) {
        this._id = _id;
    }

    String getUserId() {
        return userId;
    }

    void setUserId(String userId) {
        this.userId = userId;
    }

    String getUserName() {
        return userName;
    }

    void setUserName(String userName) {
        this.userName = userName;
    }

    String getEduStage() {
        return eduStage;
    }

    void setEduStage(String eduStage) {
        this.eduStage = eduStage;
    }

    String getGradeName() {
        return gradeName;
    }

    void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    /**
     * Appends the stage label and then the grade label, each from an ITAConstant.IUser table
     * indexed by value minus one. For example, eduStage "2" and gradeName "3" give STAGE_NAMES[1]
     * followed by GRADE_NAMES[2]. A null, empty or out-of-range part adds nothing, so both missing
     * gives "". Text that is not an integer makes Integer.parseInt throw NumberFormatException.
     */
    String getGradeFullName() {
        StringBuffer gradeFullName = new StringBuffer();

        if (eduStage != null && !eduStage.isEmpty()) {
            int stage = Integer.parseInt(eduStage);
            if (stage >= 1 && stage <= 4) {
                gradeFullName.append(ITAConstant.IUser.STAGE_NAMES[stage - 1]);
            }
        }

        if (gradeName != null && !gradeName.isEmpty()) {
            int grade = Integer.parseInt(gradeName);
            if (grade >= 1 && grade <= 7) {
                gradeFullName.append(ITAConstant.IUser.GRADE_NAMES[grade - 1]);
            }
        }
        return gradeFullName.toString();
    }

    void setGradeFullName(String gradeFullName) {
        this.gradeFullName = gradeFullName;
    }

    String getSchoolName() {
        return schoolName;
    }

    void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    /**
     * Joins province, city, district and school in that order with no separators, skipping each
     * null part. For example, only a city and a school give cityName+schoolName.
     */
    String getSchoolFullName() {
        StringBuffer stringBuffer = new StringBuffer();
        if (provinceName != null) {
            stringBuffer.append(provinceName);
        }
        if (cityName != null) {
            stringBuffer.append(cityName);
        }
        if (districtName != null) {
            stringBuffer.append(districtName);
        }
        if (schoolName != null) {
            stringBuffer.append(schoolName);
        }
        return stringBuffer.toString();
    }

    void setSchoolFullName(String schoolFullName) {
        this.schoolFullName = schoolFullName;
    }

    String getProvinceName() {
        return provinceName;
    }

    void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    String getCityName() {
        return cityName;
    }

    void setCityName(String cityName) {
        this.cityName = cityName;
    }

    String getDistrictName() {
        return districtName;
    }

    void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    String getUserHeadPath() {
        return userHeadPath;
    }

    void setUserHeadPath(String userHeadPath) {
        this.userHeadPath = userHeadPath;
    }

    byte[] getUserHeadData() {
        return userHeadData;
    }
    void setUserHeadData(byte[] userHeadData) {
        this.userHeadData = userHeadData;
    }

    String getHeadUrl() {
        return headUrl;
    }

    void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    int getType() {
        return type;
    }

    void setType(int type) {
        this.type = type;
    }

    boolean isRegister() {
        return isRegister;
    }

    void setRegister(boolean register) {
        isRegister = register;
    }

    /**
     * The pattern must match the whole string, so "12a" gives false and "123" gives true. A null
     * string gives false.
     */
    private boolean isNumeric(String str) {
        if (str == null) {
            return false;
        }
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }
}
