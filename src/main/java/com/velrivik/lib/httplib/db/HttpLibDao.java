/*
 * Serves as the single shared front end for the download-record table. Writes are wrapped in
 * InsertOrUpdateListRunnable or DeleteRunnable and queued on one single-thread executor, so they
 * run one at a time in submit order and report through the callback held by the DAO. The two query
 * methods instead read synchronously on the caller's thread. getInstance must be called with a
 * non-null context before any other method, and free discards the helper and executor until the
 * next such call.
 */
package com.velrivik.lib.httplib.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velrivik.lib.httplib.base.MediaDBOperateCallback;
import com.velrivik.lib.httplib.http.IHttpFileTask;
import com.velrivik.lib.httplib.http.impl.HttpDownloadFileTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpLibDao {

    /**
     * Static, so every caller shares it. Its null state also serves as the not-yet-initialised
     * flag that getInstance checks.
     */
    private static HttpLibDBHelper mDBHelper;
    private static HttpLibDao dao = new HttpLibDao();
    private MediaDBOperateCallback mOperateCallback;

    private static ExecutorService mExecutorService;

    private HttpLibDao() {

    }

    /**
     * Builds the helper and executor only on the first call with a non-null context, or the first
     * such call after free. Later calls, and calls with a null context, just return the same
     * instance.
     */
    public static HttpLibDao getInstance(Context context) {
        if (mDBHelper == null && context != null) {
            mDBHelper = new HttpLibDBHelper(context.getApplicationContext(), 1);
            mExecutorService = Executors.newSingleThreadExecutor();
        }
        return dao;
    }

    /**
     * Only tasks created after this call receive the new callback. Tasks already queued keep the
     * callback they were given.
     */
    public void setOperateCallback(MediaDBOperateCallback mOperateCallback) {
        this.mOperateCallback = mOperateCallback;
    }


    /**
     * 释放资源
     */
    public void free() {
        if (mExecutorService != null) {
            // shutdownNow drops queued writes and interrupts the running one, so pending inserts
            // or deletes may never reach the database.
            mExecutorService.shutdownNow();
            mExecutorService = null;
        }
        mDBHelper = null;
    }

    /**
     * 单条插入(异步执行)
     *
     * @param media 媒体
     * @return 媒体为空返回-1，否则返回0
     */
    public long insertOrUpdate(IHttpFileTask media) {
        if (media != null) {
            List<IHttpFileTask> list = new ArrayList<>();
            list.add(media);
            return insertOrUpdate(list);
        }
        return -1;
    }

    /**
     * 批量插入(异步执行)
     *
     * @param medias 媒体列表
     * @return 返回0 异步执行中
     */
    public long insertOrUpdate(List<IHttpFileTask> medias) {
        InsertOrUpdateListRunnable listRunnable = new InsertOrUpdateListRunnable(mDBHelper, medias);
        listRunnable.setOperateCallback(mOperateCallback);
        submit(listRunnable);
        return 0;
    }

    /**
     * 根据id删除
     *
     * @param media Media媒体信息
     * @return 异步执行 返回0
     */
    public long deleteById(IHttpFileTask media) {
        if (media != null) {
            String whereClause = HttpLibDBHelper.COLUMN_ID + "=?";
            // The id becomes a string argument, e.g. id 7 gives the clause ID=? with argument "7".
            String[] whereArgs = new String[]{media.getId() + ""};
            DeleteRunnable deleteRunnable = new DeleteRunnable(mDBHelper, whereClause, whereArgs, media);
            deleteRunnable.setOperateCallback(mOperateCallback);
            submit(deleteRunnable);
            return 0;
        }
        // A null media also returns 0, but no task is queued and no callback fires.
        return 0;
    }

    /**
     * 删除所有
     */
    public void deleteByAll() {
        DeleteRunnable deleteRunnable = new DeleteRunnable(mDBHelper, null, null, null);
        deleteRunnable.setOperateCallback(mOperateCallback);
        submit(deleteRunnable);
    }


    private void submit(Runnable task) {
        // After free the executor is null, and the task is dropped without running or calling
        // back.
        if (mExecutorService != null) {
            mExecutorService.submit(task);
        }
    }


    /**
     * Keys each row by its URL, so when two rows share a URL the one read later replaces the
     * earlier. Returns null if the helper is null or opening the database fails, and a partly
     * filled map if a row fails mid-loop.
     */
    public Map<String, IHttpFileTask> queryAll2Map() {
        Map<String, IHttpFileTask> medias = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = mDBHelper.getWritableDatabase();
            db.acquireReference();
            cursor = db.query(HttpLibDBHelper.TAB_NAME,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null);
            medias = new HashMap<>();
            while (cursor.moveToNext()) {
                IHttpFileTask media = setActionData(cursor);
                medias.put(media.getUrl(), media);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return medias;
    }

    /**
     * Columns are looked up by name, so their order in the table does not matter. The ID is read
     * as an int before being passed to setId.
     */
    private IHttpFileTask setActionData(Cursor cursor) {

        String url = cursor.getString(cursor.getColumnIndex(HttpLibDBHelper.COLUMN_URL));

        String path = cursor.getString(cursor.getColumnIndex(HttpLibDBHelper.COLUMN_LOCAL_PATH));

        String name = cursor.getString(cursor.getColumnIndex(HttpLibDBHelper.COLUMN_FILENAME));

        IHttpFileTask media = new HttpDownloadFileTask(url, path, name);
        media.setId(cursor.getInt(cursor.getColumnIndex(HttpLibDBHelper.COLUMN_ID)));
        String tag = cursor.getString(cursor.getColumnIndex(HttpLibDBHelper.COLUMN_OBJECT));
        media.setTag(tag);
        return media;
    }


    /**
     * Performs the same read as queryAll2Map but keeps every row in cursor order, including rows
     * that share a URL. Returns null if the read fails early.
     */
    public List<IHttpFileTask> queryAll() {
        List<IHttpFileTask> medias = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = mDBHelper.getWritableDatabase();
            db.acquireReference();
            cursor = db.query(HttpLibDBHelper.TAB_NAME,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null);
            medias = new ArrayList<>();
            while (cursor.moveToNext()) {
                medias.add(setActionData(cursor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return medias;
    }

}
