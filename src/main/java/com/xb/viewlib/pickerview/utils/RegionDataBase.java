/*
 * Keeps one SQLite helper per process that makes sure a prebuilt region database file exists under
 * the app's databases directory. It copies the file from the raw resource common_region when the
 * file or its region table is missing. Construction opens that file at once. Each query method
 * then checks the open handle, falls back to getReadableDatabase if it is null or closed, runs one
 * query on the region table and maps each row into a Region. All query methods are synchronized on
 * the instance, so callers on different threads, such as the RegionDBUtils pool, run them one at a
 * time.
 */
package com.xb.viewlib.pickerview.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.provider.BaseColumns;

import com.xb.viewlib.R;
import com.xb.viewlib.pickerview.model.Region;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 获取地区数据库辅助类  为单例模式
 */
public class RegionDataBase extends SQLiteOpenHelper {
    private static final int DB_VERSION = 1;//数据库版本
    private static final String TABLE_REGION = "region";
    private static final String DB_NAME = "common_region.db";//数据库名
    private static String PACKAGE_NAME = "com.xb.viewlib";//数据库包名
    /**
     * With a data directory of /data, this gives /data/data/<package>/databases; getInstance
     * rebuilds it from the context's package before the first instance is made.
     */
    private static String DB_PATH = "/data"//数据库路径
            + Environment.getDataDirectory().getAbsolutePath() + "/" + PACKAGE_NAME + "/databases";
    /**
     * The handle all queries use; set by openDatabase and replaced by getReadableDatabase whenever
     * it is null or closed.
     */
    private SQLiteDatabase database;

    private Context context;
    private File file = null;
    private final int BUFFER_SIZE = 1024;

    private static RegionDataBase mInstance;

    private RegionDataBase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
        openDatabase();
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public static String getDbPath() {
        return DB_PATH;
    }

    /**
     * Only the first call's context sets the package name and path; later calls return the
     * existing instance and ignore their context.
     */
    static synchronized RegionDataBase getInstance(Context context) {
        if (mInstance == null) {
            PACKAGE_NAME = context.getPackageName();
            DB_PATH = "/data"
                    + Environment.getDataDirectory().getAbsolutePath() + "/" + PACKAGE_NAME + "/databases";
            mInstance = new RegionDataBase(context);
        }
        return mInstance;
    }

    /**
     * Closes through the helper but keeps mInstance, so getInstance goes on returning this same
     * object afterwards.
     */
    public synchronized void destroyInstance() {
        if (mInstance != null) {
            mInstance.close();
        }
    }

    private void openDatabase() {
        String dbfile = DB_PATH + "/" + DB_NAME;
        database = openDatabase(dbfile);
    }

