/*
 * Handles the reply to the sub-member request that UserInfoCallback starts when the member uid
 * differs from the user's id. It takes the mobile from this reply and then passes the original
 * profile response to the fragment.
 */
package com.dralatro.personalsettingauth;

import android.widget.Toast;

import com.renvevia.appinfo.ToastUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;

class MobileInfoCallback implements Callback<JSONObject> {

    final UserInfoCallback userInfoCallback;

    /**
     * The first profile response, whose body UserInfoCallback already checked is non-null; this
     * response, not the current reply, is parsed as the profile.
     */
    final Response userInfoResponse;
    final Callback callback;

    MobileInfoCallback(UserInfoCallback userInfoCallback,Response userInfoResponse,Callback callback){
        super();
        this.userInfoCallback = userInfoCallback;
        this.userInfoResponse = userInfoResponse;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
        if(response.body() == null){
            userInfoCallback.fragment.showFail();
            ToastUtils.show(userInfoCallback.fragment.getActivity(),"", Toast.LENGTH_SHORT);
            return;
        }

        JSONObject json = response.body();
        String mobile = null;
        if(json != null){
            // optString returns an empty string when the key is absent, and onGetUserInfoResponse
            // treats that as having no mobile.
            mobile = json.optString("mobile");
        }
        userInfoCallback.fragment.onGetUserInfoResponse(userInfoResponse,userInfoCallback.clientId,userInfoCallback.clientSecret,mobile,userInfoCallback.withMobile);
    }

    @Override
    public void onFailure(Call<JSONObject> call, Throwable t) {
        // Failures go to the delegate; UserInfoCallback passes itself, so the result is a toast
        // and the reload state.
        callback.onFailure(call,t);
    }
}
