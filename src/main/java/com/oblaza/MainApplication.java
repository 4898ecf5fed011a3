package com.oblaza;

import android.app.Application;

import com.dralatro.personalsettingauth.RBPersonalSettingAuthSDK;
import com.facebook.react.ReactPackage;

import java.util.Arrays;
import java.util.List;

/**
 * The app's application: lists the React packages the React Native host loads, and initialises the
 * personal-setting auth SDK.
 */
public class MainApplication extends Application {

    private static MainApplication myApplication;

    public static MainApplication getMyApplication() {
        return myApplication;
    }

    public List<ReactPackage> getPackages() {
        return Arrays.<ReactPackage>asList(
                new VideoVerSupportPackage(),
                new YouXuePaiPackage(),
                new AppPackage());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        myApplication = this;
        RBPersonalSettingAuthSDK.initRenveViaConfig(this, "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET");
    }
}
