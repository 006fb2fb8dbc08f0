/*
 * Stores authentication records in a local SQLite table and reads them back, either as a text
 * block for one device serial number or as a list of AuthRecordBean objects. SQLiteOpenHelper runs
 * onCreate to build the table the first time a database is requested. Every public data method
 * opens its own connection, runs one statement and closes the database before returning, so
 * callers hold no connection between calls. Rows are matched by deviceSn, which is not unique, so
 * one serial number can own several rows.
 */
package com.welbedex.shinetools.auth.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welbedex.shinetools.auth.bean.AuthRecordBean;

import java.util.ArrayList;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "devAuthRecord.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade with the old and new values the
     * next time the database is opened.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME = "authRecord";

    private static final String COLUMN_DEVICE_SN = "deviceSn";
    private static final String COLUMN_AUTH_TIME = "authTime";
    private static final String COLUMN_DEVICE_VERSION = "deviceVersion";
    private static final String COLUMN_AUTH_NUMBER = "authNumber";
    private static final String COLUMN_APP_NAME = "appName";
    private static final String COLUMN_APP_VERSION = "appVersion";
    private static final String COLUMN_AUTH_ADDRESS = "authAddress";
    private static final String COLUMN_COMMUNICATION_VERSION = "communicationVersion";

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The id column is the only key; deviceSn has no UNIQUE constraint, so repeated inserts
        // for the same serial number add rows instead of replacing one.
        String createTableQuery = "CREATE TABLE " + TABLE_NAME + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_DEVICE_SN + " TEXT, "
                + COLUMN_AUTH_TIME + " TEXT, "
                + COLUMN_DEVICE_VERSION + " TEXT, "
                + COLUMN_AUTH_NUMBER + " TEXT, "
                + COLUMN_APP_NAME + " TEXT, "
                + COLUMN_APP_VERSION + " TEXT, "
                + COLUMN_AUTH_ADDRESS + " TEXT, "
                + COLUMN_COMMUNICATION_VERSION + " TEXT"
                + ")";
        db.execSQL(createTableQuery);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 在需要升级数据库版本时，进行相关数据库结构的变更
    }

    /**
     * Each call appends a new row, even when a row with the same deviceSn already exists; null
     * arguments are stored as SQL NULL.
     */
    public void insertData(String deviceSn, String authTime, String deviceVersion, String authNumber,
                           String appName, String appVersion, String authAddress, String communicationVersion) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_DEVICE_SN, deviceSn);
        values.put(COLUMN_AUTH_TIME, authTime);
        values.put(COLUMN_DEVICE_VERSION, deviceVersion);
        values.put(COLUMN_AUTH_NUMBER, authNumber);
        values.put(COLUMN_APP_NAME, appName);
        values.put(COLUMN_APP_VERSION, appVersion);
        values.put(COLUMN_AUTH_ADDRESS, authAddress);
        values.put(COLUMN_COMMUNICATION_VERSION, communicationVersion);
        db.insert(TABLE_NAME, null, values);
        db.close();
    }

    public void deleteData(String deviceSn) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row whose deviceSn equals the argument; with no match nothing changes.
        db.delete(TABLE_NAME, COLUMN_DEVICE_SN + "=?", new String[]{deviceSn});
        db.close();
    }

    public void updateData(String deviceSn, String authTime) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_AUTH_TIME, authTime);
        // Only authTime is rewritten, on all rows with that serial number; the other columns keep
        // their inserted values.
        db.update(TABLE_NAME, values, COLUMN_DEVICE_SN + "=?", new String[]{deviceSn});
        db.close();
    }

    /**
     * Returns the row the cursor yields first as lines of "name: value", the last line without a
     * trailing newline, or an empty string when nothing matches. For deviceSn "A1" with authTime
     * "100", the text starts "deviceSn: A1\nauthTime: 100\n". A NULL column appears as the word
     * null.
     */
    public String getData(String deviceSn) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " + COLUMN_DEVICE_SN + "=?", new String[]{deviceSn});

        String data = "";
        if (cursor.moveToFirst()) {
            data += "deviceSn: " + cursor.getString(cursor.getColumnIndex(COLUMN_DEVICE_SN)) + "\n";
            data += "authTime: " + cursor.getString(cursor.getColumnIndex(COLUMN_AUTH_TIME)) + "\n";
            data += "deviceVersion: " + cursor.getString(cursor.getColumnIndex(COLUMN_DEVICE_VERSION)) + "\n";
            data += "authNumber: " + cursor.getString(cursor.getColumnIndex(COLUMN_AUTH_NUMBER)) + "\n";
            data += "appName: " + cursor.getString(cursor.getColumnIndex(COLUMN_APP_NAME)) + "\n";
            data += "appVersion: " + cursor.getString(cursor.getColumnIndex(COLUMN_APP_VERSION)) + "\n";
            data += "authAddress: " + cursor.getString(cursor.getColumnIndex(COLUMN_AUTH_ADDRESS)) + "\n";
            data += "communicationVersion: " + cursor.getString(cursor.getColumnIndex(COLUMN_COMMUNICATION_VERSION));
        }

        cursor.close();
        db.close();
        return data;
    }

    public List<AuthRecordBean> getAllData() {

        SQLiteDatabase db = this.getReadableDatabase();
        // There is no ORDER BY, so list order is whatever SQLite returns; an empty table gives an
        // empty list, never null.
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);
        List<AuthRecordBean> authRecordBeanList = new ArrayList<>();
        while (cursor.moveToNext()) {

            // The id column is not copied, so two rows with identical values give beans that
            // cannot be told apart.
            AuthRecordBean authRecordBean = new AuthRecordBean();
            authRecordBean.setDeviceSn(cursor.getString(cursor.getColumnIndex(COLUMN_DEVICE_SN)));
            authRecordBean.setAuthTime(cursor.getString(cursor.getColumnIndex(COLUMN_AUTH_TIME)));
            authRecordBean.setDeviceVersion(cursor.getString(cursor.getColumnIndex(COLUMN_DEVICE_VERSION)));
            authRecordBean.setAuthNumber(cursor.getString(cursor.getColumnIndex(COLUMN_AUTH_NUMBER)));
            authRecordBean.setAppName(cursor.getString(cursor.getColumnIndex(COLUMN_APP_NAME)));
            authRecordBean.setAppVersion(cursor.getString(cursor.getColumnIndex(COLUMN_APP_VERSION)));
            authRecordBean.setAuthAddress(cursor.getString(cursor.getColumnIndex(COLUMN_AUTH_ADDRESS)));
            authRecordBean.setCommunicationVersion(cursor.getString(cursor.getColumnIndex(COLUMN_COMMUNICATION_VERSION)));

            authRecordBeanList.add(authRecordBean);

        }
        cursor.close();
        db.close();
        return authRecordBeanList;
    }
}
