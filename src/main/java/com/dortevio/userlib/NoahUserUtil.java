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
        getUserInfo(null);
    }

    public static boolean hasUserCenter(Context context) {
        return isInstallApp(context, "com.dortevio.pinfo");
    }


    public static NoahUserInfo getUserInfo(Context context){
        return getUserInfo(context,false,-1);
    }

    public static NoahUserInfo getUserInfo(Context context, boolean toUserCenterIfNeed, int requestCode) {
        UserInfo noahUserInfo = NoahUserDealer.getUserInfo(context, toUserCenterIfNeed, requestCode);
        if (null == noahUserInfo) return null;
        TAData.setCurrentUserId(noahUserInfo.getUserId());
        NoahUserInfo simpleUserInfo = new NoahUserInfo();
        simpleUserInfo.setUserName(noahUserInfo.getUserName());
        simpleUserInfo.setEduStage(noahUserInfo.getEduStage());
        simpleUserInfo.setGradeName(noahUserInfo.getGradeName());
        simpleUserInfo.setGradeFullName(noahUserInfo.getGradeFullName());
        simpleUserInfo.setSchoolName(noahUserInfo.getSchoolName());
        simpleUserInfo.setSchoolFullName(noahUserInfo.getSchoolFullName());
        simpleUserInfo.setProvinceName(noahUserInfo.getProvinceName());
        simpleUserInfo.setCityName(noahUserInfo.getCityName());
        simpleUserInfo.setDistrictName(noahUserInfo.getDistrictName());
        simpleUserInfo.setUserHeadPath(noahUserInfo.getUserHeadPath());

        simpleUserInfo.setUserHeadData(noahUserInfo.getUserHeadData());
        simpleUserInfo.setHeadUrl(noahUserInfo.getHeadUrl());
        simpleUserInfo.setType(noahUserInfo.getType());
        simpleUserInfo.setRegister(noahUserInfo.isRegister());

        return simpleUserInfo;
    }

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
