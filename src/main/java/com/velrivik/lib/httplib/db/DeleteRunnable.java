/*
 * Deletes rows from the download table on a worker thread and reports the outcome through the
 * optional callback. The caller supplies the where clause and its arguments, and a null clause
 * removes every row.
 */
package com.velrivik.lib.httplib.db;

import android.database.sqlite.SQLiteDatabase;

import com.velrivik.lib.httplib.base.MediaDBOperateCallback;
import com.velrivik.lib.httplib.http.IHttpFileTask;

/**
 * 删除线程
 *
 */

public class DeleteRunnable implements Runnable {

    private MediaDBOperateCallback mOperateCallback;
    private HttpLibDBHelper mDBHelper;
    private IHttpFileTask media;

    String whereClause;

    String[] whereArgs;

    public DeleteRunnable setOperateCallback(MediaDBOperateCallback mOperateCallback) {
        this.mOperateCallback = mOperateCallback;
        return this;
    }


    public DeleteRunnable(HttpLibDBHelper helper, String whereClause, String[] whereArgs, IHttpFileTask media) {
        this.media = media;
        this.mDBHelper = helper;
        this.whereClause = whereClause;
        this.whereArgs = whereArgs;
    }

    @Override
    public void run() {
        SQLiteDatabase db = null;
        try {
            db = mDBHelper.getWritableDatabase();
            db.beginTransaction();
            // The result is the count of removed rows, not an id. With the null whereClause that
            // deleteByAll passes, every row is removed and counted.
            long returnId = db.delete(HttpLibDBHelper.TAB_NAME, whereClause, whereArgs);
            db.setTransactionSuccessful();
            if (mOperateCallback != null) {
                // Fires after the transaction is marked successful but before endTransaction in
                // the finally block commits it.
                mOperateCallback.onDelete(returnId, "delete fail", media);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mOperateCallback != null) {
                // On any failure the count is reported as -1 with the exception text. The delete
                // is rolled back because the transaction was never marked successful.
                mOperateCallback.onDelete(-1, e.toString(), media);
            }
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
    }
}
