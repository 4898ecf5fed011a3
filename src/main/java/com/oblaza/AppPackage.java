/*
 * Gives React Native five native modules built on the given context, and no view managers. Every
 * call builds fresh instances. Building AliPushModule also replaces the static context that its
 * sendEvent emits through.
 */
package com.oblaza;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import net.sourceforge.simcpux.RNWechatModule;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Registers the app's other native modules with React Native, with no view managers.
 */
public class AppPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Arrays.asList returns a fixed-size list, so a new module has to be added in this call.
        return Arrays.<NativeModule>asList(
                new VirtualKeyModule(reactContext),
                new WalleChannelModule(reactContext),
                new AliPushModule(reactContext),
                new RNWechatModule(reactContext),
                new DSLLoginModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
