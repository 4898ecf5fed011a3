package host;

import android.content.ContentValues;
import android.util.Base64;

import com.dortevio.ta_yxp_ac_sdk.mvp.TALoginModel;

import standin.UserCenterActivity;
import standin.UserCenterProvider;
import standin.YxpServer;

/**
 * Demo data for the YXP authorization: the YXP server with the app and one user with a phone, and
 * the user-center app with that user current, registered and with a head image.
 */
public class YxpDemo {
    /** The public half of the key pair whose private half YXPLoginActivity holds. */
    static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC7bd7dy6pxufYbKNLysxYihMCejjXrFBAX68g6T2AJ7uEXdwqtdRxVfR76mZKbTMbskcuJ3o7x7eEEREcCgFc3GI18xfc53fQ7BOkLTjbyBKh5KWY9ikn5noxz/BWxQef5pFMd94sqoR6t8mjFjDcb8LkPlvThZ6GFRwERE4x2CwIDAQAB";
    /** An 8x8 green PNG. */
    static final String HEAD_PNG = "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mPwWR+AFTEMLQkAVKhSwf/HEg8AAAAASUVORK5CYII=";
    public static YxpServer server;
    public static UserCenterProvider center;

    public static void install(Host h) throws Exception {
        server = new YxpServer();
        TALoginModel.baseUrl = server.url();
        server.addApp("YOUR_APP_ID", "YOUR_SECURITY_KEY", PUBLIC_KEY);
        server.addUser("10001", "13800138000");
        h.install("com.dortevio.pinfo", 1, UserCenterActivity.class);
        h.filter(UserCenterActivity.class, "com.dortevio.pinfo.ACTION_LOGIN");
        h.filter(UserCenterActivity.class, "com.dortevio.pinfo.ACTION_MANAGERUSER");
        center = h.provider(UserCenterProvider.class, "com.dortevio.provider.personalinfo");
        user(1, "10001", "Demo Student", 1);
    }

    /** Adds a user-center account; current=1 makes it the logged-in one. */
    public static void user(int id, String uid, String name, int current) {
        ContentValues row = new ContentValues();
        row.put("_id", id);
        row.put("uid", uid);
        row.put("realname", name);
        row.put("register_type", 1);
        row.put("current", current);
        row.put("head", Base64.decode(HEAD_PNG, Base64.DEFAULT));
        center.insert(UserCenterProvider.USERS, row);
    }
}
