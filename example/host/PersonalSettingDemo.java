package host;

import com.dralatro.personalsettingauth.AuthConfig;
import com.renvevia.data.UserInfoContract;

import standin.AccountServer;
import standin.AppStore;
import standin.PersonalSettingApp;

/**
 * Demo data for the personal-setting login: the account server with one account, the store, and the
 * personal-setting app, signed out.
 */
public class PersonalSettingDemo {

    public static void install(Host h) throws Exception {
        AccountServer server = AccountServer.start(AuthConfig.clientId, AuthConfig.clientSecret);
        server.add(10001, "demo", "demo123", "Demo Reader").avatar = "https://example.com/avatar/10001.png";
        apps(h, 430);
    }

    /** Installs the store and the personal-setting app at this version code, with no user signed in. */
    public static void apps(Host h, int versionCode) throws Exception {
        h.install(AppStore.PACKAGE, 171020001);
        h.alias(AppStore.PACKAGE, AppStore.PACKAGE + ".ui.activity.AppDetailActivity_", AppStore.class);
        PersonalSettingApp.ROWS.clear();
        h.install(PersonalSettingApp.PACKAGE, versionCode);
        h.alias(AuthConfig.personalSettingPackage, AuthConfig.loginServiceClass, PersonalSettingApp.LoginService.class);
        h.filter(PersonalSettingApp.LoginService.class, AuthConfig.loginServiceAction);
        h.provider(PersonalSettingApp.class, UserInfoContract.CONTENT_URI.getAuthority());
        h.provider(PersonalSettingApp.class, "com.dralatro.personal.personalProvider");
    }
}
