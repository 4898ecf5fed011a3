/*
 * JS calls login, which parks the promise in DSLLoginActivity's static slot and then starts that
 * activity over the current React activity.
 */
package com.oblaza;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.oblaza.dushulang.DSLLoginActivity;

/**
 * Starts the personal-setting login from JS; DSLLoginActivity settles the promise.
 */
public class DSLLoginModule extends ReactContextBaseJavaModule {

    public DSLLoginModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "DSLLogin";
    }

    @ReactMethod
    public void login(final Promise promise) {
        try {
            // The promise is stored before the start so the activity finds it once it runs; if
            // starting fails, the catch below rejects it instead.
            DSLLoginActivity.setSendReqPromise(promise);
            Activity currentActivity = getCurrentActivity();
            // With no activity in front, getCurrentActivity gives null, and the exception thrown
            // here rejects the promise with code "-1".
            currentActivity.startActivity(new Intent(currentActivity, DSLLoginActivity.class));
        } catch (Exception e) {
            promise.reject("-1", e.getMessage());
        }
    }
}
