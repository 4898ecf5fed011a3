/*
 * Runs YouXuePai's login and user-info calls against the demo installed by YxpDemo, then compares
 * the resolved maps.
 */
package com.oblaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.WritableMap;

import host.Host;
import host.YxpDemo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class YouXuePaiModuleTest {

    /**
     * The call must be settled by the time the click returns, since call.value is read right after
     * it.
     */
    static Map<String, Object> login(Host h) throws Exception {
        Host.Call call = h.call("YouXuePai.login");
        h.click("ta_login_btn");
        return ((WritableMap) call.value).toHashMap();
    }

    @Test
    public void loginResolvesUserWithDecryptedPhone() throws Exception {
        Host h = Host.start();
        YxpDemo.install(h);
        Map<String, Object> user = login(h);
        assertEquals("Demo Student", user.get("userName"));
        assertEquals("13800138000", user.get("phone"));
        assertEquals("/data/PersonalInfo/avatar/10001.jpg", user.get("userHeadPath"));
        // thirdId is a 32-character string.
        assertEquals(32, ((String) user.get("thirdId")).length());
    }

    @Test
    public void getYxpUserInfoResolvesOnlyForTheCurrentThirdId() throws Exception {
        Host h = Host.start();
        YxpDemo.install(h);
        String thirdId = (String) login(h).get("thirdId");
        Map<String, Object> user = ((WritableMap) h.call("YouXuePai.getYxpUserInfo", thirdId).value).toHashMap();
        assertEquals("Demo Student", user.get("userName"));
        assertEquals(thirdId, user.get("thirdId"));
        // Prefixing "0" gives an id that differs from the current one, so the call is rejected
        // with a message containing "已更换".
        Host.Call other = h.call("YouXuePai.getYxpUserInfo", "0" + thirdId);
        assertTrue(other.rejected);
        assertTrue(other.message.contains("已更换"));
    }
}
