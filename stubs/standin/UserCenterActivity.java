// Stand-in for the user-center app's log-in (ACTION_LOGIN) and manage-user (ACTION_MANAGERUSER) screens.
package standin;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;

/**
 * Log-in: the account after the current one (by _id, wrapping round) logs in and becomes current.
 * Manage-user: the account with the intent's "_id" registers and becomes current. RESULT_OK when an
 * account became current, else RESULT_CANCELED.
 */
public class UserCenterActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long id = -1;
        if ("com.dortevio.pinfo.ACTION_MANAGERUSER".equals(getIntent().getAction())) {
            id = getIntent().getIntExtra("_id", -1);
            ContentValues registered = new ContentValues();
            registered.put("register_type", 1);
            update(registered, id);
        } else {
            long first = -1;
            boolean afterCurrent = false;
            Cursor cursor = getContentResolver().query(UserCenterProvider.USERS, new String[]{"_id", "current"}, null, null, "_id");
            while (id < 0 && cursor.moveToNext()) {
                if (first < 0) first = cursor.getLong(0);
                if (afterCurrent) id = cursor.getLong(0);
                afterCurrent = cursor.getInt(1) == 1;
            }
            cursor.close();
            if (id < 0) id = first;
        }
        ContentValues current = new ContentValues();
        current.put("current", 0);
        getContentResolver().update(UserCenterProvider.USERS, current, null, null);
        current.put("current", 1);
        setResult(update(current, id) > 0 ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    private int update(ContentValues values, long id) {
        return getContentResolver().update(UserCenterProvider.USERS, values, "_id=?", new String[]{String.valueOf(id)});
    }
}
