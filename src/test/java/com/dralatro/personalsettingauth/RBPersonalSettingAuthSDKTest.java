/*
 * Robolectric tests of the SDK's static entry points. They cover how initialisation stores the
 * context and credentials, device detection from Build brand and model, the toast switch, and
 * opening the app store. A second test reads the icon and label of other installed packages.
 */
package com.dralatro.personalsettingauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.renvevia.appinfo.AppUtils;
import com.renvevia.appinfo.ToastUtils;

import host.Host;
import host.PersonalSettingDemo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import standin.AppStore;

@RunWith(RobolectricTestRunner.class)
public class RBPersonalSettingAuthSDKTest {

    @Test
    public void sdkCalls() throws Exception {
        Host h = Host.start();
        RBPersonalSettingAuthSDK.initRenveViaConfig(h.activity, "id", "secret");
        // Even when given an activity, init keeps the application context.
        assertSame(h.app, RBPersonalSettingAuthSDK.sAppContext);
        assertEquals("secret", AuthConfig.clientSecret);
        // With a null context and the sign suffix as id, both id and secret end up empty, as the
        // concatenation checks.
        RBPersonalSettingAuthSDK.initRenveViaConfig(null, AuthConfig.signSuffix, "secret");
        assertEquals("", AuthConfig.clientId + AuthConfig.clientSecret);

        ShadowBuild.setBrand("Dralatro");
        assertTrue(RBPersonalSettingAuthSDK.isDralatroMachine());
        ShadowBuild.setBrand("other");
        // With another brand, a model that starts with the capitalised name is still detected.
        ShadowBuild.setModel("Dralatro_Q5");
        assertTrue(RBPersonalSettingAuthSDK.isDralatroMachine());
        // The capitalised model counts as unsupported, but the lower-case spelling does not.
        assertTrue(RBPersonalSettingAuthSDK.isUnSupportDralatroMachine());
        ShadowBuild.setModel("dralatro_q5");
        assertFalse(RBPersonalSettingAuthSDK.isUnSupportDralatroMachine());
        ShadowBuild.setModel("X1");
        assertFalse(RBPersonalSettingAuthSDK.isDralatroMachine());

        RBPersonalSettingAuthSDK.toggleRenveViaToast(false);
        ToastUtils.show(h.app, "hidden", 0);
        RBPersonalSettingAuthSDK.toggleRenveViaToast(true);
        ToastUtils.show(h.app, "shown", 0);
        // Only the toast shown while enabled is counted.
        assertEquals(1, ShadowToast.shownToastCount());

        // Without the store app, appstore returns false and starts nothing.
        assertFalse(RBPersonalSettingAuthSDK.appstore(h.app, "p"));
        assertNull(shadowOf(h.app).getNextStartedActivity());
        PersonalSettingDemo.apps(h, 430);
        assertTrue(RBPersonalSettingAuthSDK.appstore(h.app, "p"));
        // Once the apps are installed, the started intent targets the store's package and carries
        // the requested package as "pkg".
        Intent store = shadowOf(h.app).getNextStartedActivity();
        assertEquals(AppStore.PACKAGE, store.getComponent().getPackageName());
        assertEquals("p", store.getStringExtra("pkg"));
    }

    @Test
    public void appInfoOfOtherPackages() {
        Host h = Host.start();
        // An unknown package gives a null icon rather than throwing.
        assertNull(AppUtils.getAppIcon(h.app, "no.such.app"));
        PackageInfo other = new PackageInfo();
        other.packageName = "other.app";
        other.applicationInfo = new ApplicationInfo();
        other.applicationInfo.packageName = "other.app";
        other.applicationInfo.labelRes = h.app.getApplicationInfo().labelRes;
        shadowOf(h.app.getPackageManager()).installPackage(other);
        // The other app's label differs from the string that the same resource id gives in this
        // app.
        assertNotEquals(h.app.getString(other.applicationInfo.labelRes), AppUtils.getAppLabel(h.app, "other.app"));
    }
}
