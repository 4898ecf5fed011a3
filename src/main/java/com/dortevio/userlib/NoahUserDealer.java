/*
 * Reads the current user's record from a content provider and copies its columns into a UserInfo.
 * The query asks for rows with current=1 and only the first row is read. A null context, a null
 * cursor or an empty cursor all yield null. The cursor is closed in the finally block even if
 * reading a column throws.
 */
package com.dortevio.userlib;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

public class NoahUserDealer {

    protected static UserInfo getUserInfo(Context context, boolean toUserCenterIfNeed, int requestCode) {
        if (context == null) {
            return null;
        }
        UserInfo info = null;
        Cursor cursor = context.getContentResolver().query(Uri.parse("content://com.dortevio.provider.personalinfo/personalinfo"), null, "current=1", null, null);
        try {
            if (cursor != null && cursor.getCount() > 0) {
                // If several rows match current=1, only the first one is used.
                cursor.moveToFirst();

                info = new UserInfo();

                info.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
                // register_type 为 0 或 1 时视为已注册
                int registerType = cursor.getInt(cursor.getColumnIndex("register_type"));
                // Any other value, such as 2, leaves the user marked as not registered.
                info.setRegister(registerType == 1 || registerType == 0);


                String userName = cursor.getString(cursor.getColumnIndex("realname"));
                if (TextUtils.isEmpty(userName)) {
                    // A null or empty realname is replaced by a fixed default name, so callers
                    // always get a non-empty user name.
                    userName = "新用户";
                }
                info.setUserName(userName);

                String uid = cursor.getString(cursor.getColumnIndex("uid"));
                info.setUserId(uid);

                info.setEduStage(cursor.getString(cursor.getColumnIndex("edu_stage")));
                // The grade_id text is stored as the grade name; UserInfo.getGradeFullName later
                // parses it as an integer.
                info.setGradeName(cursor.getString(cursor.getColumnIndex("grade_id")));

                // This must come after setUserId because it reads getUserId. For example, uid "42"
                // gives "/data/PersonalInfo/avatar/42.jpg", and a null uid gives "null.jpg".
                info.setUserHeadPath("/data/PersonalInfo/avatar/" + info.getUserId() + ".jpg");
                info.setProvinceName(cursor.getString(cursor.getColumnIndex("province_name")));
                info.setCityName(cursor.getString(cursor.getColumnIndex("city_name")));
                info.setDistrictName(cursor.getString(cursor.getColumnIndex("district_name")));
                info.setSchoolName(cursor.getString(cursor.getColumnIndex("school_name")));
                info.setType(cursor.getInt(cursor.getColumnIndex("type")));

                info.setUserHeadData(cursor.getBlob(cursor.getColumnIndex("head")));

                info.setHeadUrl(cursor.getString(cursor.getColumnIndex("headUrl")));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return info;
    }
}
