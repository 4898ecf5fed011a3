/*
 * Public entry point that tells whether the user-center package is installed and exposes the
 * current user as a NoahUserInfo. getUserInfo gets a UserInfo from NoahUserDealer and records its
 * id with TAData. It then copies the fields into the public entity. When the reader returns null,
 * null is passed straight through and TAData is left untouched. The private constructor keeps the
 * class static-only.
 */
package com.dortevio.userlib;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dortevio.entity.NoahUserInfo;
import com.dortevio.ta_yxp_ac_sdk.mvp.TAData;

import java.util.ArrayList;
import java.util.List;

public class NoahUserUtil {

    private NoahUserUtil() {
    }

    public static boolean hasUserCenter(Context context) {
        return isInstallApp(context, "com.dortevio.pinfo");
    }


    public static NoahUserInfo getUserInfo(Context context){
        // Shortcut overload that passes false and -1 on to the full version.
        return getUserInfo(context,false,-1);
    }

    public static NoahUserInfo getUserInfo(Context context, boolean toUserCenterIfNeed, int requestCode) {
        UserInfo userInfo = NoahUserDealer.getUserInfo(context, toUserCenterIfNeed, requestCode);
        if (null == userInfo) return null;
        // The id is recorded only when a user record was actually found, and before any field is
        // copied.
        TAData.setCurrentUserId(userInfo.getUserId());
        NoahUserInfo simpleUserInfo = new NoahUserInfo();
        simpleUserInfo.setUserName(userInfo.getUserName());
        simpleUserInfo.setEduStage(userInfo.getEduStage());
        simpleUserInfo.setGradeName(userInfo.getGradeName());
        // Both full names come from UserInfo getters that compute them from other fields at call
        // time.
        simpleUserInfo.setGradeFullName(userInfo.getGradeFullName());
        simpleUserInfo.setSchoolName(userInfo.getSchoolName());
        simpleUserInfo.setSchoolFullName(userInfo.getSchoolFullName());
        simpleUserInfo.setProvinceName(userInfo.getProvinceName());
        simpleUserInfo.setCityName(userInfo.getCityName());
        simpleUserInfo.setDistrictName(userInfo.getDistrictName());
        simpleUserInfo.setUserHeadPath(userInfo.getUserHeadPath());

        simpleUserInfo.setUserHeadData(userInfo.getUserHeadData());
        simpleUserInfo.setHeadUrl(userInfo.getHeadUrl());
        simpleUserInfo.setType(userInfo.getType());
        simpleUserInfo.setRegister(userInfo.isRegister());

        return simpleUserInfo;
    }

    /**
     * Collects the name of every installed package and tests for an exact match. If
     * getInstalledPackages returns null, the list stays empty and the result is false.
     */
    private static boolean isInstallApp(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        List<String> mPackageInfoName = new ArrayList<String>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                mPackageInfoName.add(packageInfos.get(i).packageName);
            }
        }
        return mPackageInfoName.contains(packageName);//某一应用程序在不在，给出判断
    }
}
