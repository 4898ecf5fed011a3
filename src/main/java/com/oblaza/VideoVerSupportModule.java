/*
 * Reports to JavaScript whether the platform's MediaPlayer has the two-argument seekTo(long, int),
 * using the module name VideoVerSupport. getVideoSupport resolves a boolean and never rejects.
 */
package com.oblaza;

import android.media.MediaPlayer;
import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class VideoVerSupportModule extends ReactContextBaseJavaModule {
    private static ReactApplicationContext reactContext;


    public VideoVerSupportModule(ReactApplicationContext context) {
      super(context);
        reactContext = context;
    }

    @Override
    public String getName() {
        return "VideoVerSupport";
    }

    @ReactMethod
    public void getVideoSupport(Promise promise) {
        boolean res = false;
        try {
            // Reflection only looks the overload up and never calls it. When the overload is
            // missing, NoSuchMethodException is thrown and res stays false.
            MediaPlayer.class.getMethod("seekTo", long.class, int.class);
            res = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            Log.e("seekToooo", "toooo");
        }
        promise.resolve(res);
    }




}
