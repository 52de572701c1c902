/*
 * SQLite store of read news ids, kept in one table whose only column is the integer primary key.
 * getInstance keeps a single helper bound to the application object. addNews inserts with
 * replace-on-conflict, so marking an id again succeeds, and isExistNews checks whether any row
 * matches. The database itself is opened on the first getWritableDatabase or getReadableDatabase
 * call.
 */
package com.smart.core.mycolinfo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.smart.maerkang.app.MyApplication;

/**
 * Local store of the ids of news the user has read, so read items show greyed.
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "maerkang.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE_NEWS = "readnews";
    private static final String COLUMN_ID = "newsid";

    private static DBHelper mInstance;

    private final Context mContext;

    private DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        mContext = context;
    }

    /**
     * 以应用Context打开; 应用实例变化时重新打开
     */
    public static synchronized DBHelper getInstance() {
        Context context = MyApplication.getInstance();
        // A new helper is created when the current application object differs by reference from
        // the one the cached helper holds.
        if (mInstance == null || mInstance.mContext != context) {
            mInstance = new DBHelper(context);
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NEWS + " (" + COLUMN_ID + " INTEGER PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 记为已读; 记录成功(含已记录过)时返回true
     */
    public boolean addNews(int id) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_ID, id);
        // CONFLICT_REPLACE makes re-marking an already-read id replace its row instead of failing;
        // insertWithOnConflict returns -1 only on error.
        return getWritableDatabase().insertWithOnConflict(TABLE_NEWS, null, values,
                SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    public boolean isExistNews(int id) {
        Cursor cursor = getReadableDatabase().query(TABLE_NEWS, new String[]{COLUMN_ID},
                COLUMN_ID + " = ?", new String[]{String.valueOf(id)}, null, null, null);
        try {
            return cursor.getCount() > 0;
        } finally {
            // Closed in finally, so the cursor is released even if getCount throws.
            cursor.close();
        }
    }
}
