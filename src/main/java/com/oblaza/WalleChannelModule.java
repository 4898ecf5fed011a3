/*
 * Exposes, under the module name AppChannel, the distribution channel that WalleChannelReader
 * reads from the installed package. getAppChannel always resolves and never rejects.
 */
package com.oblaza;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.meituan.android.walle.WalleChannelReader;

public class WalleChannelModule extends ReactContextBaseJavaModule {
    private static ReactApplicationContext reactContext;


    public WalleChannelModule(ReactApplicationContext context) {
      super(context);
        reactContext = context;
    }

    @Override
    public String getName() {
        return "AppChannel";
    }

    @ReactMethod
    public void getAppChannel(Promise promise) {
        try {

            String channel = WalleChannelReader.getChannel(reactContext);
            // A missing channel gives "local", while any exception during the read gives
            // "default", so JavaScript can tell the two cases apart.
            if(channel == null) {
              channel = "local";
            }
            promise.resolve(channel);
        } catch (Exception e) {
            promise.resolve("default");
        }
    }


}
