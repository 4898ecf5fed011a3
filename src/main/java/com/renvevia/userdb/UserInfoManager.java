/*
 * Builds a UserInfo from two content provider queries. The first row of
 * UserInfoContract.CONTENT_URI supplies account, token, profile and third-party auth fields, then
 * fillFromProvider adds stage, grade, school and region fields from the first row of a second
 * provider. Each column is looked up by name and copied only when present, so fields a provider
 * lacks keep their UserInfo defaults. No row from the first query means a null result; no row from
 * the second leaves the object as it was. A single instance is created on first request and keeps
 * that first context.
 */
package com.renvevia.userdb;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.renvevia.model.UserInfo;
import com.renvevia.data.UserInfoContract;

public class UserInfoManager {

    /**
     * Created lazily by getInstance without locking; later calls return it whatever context they
     * pass.
     */
    private static UserInfoManager instance = null;
    private Context context = null;

    /**
     * Gates log(); it is false and never reassigned in this class, so logging stays off.
     */
    private boolean debug = false;

    private UserInfoManager(Context context) {
        this.context = context;
    }

    public static UserInfoManager getInstance(Context context) {
        if (instance == null) {
            instance = new UserInfoManager(context);
        }
        return instance;
    }

    /**
     * Queries the providers on every call; nothing is cached between calls.
     */
    public UserInfo getUserInfo() {
        return readUserInfoFromDb();
    }

