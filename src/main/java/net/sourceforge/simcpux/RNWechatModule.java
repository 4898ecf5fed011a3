/*
 * Holds a single IWXAPI, built with the app id when the module is constructed. Each bridge method
 * stores its promise in the static sendReqPromise and then sends its request. The promise is
 * settled later, by whatever handles WeChat's answer. Only one promise can wait at a time: a
 * second request sent before the answer replaces the first promise.
 */
package net.sourceforge.simcpux;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Sends sign-in and mini-program requests to WeChat; WXEntryActivity settles sendReqPromise with
 * WeChat's answer.
 */
public class RNWechatModule extends ReactContextBaseJavaModule {
    /**
     * Public and static so that the answer handler in another class can reach it. It holds only
     * the newest request's promise.
     */
    public static Promise sendReqPromise;
    private final IWXAPI api;

    public RNWechatModule(ReactApplicationContext context) {
        super(context);
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
    }

    @Override
    public String getName() {
        return "RNWechat";
    }

    @ReactMethod
    public void sendAuthRequest(String scope, String state, Promise promise) {
        // Must be stored before sendReq, so an answer that comes quickly still finds its promise.
        sendReqPromise = promise;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = scope;
        req.state = state;
        api.sendReq(req);
    }

    @ReactMethod
    public void launchMiniProgram(String userName, String path, Promise promise) {
        // Shares the same field as sign-in, so the two kinds of request also replace each other's
        // promise.
        sendReqPromise = promise;
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        api.sendReq(req);
    }
}
