/*
 * Runs each branch of the personal-setting login through the DSLLogin.login JS call. The account
 * server runs on the configured credentials, and the demo apps are installed before each test.
 * signedIn adds a row to the user provider, so the flow starts from an existing sign-in. Tests
 * wait on the main looper until a view or toast appears, then check the screen, the requests the
 * server received, the provider rows and the promise.
 */
package com.dralatro.personalsettingauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.renvevia.data.UserInfoContract;

import host.Host;
import host.PersonalSettingDemo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;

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
        // Started with the values currently in AuthConfig, so the SDK and the server agree on the
        // credentials.
        server = AccountServer.start(AuthConfig.clientId, AuthConfig.clientSecret);
        PersonalSettingDemo.apps(h, 430);
    }

    /**
     * A null parent makes a plain member; a parent uid makes a sub-member.
     */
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
        // The server does not know the token "stale", so the check fails and the flow goes back to
        // the login form.
        signedIn(7, "stale", null);
        h.call("DSLLogin.login");
        h.idleUntil(() -> h.view("login_btn") != null);
        assertTrue(ShadowToast.showedToast(h.app.getString(R.string.msg_auth_net_login_token_expire)));
        // No authorization screen was shown.
        assertNull(h.view("auth_btn"));
    }

    @Test
    public void emptyPasswordSendsNothing() throws Exception {
        h.call("DSLLogin.login");
        h.type("login_account_edit_view", "reader");
        h.click("login_btn");
        // An empty password leaves the button disabled, and the server's request log stays empty.
        assertFalse(h.view("login_btn").isEnabled());
        assertTrue(server.requests.isEmpty());
        ((View) h.view("landing_close").getParent()).performClick();
        assertFalse(shadowOf(h.app.getSystemService(InputMethodManager.class)).isSoftInputVisible());
    }

    @Test
    public void failedBroadcastStaysOnLogin() throws Exception {
        // The account's login answers with errno 7020, and the toast includes that number.
        server.add(7, "reader", "pw1", "Reader").errno = 7020;
        Host.Call call = h.call("DSLLogin.login");
        h.type("login_account_edit_view", "reader");
        h.type("login_pw_edit_view", "pw1");
        h.click("login_btn");
        h.idleUntil(() -> ShadowToast.getTextOfLatestToast().contains("7020"));
        assertNull(h.view("auth_btn"));
        // A failed login writes nothing to the user provider.
        assertTrue(PersonalSettingApp.rows(UserInfoContract.CONTENT_URI).isEmpty());
        h.click("landing_close");
        // Closing after the failure rejects the JS promise.
        assertTrue(call.rejected);
    }

    @Test
    public void unreachableServerFailsOnce() throws Exception {
        // Binds a free port and closes it at once, so connections to that port are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            AuthConfig.baseUrl = "http://127.0.0.1:" + closed.getLocalPort();
        }
        h.call("DSLLogin.login");
        h.type("login_account_edit_view", "reader");
        h.type("login_pw_edit_view", "pw1");
        h.click("login_btn");
        String timeout = h.app.getString(R.string.msg_login_net_service_time_out);
        h.idleUntil(() -> timeout.equals(ShadowToast.getTextOfLatestToast()));
        int shown = ShadowToast.shownToastCount();
        // Six more seconds bring no new toast, so the failure was reported only once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    @Test
    public void subMemberGetsItsProfileThroughTheParent() throws Exception {
        server.add(1, "parent", "pw1", "Parent");
        AccountServer.Account kid = server.add(2, "kid", "pw2", "Kid");
        // Linking kid to uid 1 makes it a sub-member; signedIn passes the same parent as "1".
        kid.parent = 1;
        signedIn(2, kid.token, "1");
        Host.Call call = h.call("DSLLogin.login");
        // Waits for the auth screen, and for the mobile field to be disabled, before tapping.
        h.idleUntil(() -> h.view("auth_btn") != null && !h.view("auth_content_mobile_tv").isEnabled());
        h.click("auth_btn");
        // The profile of a sub-member is requested through the sub-member login path.
        assertTrue(server.requests.contains("/submember/login"));
        // The result carries the kid's id and name, a null phone and an empty head path.
        assertEquals("{id=2, userName=Kid, phone=null, userHeadPath=}", String.valueOf(call.value));
    }
}