    private UserInfo readUserInfoFromDb() {
        log("----UserInfoDb----", "mhc----------getUserInfoFromDatabase()");
        Uri userInfoUri = UserInfoContract.CONTENT_URI;
        // A null projection returns every column the provider has, and the provider need not have
        // every name read below.
        Cursor cursor = context.getContentResolver().query(userInfoUri, null, null, null, null);
        // A null or empty cursor goes to the else branch and the method returns null; only the
        // first row is read even if there are more.
        if (cursor != null && cursor.moveToFirst()) {
            UserInfo userInfo = new UserInfo();

            // getColumnIndex returns -1 for a column the cursor lacks; each copy below is guarded
            // by >= 0, so an absent column leaves that field at its default instead of throwing.
            int uidIndex = cursor.getColumnIndex("uid");
            int usernameIndex = cursor.getColumnIndex("username");
            int realnameIndex = cursor.getColumnIndex("realname");
            int passwordIndex = cursor.getColumnIndex("password");
            int accessTokenIndex = cursor.getColumnIndex("accessToken");
            int accessTokenExpireIndex = cursor.getColumnIndex("accessTokenExpire");
            int classTokenIndex = cursor.getColumnIndex("classToken");
            int photoUriIndex = cursor.getColumnIndex("photoUri");
            int genderIndex = cursor.getColumnIndex("gender");
            int genderStrIndex = cursor.getColumnIndex("genderStr");
            int birthYIndex = cursor.getColumnIndex("birth_y");
            int birthMIndex = cursor.getColumnIndex("birth_m");
            int birthDIndex = cursor.getColumnIndex("birth_d");
            int moneyIndex = cursor.getColumnIndex("money");
            int beanIndex = cursor.getColumnIndex("bean");
            int mobileIndex = cursor.getColumnIndex("mobile");
            int regdateIndex = cursor.getColumnIndex("regdate");
            int uidStrIndex = cursor.getColumnIndex("uid_str");
            int uidParentIndex = cursor.getColumnIndex("uid_parent");
            int gradeOrgIndex = cursor.getColumnIndex("grade_org");
            int submemberDataIndex = cursor.getColumnIndex("submember_data");

            // The third-party auth fields go through setters while most others are assigned
            // directly; both follow the same present-only rule.
            int third_auth_uid_index = cursor.getColumnIndex("third_auth_uid");
            int third_auth_token_index = cursor.getColumnIndex("third_auth_token");
            int third_auth_expire_in_index = cursor.getColumnIndex("third_auth_expire_in");
            int third_auth_ok_time_index = cursor.getColumnIndex("third_auth_ok_time");
            if (third_auth_uid_index >= 0) userInfo.setThirdAuthUid(cursor.getString(third_auth_uid_index));
            if (third_auth_token_index >= 0) userInfo.setThirdAuthToken(cursor.getString(third_auth_token_index));
            if (third_auth_expire_in_index >= 0) userInfo.setThirdAuthExpireIn(cursor.getLong(third_auth_expire_in_index));
            if (third_auth_ok_time_index >= 0) userInfo.setThirdAuthOkTime(cursor.getLong(third_auth_ok_time_index));

            if (submemberDataIndex >= 0)
                userInfo.setSubmemberData(cursor.getString(submemberDataIndex));

            if (regdateIndex >= 0)
                userInfo.regdate = cursor.getLong(regdateIndex);
            if (uidStrIndex >= 0) {
                userInfo.uidStr = cursor.getString(uidStrIndex);
            }
            if (uidParentIndex >= 0) {
                userInfo.uidParent = cursor.getString(uidParentIndex);
            }

            if (gradeOrgIndex >= 0)
                userInfo.gradeOrg = cursor.getInt(gradeOrgIndex);
            if (uidIndex >= 0)
                userInfo.uid = cursor.getInt(uidIndex);
            if (usernameIndex >= 0)
                userInfo.username = cursor.getString(usernameIndex);
            if (realnameIndex >= 0)
                userInfo.realname = cursor.getString(realnameIndex);
            if (passwordIndex >= 0)
                userInfo.password = cursor.getString(passwordIndex);
            if (accessTokenIndex >= 0)
                userInfo.accessToken = cursor.getString(accessTokenIndex);
            // Only this read is wrapped: if getLong throws, the error is printed,
            // accessTokenExpire keeps its default, and the remaining columns are still read.
            if (accessTokenExpireIndex >= 0) {
                try {
                    userInfo.accessTokenExpire = cursor.getLong(accessTokenExpireIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (classTokenIndex >= 0)
                userInfo.classToken = cursor.getString(classTokenIndex);
            if (photoUriIndex >= 0)
                userInfo.photoUri = cursor.getString(photoUriIndex);
            if (genderIndex >= 0)
                userInfo.gender = cursor.getInt(genderIndex);
            if (genderStrIndex >= 0)
                userInfo.genderStr = cursor.getString(genderStrIndex);
            if (birthYIndex >= 0)
                userInfo.birthYear = cursor.getInt(birthYIndex);
            if (birthMIndex >= 0)
                userInfo.birthMonth = cursor.getInt(birthMIndex);
            if (birthDIndex >= 0)
                userInfo.birthDay = cursor.getInt(birthDIndex);
            if (moneyIndex >= 0)
                userInfo.money = cursor.getInt(moneyIndex);
            if (beanIndex >= 0)
                userInfo.bean = cursor.getInt(beanIndex);
            if (mobileIndex >= 0)
                userInfo.mobile = cursor.getString(mobileIndex);

            // Closed before the second query, so only one cursor is open at a time on this path.
            cursor.close();

            // fillFromProvider adds fields to the same object and returns it, so a failed second
            // query still leaves a non-null result.
            return fillFromProvider(userInfo);
        } else {
            // An empty cursor is still closed before null is returned.
            if (cursor != null) cursor.close();
        }
        return null;
    }

    /**
     * Queries a second provider at a fixed content URI and reads only its first row; a null or
     * empty cursor leaves userInfo unchanged, and the same object is returned either way.
     */
    private UserInfo fillFromProvider(UserInfo userInfo) {
        Uri uri = Uri.parse("content://com.dralatro.personal.personalProvider/mhc_user_books_data");
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            int stageIndex = cursor.getColumnIndex("stage");
            int gradeIndex = cursor.getColumnIndex("grade");
            int gradeStrIndex = cursor.getColumnIndex("gradeStr");
            int schoolIdIndex = cursor.getColumnIndex("schoolId");
            int schoolNameIndex = cursor.getColumnIndex("schoolName");
            int provinceIdIndex = cursor.getColumnIndex("provinceId");
            int cityIdIndex = cursor.getColumnIndex("cityId");
            int districtIdIndex = cursor.getColumnIndex("districtId");
            int provStrIndex = cursor.getColumnIndex("provStr");
            int cityStrIndex = cursor.getColumnIndex("cityStr");
            int districtStrIndex = cursor.getColumnIndex("districtStr");
            // Same present-only rule as in readUserInfoFromDb: ids and stage are read with getInt,
            // names and labels with getString.
            if (stageIndex >= 0) userInfo.stage = cursor.getInt(stageIndex);
            if (gradeIndex >= 0) userInfo.grade = cursor.getInt(gradeIndex);
            if (gradeStrIndex >= 0) userInfo.gradeStr = cursor.getString(gradeStrIndex);
            if (schoolIdIndex >= 0) userInfo.schoolId = cursor.getInt(schoolIdIndex);
            if (schoolNameIndex >= 0) userInfo.schoolName = cursor.getString(schoolNameIndex);
            if (provinceIdIndex >= 0) userInfo.provinceId = cursor.getInt(provinceIdIndex);
            if (cityIdIndex >= 0) userInfo.cityId = cursor.getInt(cityIdIndex);
            if (districtIdIndex >= 0) userInfo.districtId = cursor.getInt(districtIdIndex);
            if (provStrIndex >= 0) userInfo.provStr = cursor.getString(provStrIndex);
            if (cityStrIndex >= 0) userInfo.cityStr = cursor.getString(cityStrIndex);
            if (districtStrIndex >= 0) userInfo.districtStr = cursor.getString(districtStrIndex);
            cursor.close();
        } else {
            if (cursor != null) cursor.close();
        }

        return userInfo;
    }

    /**
     * Writes a debug log only while debug is true.
     */
    private void log(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

}
