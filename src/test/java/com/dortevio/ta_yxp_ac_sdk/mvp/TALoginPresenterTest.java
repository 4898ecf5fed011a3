/*
 * Robolectric tests that drive the authorization login from the JS call YouXuePai.login through
 * host helpers. Most tests install the demo user center, change its rows or the demo server, and
 * call login. They then check the latest toast, the top activity and whether the call settled.
 * Failure paths end back on the host activity with the promise still pending. Success paths read
 * the phone from the map the call settled with.
 */
package com.dortevio.ta_yxp_ac_sdk.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dortevio.userlib.NoahUserUtil;
import com.facebook.react.bridge.WritableMap;

import host.Host;
import host.YxpDemo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.UserCenterProvider;

@RunWith(RobolectricTestRunner.class)
public class TALoginPresenterTest {

    static Host demo() throws Exception {
        Host h = Host.start();
        YxpDemo.install(h);
        return h;
    }

    /**
     * A null selection updates every user row, so the one column changes for all users.
     */
    static void setAll(String column, int value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        YxpDemo.center.update(UserCenterProvider.USERS, values, null, null);
    }

    static String name(Host h) {
        return ((TextView) h.view("ta_username_tv")).getText().toString();
    }

    /** Starts the login; the screen ends with this tip and leaves the promise pending. */
    static void endsWithTip(Host h, String tip) throws Exception {
        // Each check runs after the call returns, so the checks assume the flow has already
        // finished by then.
        Host.Call call = h.call("YouXuePai.login");
        assertEquals(tip, ShadowToast.getTextOfLatestToast());
        // The login screen has closed and the host is on top again.
        assertEquals(h.activity, h.top());
        assertFalse(call.settled);
    }

    @Test
    public void missingUserCenterOrParamsEndWithTip() throws Exception {
        // No user center is installed yet, so the first check fails straight away.
        Host h = Host.start();
        endsWithTip(h, "没有安装YXP用户中心");
        YxpDemo.install(h);
        // A bare intent carries no params. The screen closes at once, and launch returns the host
        // activity.
        assertEquals(h.activity, h.launch(new Intent(h.app, TALoginActivity.class)));
        assertEquals("系统错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unregisteredUserIsSentToActivation() throws Exception {
        Host h = demo();
        // Marks every user as not registered, so the presenter takes its not-registered branch.
        setAll("register_type", 2);
        endsWithTip(h, "激活用户");
        // the user center was asked to activate the user
        assertTrue(NoahUserUtil.getUserInfo(h.app).isRegister());
    }

    @Test
    public void unauthorizedAppEndsWithTip() throws Exception {
        Host h = demo();
        // The server refuses this app id for user 10001, so the judgeAuthorization call answers
        // false.
        YxpDemo.server.block("YOUR_APP_ID", "10001");
        endsWithTip(h, "暂无权限使用优学派账户登录");
    }

    @Test
    public void noCurrentUserDialogLogsInRegistersOrCloses() throws Exception {
        Host h = demo();
        // Each pass clears the current flag again, so the no-user dialog comes back for the next
        // button.
        for (String button : new String[]{"btn_login", "btn_register"}) {
            setAll("current", 0);
            Host.Call call = h.call("YouXuePai.login");
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            h.click(button);
            // After login or register, the user panel becomes visible with the demo user's name.
            assertEquals(View.VISIBLE, h.view("ta_login_rl").getVisibility());
            assertEquals("Demo Student", name(h));
            h.click("ta_login_btn");
            assertEquals("13800138000", ((WritableMap) call.value).toHashMap().get("phone"));
        }
        setAll("current", 0);
        Host.Call call = h.call("YouXuePai.login");
        // Closing the dialog without choosing ends with the failure tip, and the call stays
        // pending.
        h.click("close_btn");
        assertEquals("授权登录失败", ShadowToast.getTextOfLatestToast());
        assertEquals(h.activity, h.top());
        assertFalse(call.settled);
    }

    @Test
    public void userWithoutPhoneOnlyGetsToast() throws Exception {
        Host h = demo();
        // The user is given an empty phone, so getThirdId succeeds but takes the empty-phone
        // branch.
        YxpDemo.server.addUser("10001", "");
        Host.Call call = h.call("YouXuePai.login");
        for (int i = 1; i <= 2; i++) {
            h.click("ta_login_btn");
            // The toast count grows by one per tap (1, then 2), which shows that each tap sends a
            // new request.
            assertEquals(i, ShadowToast.shownToastCount());
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("登录失败，请用手机号"));
        }
        assertFalse(h.top().isFinishing());
        assertFalse(call.settled);
    }

    @Test
    public void cancelFinishesWithoutResult() throws Exception {
        Host h = demo();
        Host.Call call = h.call("YouXuePai.login");
        Activity screen = h.top();
        h.click("ta_cancel_btn");
        // Cancel sets RESULT_CANCELED and closes the screen, and the JS call is neither resolved
        // nor rejected.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertEquals(h.activity, h.top());
        assertFalse(call.settled);
    }

    @Test
    public void switchAccountShowsAndAuthorizesTheOtherUser() throws Exception {
        Host h = demo();
        YxpDemo.user(2, "10002", "Second Student", 0);
        YxpDemo.server.addUser("10002", "13900139000");
        Host.Call call = h.call("YouXuePai.login");
        assertEquals("Demo Student", name(h));
        // Switching runs the whole check again, so the second user's name replaces the first.
        h.click("ta_exch_ac_tv");
        assertEquals("Second Student", name(h));
        h.click("ta_login_btn");
        // The phone comes from the server entry for 10002, which shows that the switched user is
        // the one authorized.
        assertEquals("13900139000", ((WritableMap) call.value).toHashMap().get("phone"));
    }
}
