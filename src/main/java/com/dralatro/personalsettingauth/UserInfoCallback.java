/*
 * Receives the profile reply requested by getUserInfoFromNetwork, clears the pending timeout and
 * routes the result. When the member uid is empty or matches the fragment's userId, the response
 * goes straight to onGetUserInfoResponse; otherwise a sub-member request follows and
 * MobileInfoCallback finishes the flow.
 */
package com.dralatro.personalsettingauth;

import android.text.TextUtils;
import android.widget.Toast;

import com.renvevia.appinfo.ToastUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;

class UserInfoCallback implements Callback<JSONObject> {

    final BaseAuthFragment fragment;
    /**
     * Member uid from the local user record; a null or empty value skips the sub-member request.
     */
    final String uid;
    final String clientId;
    final String clientSecret;
    final boolean withMobile;

    UserInfoCallback(BaseAuthFragment fragment,String uid
            ,String clientId,String clientSecret,boolean withMobile){
        super();
        this.fragment = fragment;
        this.uid = uid;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.withMobile = withMobile;
    }

    @Override
    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
        // The timeout is removed first, even when the fragment has already detached.
        if(fragment.mHandler != null){
            fragment.mHandler.removeMessages(BaseAuthFragment.MSG_REQUEST_INFO_TIME_OUT);
        }
        if(fragment.isFragmentDetach()){
            return;
        }
        if(response.body() == null){
            fragment.showFail();
            ToastUtils.show(fragment.getActivity(),"", Toast.LENGTH_SHORT);
            return;
        }

        // Compared as text with userId, so uid "42" with userId 42 goes straight on, while "57"
        // starts the sub-member call.
        if(TextUtils.isEmpty(uid) || uid.equals(fragment.userId+"")){
            JSONObject json = response.body();
            String mobile = null;
            if(json != null){
                mobile = json.optString("");
            }
            fragment.onGetUserInfoResponse(response,clientId,clientSecret,mobile,withMobile);
        }else {
            // Storing the new call in getInfoCall lets releaseResource cancel it. This callback is
            // passed as the source of clientId, clientSecret and withMobile, and also as the
            // failure delegate.
            fragment.getInfoCall = fragment.mNetwork.loginSubMember(uid, uid, fragment.userId+"", fragment.userToken, new MobileInfoCallback(this,response,this));
        }
    }

    @Override
    public void onFailure(Call<JSONObject> call, Throwable t) {
        // As in onResponse, the timeout is cleared before the detach check.
        if(fragment.mHandler != null){
            fragment.mHandler.removeMessages(BaseAuthFragment.MSG_REQUEST_INFO_TIME_OUT);
        }
        if(fragment.isFragmentDetach()){
            return;
        }
        ToastUtils.show(fragment.getActivity(),"", Toast.LENGTH_SHORT);
        fragment.showFail();
    }
}
