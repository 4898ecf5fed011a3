/*
 * Checks the device-facing modules through the Host harness: the video-support flag, the channel
 * read from the installed APK's signing block, and the navigation-bar constants and change events
 * of VirtualKeyModule.
 */
package com.oblaza;

import static org.junit.Assert.assertEquals;

import android.provider.Settings;

import host.DeviceDemo;
import host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DeviceModulesTest {
    @Test
    public void videoSupportFindsSeekToWithMode() throws Exception {
        assertEquals(true, Host.start().call("VideoVerSupport.getVideoSupport").value);
    }

    @Test
    public void channelComesFromTheApkSigningBlock() throws Exception {
        Host h = Host.start();
        // Pointing sourceDir at an APK built by DeviceDemo makes the channel reader parse that
        // file.
        h.app.getApplicationInfo().sourceDir = DeviceDemo.apk("store7").getPath();
        assertEquals("store7", h.call("AppChannel.getAppChannel").value);
        h.app.getApplicationInfo().sourceDir = DeviceDemo.apk(null).getPath();
        // An APK without a channel resolves "local".
        assertEquals("local", h.call("AppChannel.getAppChannel").value);
        h.app.getApplicationInfo().sourceDir = "/no/such.apk";
        // A path that cannot be read resolves "default".
        assertEquals("default", h.call("AppChannel.getAppChannel").value);
    }

    @Test
    public void navigationBarSettingSendsEvents() {
        Host h = Host.start();
        Map<String, Object> constants = ((VirtualKeyModule) h.modules.get("VirtualKeyModule")).getConstants();
        assertEquals(false, constants.get("SOFT_MENU_BAR_SHOW"));
        assertEquals(0f, constants.get("SOFT_MENU_BAR_HEIGHT"));
        // Resuming with no activity runs the lifecycle listeners, and the constant stays false.
        h.context.onHostResume(null);
        assertEquals(false, ((VirtualKeyModule) h.modules.get("VirtualKeyModule")).getConstants().get("SOFT_MENU_BAR_SHOW"));
        Settings.Global.putInt(h.app.getContentResolver(), "navigationbar_is_min", 1);
        // Each idle lets the settings observer run, so each write yields one event.
        h.idle();
        Settings.Global.putInt(h.app.getContentResolver(), "navigationbar_is_min", 0);
        h.idle();
        // navigationbar_is_min set to 1 reports show=false, and 0 reports show=true. The height
        // stays 0.0 in both.
        assertEquals("[onNavigationBarChange, {show=false, height=0.0}]", java.util.Arrays.toString(h.events().get(0)));
        assertEquals("[onNavigationBarChange, {show=true, height=0.0}]", java.util.Arrays.toString(h.events().get(1)));
    }
}
