/*
 * Upserts a batch of download records keyed by URL inside one transaction on the DAO's worker
 * thread. For each item it queries rows with the same URL, updates them if any exist or inserts a
 * new row otherwise, and reports each result through the callback as it goes.
 */
package com.velrivik.lib.httplib.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velrivik.lib.httplib.base.MediaDBOperateCallback;
import com.velrivik.lib.httplib.http.IHttpFileTask;

import java.util.List;

/**
 * 批量入库线程
 *
 */

public class InsertOrUpdateListRunnable implements Runnable {

    private MediaDBOperateCallback mOperateCallback;
    private HttpLibDBHelper mDBHelper;
    private List<IHttpFileTask> mMedias;

    public InsertOrUpdateListRunnable setOperateCallback(MediaDBOperateCallback mOperateCallback) {
        this.mOperateCallback = mOperateCallback;
        return this;
    }


    public InsertOrUpdateListRunnable(HttpLibDBHelper helper, List<IHttpFileTask> medias) {
        this.mMedias = medias;
        this.mDBHelper = helper;
    }

    @Override
    public void run() {
        // A null list does nothing and fires no callback.
        if (mMedias != null) {
            // Tracks the item in progress so a failure can be reported against it. It stays null
            // if opening the database fails.
            IHttpFileTask action = null;
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = mDBHelper.getWritableDatabase();
                db.beginTransaction();
                for (IHttpFileTask media : mMedias) {
                    long returnId;
                    action = media;
                    ContentValues values = getContentValues(media);
                    String[] selectionArgs = new String[]{media.getUrl()};
                    // release the cursor of the previous item before querying again
                    if (cursor != null) {
                        cursor.close();
                    }
                    cursor = db.query(HttpLibDBHelper.TAB_NAME, null,
                            HttpLibDBHelper.COLUMN_URL + "=?",
                            selectionArgs, null, null, null);
                    // Only whether a match exists matters here; the cursor's rows are never read.
                    if (cursor.getCount() > 0) {
                        // update returns the number of matching rows changed. Every row with this
                        // URL gets the new values, and the callback receives that count rather
                        // than an id.
                        returnId = db.update(HttpLibDBHelper.TAB_NAME, values, HttpLibDBHelper.COLUMN_URL + "=?", selectionArgs);
                    } else {
                        returnId = db.insert(HttpLibDBHelper.TAB_NAME, null, values);
                        // The new row id is written back onto the task. SQLiteDatabase.insert
                        // yields -1 if the row is rejected.
                        media.setId(returnId);
                    }
                    if (mOperateCallback != null) {
                        // These callbacks fire before the commit. If a later item fails, the
                        // writes already reported here are rolled back along with it.
                        mOperateCallback.onInsertOrUpdate(returnId, media);
                    }
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
                if (mOperateCallback != null) {
                    mOperateCallback.onInsertOrUpdate(-1, action);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.endTransaction();
                    db.close();
                }
            }
        }
    }

    /**
     * ID is left out, so an update never changes a row's id and an insert lets AUTOINCREMENT
     * assign it.
     */
    private ContentValues getContentValues(IHttpFileTask media) {
        ContentValues values = new ContentValues();
        values.put(HttpLibDBHelper.COLUMN_FILENAME, media.getName());
        values.put(HttpLibDBHelper.COLUMN_URL, media.getUrl());
        values.put(HttpLibDBHelper.COLUMN_LOCAL_PATH, media.getLocalPath());
        values.put(HttpLibDBHelper.COLUMN_OBJECT, media.getTag());
        return values;
    }
}
