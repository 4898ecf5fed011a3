package com.oblaza.dushulang;

import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;
import com.dralatro.personalsettingauth.RBStandardAuthActivity;
import com.dralatro.personalsettingauth.data.UserInfoResult;

/**
 * Authorization screen whose outcome settles the promise stored through setSendReqPromise.
 */
public class DSLLoginActivity extends RBStandardAuthActivity {
    private static final String TAG = "DuShuLangLogin";
    /**
     * Static, so one pending request is shared by all instances. Each callback settles whatever
     * promise was stored last, and calling a callback before setSendReqPromise throws.
     */
    private static Promise sendReqPromise;
    /**
     * Must be called before this activity starts so that the callbacks have a promise to settle.
     */
    public static void setSendReqPromise(Promise promise) {
        sendReqPromise = promise;
    }

    /**
     * 当前版本号不支持授权登录功能时的回调
     */
    @Override
    public void onPersonalSettingNotAuthVersionCallBack() {
        super.onPersonalSettingNotAuthVersionCallBack();
        // super has already finished the activity; the promise is rejected here.
        sendReqPromise.reject("-1", "当前版本号不支持授权功能");
    }


    @Override
    public void onPersonalSettingNotLoginCallBack() {
        // Like the other callbacks that only call super, this one leaves the promise to the
        // screen's close.
        super.onPersonalSettingNotLoginCallBack();
    }
    /**
     * 当获取用户信息成功时的回调方法
     *
     * @param userInfoResult   当前用户信息
     */
    @Override
    public void onGetUserInfoSuccessed(final UserInfoResult userInfoResult, final boolean canGetPhone) {
        super.onGetUserInfoSuccessed(userInfoResult, canGetPhone);
        // A result without a uid counts as a failure even when the call reported success.
        if(userInfoResult != null && !TextUtils.isEmpty(userInfoResult.getUid())){
            try{
                WritableMap event = Arguments.createMap();
                event.putString("id",userInfoResult.getUid());
                event.putString("userName",userInfoResult.getRealname());
                event.putString("phone",userInfoResult.getMobile());
                event.putString("userHeadPath",userInfoResult.getAvatar());
                Log.d(TAG,"userinfo" + event);
                sendReqPromise.resolve(event);
            }catch(Exception e){
                // A React Native promise settles only once, so this reject has no effect if
                // resolve already ran.
                sendReqPromise.reject("-1", "读书郎授权登录失败");
                Log.d(TAG,e.getMessage());
            }
        }else {
            sendReqPromise.reject("-1", "读书郎授权登录失败");
        }
        // Runs on both the resolve and the reject path, closing the screen after a user-info
        // result.
        super.finish();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the screen without a user-info result rejects; a settled promise stays as it was.
        if (isFinishing()) {
            sendReqPromise.reject("-1", "读书郎授权登录失败");
        }
    }

    /**
     * 取用户信息失败时的回调
     * @param errorCode   错误码
     * @param message 错误描述
     */
    @Override
    public void onGetUserInfoNetFailed(int errorCode, String message) {
        super.onGetUserInfoNetFailed(errorCode, message);
    }

    /**
     * 需要重新登录的回调
     */
    @Override
    public void onGetUserInfoTokenInvalid() {
        super.onGetUserInfoTokenInvalid();
    }

    /**
     * 当获取用户信息结构为null的回调方法
     */
    @Override
    public void onGetUserInfoUserNull() {
        super.onGetUserInfoUserNull();
    }

    /**
     * 当获取用户信息的结构出现异常时的回调方法
     *
     * @param resultCode 错误码
     * @param message    错误描述
     */
    @Override
    public void onGetUserInfoDataError(int resultCode, String message) {
        super.onGetUserInfoDataError(resultCode, message);
    }

    /**
     * 当用户登录第三方应用登录状态，并获取到token时的回调方法
     */
    @Override
    public void onUserLoginSuccessed() {
        super.onUserLoginSuccessed();
    }

    /**
     * 当第三方应用获取到的登录信息为空时的回调方法
     */
    @Override
    public void onUserLoginInfoEmpty() {
        super.onUserLoginInfoEmpty();
    }

    /**
     * 当用户登录第三方应用由于网络错误无法完成登录的回调方法
     *
     * @param errorCode 错误码
     * @param message   错误信息
     */
    @Override
    public void onUserLoginNetFailed(int errorCode, String message) {
        super.onUserLoginNetFailed(errorCode, message);
    }

    /**
     * 当用户登录第三方应用返回的数据出错时的回调方法
     *
     * @param errorCode 错误码
     * @param message   错误信息
     */
    @Override
    public void onUserLoginDataError(int errorCode, String message) {
        super.onUserLoginDataError(errorCode, message);
    }
}
