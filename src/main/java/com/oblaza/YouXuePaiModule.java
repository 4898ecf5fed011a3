/*
 * Bridges JavaScript to an external account SDK under the module name YouXuePai. login hands the
 * caller's promise to YXPLoginActivity and starts that activity with the app id and security key.
 * getYxpUserInfo asks TALoginModel for the current user of a given account and turns the callback
 * into a resolved map or a rejection. The static mReactContext holds the context of the most
 * recently built module, and getContext returns it to other code.
 */
package com.oblaza;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.dortevio.callback.ICommonCallBack;
import com.dortevio.entity.NoahUserInfo;
import com.dortevio.ta_yxp_ac_sdk.mvp.TALoginModel;
import com.oblaza.youxuepai.YXPLoginActivity;

public class YouXuePaiModule extends ReactContextBaseJavaModule {

    private static final String TAG = "YouXuePai";
    private Application currentApplication = null;
    private static  ReactApplicationContext reactContext;
    private final static String appId = "YOUR_APP_ID";
    private final static String securityKey = "YOUR_SECURITY_KEY";
    public YouXuePaiModule(ReactApplicationContext context) {
        super(context);
        currentApplication = MainApplication.getMyApplication();
        mReactContext = context;
    }

    @Override
    public String getName() {
        return TAG;
    }


    private static ReactContext mReactContext;

    public static ReactContext getContext() {
        return mReactContext;
    }

    @ReactMethod
    public void login(final Promise promise) {
        try {
            // The promise is stored before the activity starts. This method settles it itself only
            // when starting fails, for example with no current activity: the calls below then
            // throw and the catch rejects with code -1.
            YXPLoginActivity.setSendReqPromise(promise);
            Activity currentActivity = getCurrentActivity();
            Intent intent = new Intent(currentActivity, YXPLoginActivity.class);
            intent.putExtra("appId",appId);
            intent.putExtra("securityKey",securityKey);
            currentActivity.startActivityForResult(intent,1110);
        } catch (Exception e) {
            promise.reject("-1", e.getMessage());
        }
    }

    @ReactMethod
    public void getYxpUserInfo(String account, final Promise promise) {
        Activity currentActivity = getCurrentActivity();
        TALoginModel loginModel = new TALoginModel();
        loginModel.getCurNoahUserInfo(currentActivity, appId, account, new ICommonCallBack<NoahUserInfo, String>() {
            @Override
            public void onSuccess(NoahUserInfo userInfo, String msg) {
                // A successful callback with no user is treated as a changed login and rejected
                // with -1, telling the caller to run login again.
                if(userInfo == null) {
                    promise.reject("-1", "当前优学派登录账号已更换,请重新调用授权登录");
                    return;
                }
                WritableMap event = Arguments.createMap();
                // The resolved map always has exactly these three keys: thirdId, userName and
                // userHeadPath.
                event.putString("thirdId", userInfo.getThirdId());
                event.putString("userName", userInfo.getUserName());
                event.putString("userHeadPath", userInfo.getUserHeadPath());
                promise.resolve(event);
            }

            @Override
            public void onFail(String msg) {
                // SDK failures pass their message through with the same -1 code.
                promise.reject("-1", msg);
            }
        });
    }

    private void debug(String msg) {
    }
}
