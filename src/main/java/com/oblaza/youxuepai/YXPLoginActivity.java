/*
 * Handles the login result from a third-party account SDK and settles a static promise, which must
 * first be set through setSendReqPromise. The promise resolves with a map of user id, name, phone
 * and avatar path. The result can arrive through authorizationFinished or through onActivityResult
 * for request code 1110. Both paths decrypt the phone with RSAEncryptUtil and the private key
 * below before resolving. A missing id, a decryption error or a non-OK result rejects the promise.
 */
package com.oblaza.youxuepai;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;
import com.dortevio.entity.NoahUserInfo;
import com.dortevio.ta_yxp_ac_sdk.mvp.TALoginActivity;

public class YXPLoginActivity extends TALoginActivity {
    //RSA解密私钥
    private final String privateKey = "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgIEKpVXWAte6c8BhpF63jeb2kNuWgJXiC9YVfkGJSyaqEtVXGnj8Ar4Mj08SLC5QcvKsqgLkbmFa0vdtbMn2ZHCYaSUQuoJoFpR2voo2BaX5BnMEqCAgQidKd3JKtlnxMI0PeFI0/imKv41hjdeSw4dkPYUGwgasL+J4OXtrTTOFSCFxKLGYoJHDVQHdRJKtd5Syprnpa9fabRtZgJUU+o5tB2GLUH+Ee5mLJl9I5+5SHooooylz9TgTR/B4wPy9WUM/N9CPt8tWkubRTFPYJ6reN7Xdu3rzoidB482x6vs0lx+yR5mHdH3jim4KaqaclLWzj4zjzy22uEUZamcC4VtGdYbUCps6qrXhwpHgVPABINlOMHScbmT6JYB6/cM2e1QIAqcgJTL+GLsVHlfjmcV6xJl9Co9PSpS7OZOufJJsr9uzIk69PxNxcZVTEejy35PNrRZ1Du0C+w6pqInzALsqD+UqaNXbhXcsJ932V92bcQH7UP0xKNf9bbUYlX0bYzLRtund/RkXQQqll9fvGaknft+ggJUXd3hkNjBAp21FnQ5YPEXSgT2UYWQx6rfedKeOGr5NJg3sTTbVrpT75Z2sVFh4c+1lJbjw66RexeGwAZ6mLPaPSY/HmD/fKzkF7WJQ4ojLKmPghXIt49/sVwV5pt83pmsrsRXbDhEriVrRnaV70VTDJ9n97djs35OvAb8EKsRe8xqDxLEguVc+cKMECz7a5LXX+g+QdEO6hfUEEiInNtzKK2c/n9LBhbFZny6K/YdEnrmKv16qKfhLi6TTKcVzDrt33uAFh==";
    private static Promise sendReqPromise;
    public static void setSendReqPromise(Promise promise) {
        sendReqPromise = promise;
    }

    @Override
    public void authorizationFinished(NoahUserInfo userInfo, String errorMsg) {
        super.authorizationFinished(userInfo,errorMsg);
        // Resolving needs a non-empty third-party id and a phone that decrypts. The return skips
        // the rejection below, and any exception falls through to it.
        if(userInfo != null && !TextUtils.isEmpty(userInfo.getThirdId())){
            try{
                WritableMap event = Arguments.createMap();
                event.putString("thirdId",userInfo.getThirdId());
                event.putString("userName",userInfo.getUserName());
                event.putString("phone",RSAEncryptUtil.decrypt(userInfo.getPhone(),privateKey));
                event.putString("userHeadPath",userInfo.getUserHeadPath());
                Log.d("YXPLoginInfo","userinfo" + event);
                sendReqPromise.resolve(event);
                return;
            }catch(Exception e){
                Log.d("YXPLoginInfo---err",e.getMessage());
            }
        }
        sendReqPromise.reject("-1", "授权登录失败");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(1110 == requestCode) { // 登录
            if (RESULT_OK == resultCode) {
                // An OK result without the userInfo extra returns without resolving or rejecting,
                // so the promise stays pending.
                if (null == data || !data.hasExtra("userInfo")) {
                    return;
                }
                NoahUserInfo info = (NoahUserInfo) data.getSerializableExtra("userInfo");
                // A null userInfo extra fails inside this try and so ends in the rejection below,
                // as does a decryption error.
                try{
                    WritableMap event = Arguments.createMap();
                    event.putString("thirdId",info.getThirdId());
                    event.putString("userName",info.getUserName());
                    event.putString("phone",RSAEncryptUtil.decrypt(info.getPhone(),privateKey));
                    event.putString("userHeadPath",info.getUserHeadPath());
                    Log.d("YXPLoginInfo","userinfo" + event);
                    sendReqPromise.resolve(event);
                    return;
                }catch(Exception e){
                    Log.d("YXPLoginInfo---err",e.getMessage());
                }
            }
            sendReqPromise.reject("-1", "授权登录失败");
        }
    }
}
