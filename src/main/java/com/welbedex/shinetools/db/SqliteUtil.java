/*
 * Keeps one table of key/JSON pairs. The open helper is created on first use and shared, and db()
 * is synchronized so two threads cannot create two helpers. Each call takes the helper's writable
 * database.
 */
package com.welbedex.shinetools.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welbedex.shinetools.ShineToosApplication;

/**
 * Lists saved as JSON text under a key, in the app's SQLite database.
 */
public class SqliteUtil {

    private static final String TABLE = "list_json";
    private static SQLiteOpenHelper helper;

    private static synchronized SQLiteDatabase db() {
        if (helper == null) {
            // Database version 1, with an onUpgrade that does nothing.
            helper = new SQLiteOpenHelper(ShineToosApplication.getContext(), "shinetools.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // name is the primary key, so each key has at most one row.
                    db.execSQL("CREATE TABLE " + TABLE + " (name TEXT PRIMARY KEY, json TEXT)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    /** Replaces what was saved under key. */
    public static void setListJson(String key, String json) {
        ContentValues values = new ContentValues();
        values.put("name", key);
        values.put("json", json);
        // On a clash with an existing name, that row is replaced, so saving the same key twice
        // keeps only the latest JSON.
        db().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** What was saved under key, or null. */
    public static String getListJson(String key) {
        // The key is passed as a bound argument, and try-with-resources closes the cursor on every
        // path.
        try (Cursor cursor = db().query(TABLE, new String[]{"json"}, "name = ?", new String[]{key}, null, null, null)) {
            // An unknown key gives no row, so moveToFirst is false and the result is null.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
