/*
 * Checks that starting the host registers the application, loads the modules in the listed order
 * and leaves AuthConfig.clientId at its built-in value.
 */
package com.oblaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.dralatro.personalsettingauth.AuthConfig;

import host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void startLoadsEveryPackageAndModule() {
        Host h = Host.start();

        assertSame(h.app, MainApplication.getMyApplication());
        // The order is the insertion order of h.modules as the packages supply their modules.
        assertEquals(Arrays.asList("VideoVerSupport", "YouXuePai", "VirtualKeyModule", "AppChannel",
                "AliPush", "RNWechat", "DSLLogin"), new ArrayList<>(h.modules.keySet()));
        assertEquals("YOUR_CLIENT_ID", AuthConfig.clientId);
    }
}
