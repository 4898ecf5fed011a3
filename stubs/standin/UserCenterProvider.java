// Stand-in for the user-center app's provider content://com.dortevio.provider.personalinfo/personalinfo.
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * The user center's accounts in an in-memory table; the row with current=1 is the logged-in user,
 * register_type 0 or 1 a registered one.
 */
public class UserCenterProvider extends ContentProvider {
    public static final Uri USERS = Uri.parse("content://com.dortevio.provider.personalinfo/personalinfo");
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE personalinfo (_id INTEGER PRIMARY KEY, uid TEXT, realname TEXT, register_type INTEGER,"
                + " edu_stage TEXT, grade_id TEXT, province_name TEXT, city_name TEXT, district_name TEXT, school_name TEXT,"
                + " type INTEGER DEFAULT 0, head BLOB, headUrl TEXT, current INTEGER DEFAULT 0)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query("personalinfo", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert("personalinfo", null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("personalinfo", values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete("personalinfo", selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
