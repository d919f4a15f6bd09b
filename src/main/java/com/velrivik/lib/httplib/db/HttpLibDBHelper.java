/*
 * Opens the httpLib.db SQLite file and creates its single table of download records: an
 * autoincrement ID plus URL, local path, file name and tag text columns.
 */
package com.velrivik.lib.httplib.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HttpLibDBHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "httpLib.db";

    /**
     * 表名
     */
    public static final String TAB_NAME = "FILE_DOWNLOAD";

    /**
     * ID
     */
    public static final String COLUMN_ID = "ID";

    /**
     * 文件URL
     */
    public static final String COLUMN_URL = "URL";

    /**
     * 本地存储路径
     */
    public static final String COLUMN_LOCAL_PATH = "LOCAL_PATH";

    /**
     * 文件名称
     */
    public static final String COLUMN_FILENAME = "FILE_NAME";

    /**
     * 所属对象
     */
    public static final String COLUMN_OBJECT = "TAG";

    private static final String CREATE_TAB = " CREATE TABLE IF NOT EXISTS " + TAB_NAME +
            " ( " +
            COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            COLUMN_URL + " TEXT," +
            COLUMN_LOCAL_PATH + " TEXT," +
            COLUMN_FILENAME + " TEXT," +
            COLUMN_OBJECT + " TEXT" +
            ")";


    /**
     * The version goes straight to SQLiteOpenHelper, and HttpLibDao always passes 1.
     */
    public HttpLibDBHelper(Context context, int version) {
        super(context, DB_NAME, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TAB);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrade only reruns the create statement. IF NOT EXISTS makes that a no-op for an
        // existing table, so its rows and columns are kept unchanged.
        db.execSQL(CREATE_TAB);
    }
}
