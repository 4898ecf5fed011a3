/*
 * Receives WeChat Open SDK results for this app and settles the promise that RNWechatModule keeps
 * in a static field. onCreate and onNewIntent hand the launching intent to the SDK, which calls
 * back onReq or onResp. The activity finishes itself in onStart, so it does not stay on screen.
 * Only mini-program launch and auth responses resolve the promise, and other response types leave
 * it untouched.
 */
package com.oblaza.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import net.sourceforge.simcpux.RNWechatModule;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        PushAutoTrackHelper.onNewIntent(this,intent);
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the intent just handled when an existing instance
        // is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        finish();
    }

    public void onReq(BaseReq req){}
    //调起回调
    public void onResp(BaseResp resp){
        if(resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;
            String extraData = launchMiniProResp.extMsg;
            RNWechatModule.sendReqPromise.resolve(extraData);
        }
        else if(resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            Log.d("WXLogin", "onLoginFinish, errCode = " + resp.errCode);
            SendAuth.Resp aresp = (SendAuth.Resp)resp;
            WritableMap event = Arguments.createMap();
            // The map is resolved even when login fails, so the caller must read errCode. For a
            // successful login it is 0 and code carries the authorization code.
            event.putInt("errCode",resp.errCode);
            event.putString("code",aresp.code);
            event.putString("state",aresp.state);
            RNWechatModule.sendReqPromise.resolve(event);
        }
    }
}
