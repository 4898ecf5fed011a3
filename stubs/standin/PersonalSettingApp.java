// Stand-in for the personal-setting app: its user and books providers and its login-result service.
package standin;

import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import com.dralatro.personalsettingauth.AuthConfig;
import com.renvevia.data.UserInfoContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers queries with the rows held for each provider authority; an insert into the user provider
 * replaces the signed-in user.
 */
public class PersonalSettingApp extends ContentProvider {

    public static final String PACKAGE = "com.dralatro.personalsetting";
    /** Rows by provider authority, given by the run or test. */
    public static final Map<String, List<ContentValues>> ROWS = new HashMap<>();

    public static List<ContentValues> rows(Uri uri) {
        return ROWS.computeIfAbsent(uri.getAuthority(), a -> new ArrayList<>());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        List<ContentValues> rows = rows(uri);
        MatrixCursor cursor = new MatrixCursor(rows.isEmpty() ? new String[0]
                : rows.get(0).keySet().toArray(new String[0]));
        for (ContentValues row : rows) {
            MatrixCursor.RowBuilder builder = cursor.newRow();
            for (String column : row.keySet()) {
                builder.add(column, row.get(column));
            }
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        rows(uri).clear();
        rows(uri).add(values);
        return uri;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Takes the login result the auth SDK hands over: stores its user and sends the login success
     * broadcast, or the failed one when the server's answer carried an errno or no token.
     */
    public static class LoginService extends Service {

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            if (intent != null && intent.hasExtra(AuthConfig.uidKey)) {
                int errno = intent.getIntExtra(AuthConfig.errnoKey, 0);
                String token = intent.getStringExtra(AuthConfig.accessTokenKey);
                Intent answer = new Intent(AuthConfig.loginSuccessAction);
                if (errno != 0 || TextUtils.isEmpty(token)) {
                    String message = intent.getStringExtra(AuthConfig.errmsgKey);
                    answer = new Intent(AuthConfig.loginFailedAction)
                            .putExtra(AuthConfig.errorCodeExtra, errno)
                            .putExtra(AuthConfig.errorMessageExtra,
                                    TextUtils.isEmpty(message) ? "登录失败(" + errno + ")" : message);
                } else {
                    ContentValues user = new ContentValues();
                    user.put("uid", Integer.parseInt(intent.getStringExtra(AuthConfig.uidKey)));
                    user.put("username", intent.getStringExtra(AuthConfig.accountKey));
                    user.put("accessToken", token);
                    user.put("accessTokenExpire", intent.getIntExtra(AuthConfig.accessExpireKey, 0));
                    user.put("mobile", intent.getStringExtra(AuthConfig.mobileKey));
                    user.put("photoUri", intent.getStringExtra(AuthConfig.avatarKey));
                    getContentResolver().insert(UserInfoContract.CONTENT_URI, user);
                }
                sendBroadcast(answer);
            }
            stopSelf(startId);
            return START_NOT_STICKY;
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }
}
