package com.dralatro.personalsettingauth;

import com.renvevia.appinfo.ToastHelper;
import com.renvevia.net.Call;
import com.renvevia.net.Callback;
import com.renvevia.net.Response;

import org.json.JSONObject;

class MobileInfoCallback implements Callback<JSONObject> {

    final UserInfoCallback userInfoCallback;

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
            ToastHelper.show(userInfoCallback.fragment.getActivity(),"", 0);
            return;
        }

        JSONObject json = response.body();
        String mobile = null;
        if(json != null){
            mobile = json.optString("mobile");
        }
        userInfoCallback.fragment.onGetUserInfoResponse(userInfoResponse,userInfoCallback.clientId,userInfoCallback.clientSecret,mobile,userInfoCallback.withMobile);
    }

    @Override
    public void onFailure(Call<JSONObject> call, Throwable t) {
        callback.onFailure(call,t);
    }
}
