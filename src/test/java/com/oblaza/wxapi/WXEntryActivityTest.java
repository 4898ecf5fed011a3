/*
 * Exercises the RNWechat calls whose results come back through WeChat responses that
 * DeviceDemo.answer delivers. Each call stays pending until its response arrives, and it then
 * resolves from that response's fields.
 */
package com.oblaza.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import host.DeviceDemo;
import host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    @Test
    public void signInResolvesWeChatsAnswer() throws Exception {
        Host h = Host.start();
        DeviceDemo.install(h);
        Host.Call call = h.call("RNWechat.sendAuthRequest", "snsapi_userinfo", "s1");
        // The sign-in stays pending until a response is delivered.
        assertFalse(call.settled);
        // The request went to WeChat (installed by the demo with its certificate).
        Intent sent = shadowOf(h.app).getNextStartedActivity();
        // The state passed to sendAuthRequest travels in the started intent's extra.
        assertEquals("s1", sent.getStringExtra("_wxapi_sendauth_req_state"));
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "c1";
        resp.state = "s1";
        DeviceDemo.answer(h, resp);
        assertEquals("{errCode=0, code=c1, state=s1}", call.value.toString());

        call = h.call("RNWechat.sendAuthRequest", "snsapi_userinfo", "s2");
        resp = new SendAuth.Resp();
        resp.errCode = SendAuth.Resp.ErrCode.ERR_USER_CANCEL;
        DeviceDemo.answer(h, resp);
        // A cancelled sign-in resolves errCode -2, and code and state are null because this
        // response never set them.
        assertEquals("{errCode=-2, code=null, state=null}", call.value.toString());
    }

    @Test
    public void miniProgramResolvesItsExtMsg() throws Exception {
        Host h = Host.start();
        Host.Call call = h.call("RNWechat.launchMiniProgram", "gh_1", "pages/index");
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.extMsg = "{\"paid\":1}";
        DeviceDemo.answer(h, resp);
        // extMsg is resolved as the raw string, not parsed.
        assertEquals("{\"paid\":1}", call.value);
    }
}
