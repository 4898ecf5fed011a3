/*
 * Drives the DSLLogin module's login call through the Host harness against a local AccountServer.
 * The number given to PersonalSettingDemo.apps decides whether the call goes ahead: with 430 the
 * login and consent screens appear and are worked through by view id, and with 429 the call is
 * rejected.
 */
package com.oblaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralatro.personalsettingauth.AuthConfig;

import host.Host;
import host.PersonalSettingDemo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.AccountServer;
import standin.PersonalSettingApp;

@RunWith(RobolectricTestRunner.class)
public class DSLLoginModuleTest {

    @Test
    public void loginThenAgreeResolvesTheProfile() throws Exception {
        Host h = Host.start();
        // Starting the server registers the app's clientId and secret and points
        // AuthConfig.baseUrl at it, so it must run before the login button is clicked.
        AccountServer server = AccountServer.start(AuthConfig.clientId, AuthConfig.clientSecret);
        // The avatar set here comes back as userHeadPath in the resolved value checked below.
        server.add(7, "reader", "pw1", "Reader").avatar = "a.png";
        PersonalSettingDemo.apps(h, 430);
        Host.Call call = h.call("DSLLogin.login");
        h.type("login_account_edit_view", "reader");
        h.type("login_pw_edit_view", "wrong");
        h.click("login_btn");
        // A wrong password makes the server answer errno 7001 with this errmsg, which the screen
        // shows as a toast.
        assertEquals("帐号或密码错误", ShadowToast.getTextOfLatestToast());
        // After six seconds of main-looper time the latest toast is unchanged, so no other toast
        // was raised in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("帐号或密码错误", ShadowToast.getTextOfLatestToast());
        h.type("login_pw_edit_view", "pw1");
        h.click("login_btn");
        // the profile is in once the (hidden) mobile check is disabled
        h.idleUntil(() -> h.view("auth_btn") != null && !h.view("auth_content_mobile_tv").isEnabled());
        assertEquals("Oblaza", ((TextView) h.view("auth_app_name")).getText().toString());
        assertNotNull(((ImageView) h.view("auth_app_icon")).getDrawable());
        h.click("auth_btn");
        // uid 7 becomes id, the realname "Reader" becomes userName, and the avatar "a.png" becomes
        // userHeadPath.
        assertEquals("{id=7, userName=Reader, phone=null, userHeadPath=a.png}", String.valueOf(call.value));
        // Once the user agrees, the host activity is back on top.
        assertSame(h.activity, h.top());
    }

    @Test
    public void tooOldPersonalSettingOpensTheStoreAndRejects() throws Exception {
        Host h = Host.start();
        PersonalSettingDemo.apps(h, 429);
        Host.Call call = h.call("DSLLogin.login");
        assertTrue(call.rejected);
        // The rejected call opens an activity whose "pkg" extra names the PersonalSettingApp
        // package.
        assertEquals(PersonalSettingApp.PACKAGE, h.top().getIntent().getStringExtra("pkg"));
    }
}
