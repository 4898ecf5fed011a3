package com.dralatro.personalsettingauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.renvevia.data.UserInfoContract;

import host.Host;
import host.PersonalSettingDemo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.AccountServer;
import standin.PersonalSettingApp;

/** The branches of the personal-setting login, started as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class RBStandardAuthActivityTest {

    private Host h;
    private AccountServer server;

    @Before
    public void setUp() throws Exception {
        h = Host.start();
        server = AccountServer.start(AuthConfig.clientId, AuthConfig.clientSecret);
        PersonalSettingDemo.apps(h, 430);
    }

    private void signedIn(int uid, String token, String parent) {
        ContentValues user = new ContentValues();
        user.put("uid", uid);
        user.put("accessToken", token);
        user.put("uid_parent", parent);
        PersonalSettingApp.rows(UserInfoContract.CONTENT_URI).add(user);
    }

    @Test
    public void unknownTokenGoesBackToLogin() throws Exception {
        server.add(7, "reader", "pw1", "Reader");
        signedIn(7, "stale", null);
        h.call("DSLLogin.login");
        h.idleUntil(() -> h.view("login_btn") != null);
        assertTrue(ShadowToast.showedToast(h.app.getString(R.string.msg_auth_net_login_token_expire)));
        assertNull(h.view("auth_btn"));
    }

    @Test
    public void emptyPasswordSendsNothing() throws Exception {
        h.call("DSLLogin.login");
        h.type("login_account_edit_view", "reader");
        h.click("login_btn");
        assertFalse(h.view("login_btn").isEnabled());
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void failedBroadcastStaysOnLogin() throws Exception {
        server.add(7, "reader", "pw1", "Reader").errno = 7020;
        h.call("DSLLogin.login");
        h.type("login_account_edit_view", "reader");
        h.type("login_pw_edit_view", "pw1");
        h.click("login_btn");
        h.idleUntil(() -> ShadowToast.getTextOfLatestToast().contains("7020"));
        assertNull(h.view("auth_btn"));
        assertTrue(PersonalSettingApp.rows(UserInfoContract.CONTENT_URI).isEmpty());
    }

    @Test
    public void subMemberGetsItsProfileThroughTheParent() throws Exception {
        server.add(1, "parent", "pw1", "Parent");
        AccountServer.Account kid = server.add(2, "kid", "pw2", "Kid");
        kid.parent = 1;
        signedIn(2, kid.token, "1");
        Host.Call call = h.call("DSLLogin.login");
        h.idleUntil(() -> h.view("auth_btn") != null && !h.view("auth_content_mobile_tv").isEnabled());
        h.click("auth_btn");
        assertTrue(server.requests.contains("/submember/login"));
        assertEquals("{id=2, userName=Kid, phone=null, userHeadPath=}", String.valueOf(call.value));
    }
}