    /**
     * There are three outcomes. A missing file is copied in after its directory is made; an
     * existing file with no table named region is deleted and copied again; otherwise the file is
     * left as it is. In every case the file is opened again at the end and that handle is
     * returned, and errors while opening are only printed.
     */
    private SQLiteDatabase openDatabase(String dbfile) {
        file = new File(dbfile);
        if (!file.exists()) {
            try {
                if (!file.getParentFile().exists()) {
                    if (!file.getParentFile().getParentFile().exists()) {
                        file.getParentFile().mkdir();
                    }
                    file.getParentFile().mkdir();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            createTableFromRaw(dbfile);
        } else {
            try {
                database = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
                // Counts sqlite_master entries of type table named region; no row or a count of
                // zero means the file lacks that table.
                String sql = "select count(*)  from sqlite_master where type='table' and name = 'region'";
                Cursor cursor = database.rawQuery(sql, null);
                // region 表不存在时重新从资源复制数据库
                if (!cursor.moveToNext() || cursor.getInt(0) == 0) {
                    file.delete();
                    createTableFromRaw(dbfile);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        database = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
        return database;
    }

    /**
     * 从 raw 资源复制本地数据库文件
     *
     * @param dbFilePath
     */
    private void createTableFromRaw(String dbFilePath) {
        try {
            InputStream inputStream = context.getResources()
                    .openRawResource(R.raw.common_region);
            FileOutputStream fileOutputStream = new FileOutputStream(dbFilePath);
            if (inputStream != null) {
                byte buffer[] = new byte[BUFFER_SIZE];
                int count = 0;
                while ((count = inputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, count);
                    fileOutputStream.flush();
                }
            }
            fileOutputStream.close();
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Column names of the region table; implementing BaseColumns also brings in _ID and _COUNT.
     */
    public static class RegionField implements BaseColumns {
        static final String NAME = "name";
        static final String PINYIN = "pinyin";
        static final String ID = "id";
        static final String PARENT_ID = "parent_id";
        static final String TIMESTAMP = "timestamp";
    }

    /**
     * No schema is created here; the tables come only from the copied resource file.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * The version stays at DB_VERSION 1 and nothing migrates here, so a changed resource reaches
     * an existing install only when openDatabase finds the region table missing.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Returns every row of the region table in the order the query yields them, or an empty list
     * when the table has none.
     */
    public synchronized ArrayList<Region> findRegions() {
        if (database == null || !database.isOpen()) {
            database = this.getReadableDatabase();
        }

        Cursor cursor = database.query(TABLE_REGION, null, null,
                null, null, null,
                null);

        ArrayList<Region> result = new ArrayList<Region>();
        // moveToFirst is false on an empty result, which skips the do-while; otherwise it would
        // read a row that is not there.
        if (cursor.moveToFirst()) {
            do {
                String name = cursor.getString(cursor
                        .getColumnIndexOrThrow(RegionField.NAME));
                String pinyin = cursor.getString(cursor
                        .getColumnIndexOrThrow(RegionField.PINYIN));
                int regionId = cursor.getInt(cursor
                        .getColumnIndexOrThrow(RegionField.ID));
                int parentId = cursor.getInt(cursor
                        .getColumnIndexOrThrow(RegionField.PARENT_ID));

                Region city = new Region();
                city.setName(name);
                city.setParentId(parentId);
                city.setPinyin(pinyin);
                city.setId(regionId);
                result.add(city);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return result;
    }

    public synchronized ArrayList<Region> findProvinceRegions() {
        if (database == null || !database.isOpen()) {
            database = this.getReadableDatabase();
        }

        // parent_id 1 is taken as the province level, matching RegionDBUtils.PROVINCE and
        // initProvince.
        Cursor cursor = database.query(TABLE_REGION, null,
                RegionField.PARENT_ID + "=1", null, null,
                null, null);

        ArrayList<Region> result = new ArrayList<Region>();
        if (cursor.moveToFirst()) {
            do {
                String name = cursor.getString(cursor
                        .getColumnIndexOrThrow(RegionField.NAME));
                String pinyin = cursor.getString(cursor
                        .getColumnIndexOrThrow(RegionField.PINYIN));
                int regionId = cursor.getInt(cursor
                        .getColumnIndexOrThrow(RegionField.ID));
                int parentId = cursor.getInt(cursor
                        .getColumnIndexOrThrow(RegionField.PARENT_ID));

                Region city = new Region();
                city.setName(name);
                city.setParentId(parentId);
                city.setPinyin(pinyin);
                city.setId(regionId);
                result.add(city);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return result;
    }

    /**
     * Returns the direct children of regionId, with parentId set from the argument, which equals
     * the column in every matched row. An id with no children gives an empty list. The int is
     * joined into the selection text, so only digits and a minus sign can appear there.
     */
    public synchronized ArrayList<Region> findCityRegions(int regionId) {
        if (database == null || !database.isOpen()) {
            database = this.getReadableDatabase();
        }

        Cursor cursor = database.query(TABLE_REGION, null,
                RegionField.PARENT_ID + "=" + regionId, null, null,
                null, null);

        ArrayList<Region> result = new ArrayList<Region>();
        if (cursor.moveToFirst()) {
            do {
                String name = cursor.getString(cursor
                        .getColumnIndexOrThrow(RegionField.NAME));
                String pinyin = cursor.getString(cursor
                        .getColumnIndexOrThrow(RegionField.PINYIN));
                int tempRegionId = cursor.getInt(cursor
                        .getColumnIndexOrThrow(RegionField.ID));

                Region city = new Region();
                city.setName(name);
                city.setParentId(regionId);
                city.setPinyin(pinyin);
                city.setId(tempRegionId);
                result.add(city);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return result;
    }

    /**
     * Same selection as findCityRegions, but keeps only the name column.
     */
    public synchronized ArrayList<String> findCityRegionsName(int regionId) {
        if (database == null || !database.isOpen()) {
            database = this.getReadableDatabase();
        }

        Cursor cursor = database.query(TABLE_REGION, null,
                RegionField.PARENT_ID + "=" + regionId, null, null,
                null, null);

        ArrayList<String> result = new ArrayList<String>();
        if (cursor.moveToFirst()) {
            do {
                String name = cursor.getString(cursor
                        .getColumnIndexOrThrow(RegionField.NAME));
                result.add(name);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return result;
    }

    /**
     * Returns null when no row has this id; if several rows do, only the first is used.
     */
    public synchronized Region findRegionsFromId(int regionId) {
        if (database == null || !database.isOpen()) {
            database = this.getReadableDatabase();
        }

        Cursor cursor = database.query(TABLE_REGION, null, RegionField.ID
                        + "=" + regionId, null, null, null,
                null);
        Region city = null;
        if (cursor.moveToFirst()) {

            String name = cursor.getString(cursor
                    .getColumnIndexOrThrow(RegionField.NAME));
            String pinyin = cursor.getString(cursor
                    .getColumnIndexOrThrow(RegionField.PINYIN));
            int parentId = cursor.getInt(cursor
                    .getColumnIndexOrThrow(RegionField.PARENT_ID));

            city = new Region();
            city.setName(name);
            city.setParentId(parentId);
            city.setPinyin(pinyin);
            city.setId(regionId);
        }
        cursor.close();
        return city;
    }

    /**
     * 根据关键字严格模糊搜索地址信息
     */
    public synchronized ArrayList<Region> findRegionsFromSearch(String Key) {
        if (database == null || !database.isOpen()) {
            database = this.getReadableDatabase();
        }

        // Key sits between % wildcards and is bound as an argument, yet a % or _ inside it still
        // acts as a wildcard, and a null key becomes the text "null". For example, "hang" matches
        // any name or pinyin containing hang, and SQLite's LIKE ignores ASCII case.
        String pattern = "%" + Key + "%";
        Cursor cursor = database.query(TABLE_REGION, null,
                "(" + RegionField.NAME + " like ? or "
                        + RegionField.PINYIN + " like ? )", new String[]{pattern, pattern}, null, null,
                null);

        ArrayList<Region> result = new ArrayList<Region>();
        if (cursor.moveToFirst()) {
            do {
                String name = cursor.getString(cursor
                        .getColumnIndexOrThrow(RegionField.NAME));
                String pinyin = cursor.getString(cursor
                        .getColumnIndexOrThrow(RegionField.PINYIN));
                int parentId = cursor.getInt(cursor
                        .getColumnIndexOrThrow(RegionField.PARENT_ID));
                int regionId = cursor.getInt(cursor
                        .getColumnIndexOrThrow(RegionField.ID));

                Region city = new Region();
                city.setName(name);
                city.setParentId(parentId);
                city.setPinyin(pinyin);
                city.setId(regionId);
                result.add(city);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return result;
    }

    /**
     * Same rows and fields as findRegions, built here with the id read last.
     */
    public synchronized ArrayList<Region> findAllRegions() {
        if (database == null || !database.isOpen()) {
            database = this.getReadableDatabase();
        }

        Cursor cursor = database.query(TABLE_REGION, null, null,
                null, null, null,
                null);

        ArrayList<Region> result = new ArrayList<Region>();
        if (cursor.moveToFirst()) {
            do {
                String name = cursor.getString(cursor
                        .getColumnIndexOrThrow(RegionField.NAME));
                String pinyin = cursor.getString(cursor
                        .getColumnIndexOrThrow(RegionField.PINYIN));
                int parentId = cursor.getInt(cursor
                        .getColumnIndexOrThrow(RegionField.PARENT_ID));
                int regionId = cursor.getInt(cursor
                        .getColumnIndexOrThrow(RegionField.ID));

                Region city = new Region();
                city.setName(name);
                city.setParentId(parentId);
                city.setPinyin(pinyin);
                city.setId(regionId);
                result.add(city);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return result;
    }

}
