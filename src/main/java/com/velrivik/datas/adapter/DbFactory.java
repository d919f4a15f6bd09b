/*
 * Turns an entity class into a ready request object for one cloud table. tableOf resolves the
 * table name, and each factory method creates a new request and sets that name on it. The
 * device-table methods also set the uid that Device.current() returns at the moment of the call.
 * The type parameter only types the payload; the class argument alone chooses the table.
 */
package com.velrivik.datas.adapter;

import com.bridedex.data.app.entity.DBAppDeviceQuery;
import com.bridedex.data.app.entity.DBDeviceInsert;
import com.bridedex.data.app.entity.DBDeviceQuery;
import com.bridedex.data.app.entity.DBDeviceUpdate;
import com.velrivik.business.constant.CommonConstants;
import com.velrivik.business.device.Device;
import com.velrivik.datas.db.air.AirTask;
import com.velrivik.datas.db.gallery.Picture;
import com.velrivik.datas.db.menu.Menu;
import com.velrivik.datas.db.steamer.Cookbook;
import com.velrivik.datas.db.user.CookExperience;

import java.util.HashMap;
import java.util.Map;

/**
 * 由实体类型得到云端数据表，并建立该表的查询、插入和更新请求。
 * 设备表的请求带上当前选中设备的uid；子类实体使用其父类的表
 */
public class DbFactory<Data> {

    /**
     * Keyed by exact class, with subclasses resolved by tableOf's superclass walk. It is filled
     * once in the static block and only read after that.
     */
    private static final Map<Class<?>, String> TABLES = new HashMap<>();

    static {
        TABLES.put(Menu.class, CommonConstants.TABLE_NAME_My_MENU);
        TABLES.put(Cookbook.class, CommonConstants.TABLE_NAME_STEAMER_MENU);
        TABLES.put(Picture.class, CommonConstants.TABLE_NAME_PICTURE);
        TABLES.put(AirTask.class, CommonConstants.TABLE_NAME_AIR_TASK);
        TABLES.put(CookExperience.class, CommonConstants.TABLE_NAME_COOK_EXPERIENCE);
    }

    /**
     * Walks from the class up through its superclasses and returns the first registered table,
     * e.g. a subclass of Menu gets TABLE_NAME_My_MENU. An unregistered class gives null, and that
     * null is then set as the table name.
     */
    private static String tableOf(Class<?> clazz) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            String table = TABLES.get(c);
            if (table != null) {
                return table;
            }
        }
        return null;
    }

    /**
     * Called each time a request is built, so a request carries the device that was current when
     * it was created.
     */
    private static String currentUid() {
        return Device.current().getDeviceUId();
    }

    /**
     * The raw Class parameter only drives the table lookup; Data is fixed by the type of the
     * caller's DbFactory.
     */
    public DBDeviceQuery<Data> createQuery(Class clazz) {
        DBDeviceQuery<Data> query = new DBDeviceQuery<>();
        query.setTableName(tableOf(clazz));
        query.setUid(currentUid());
        return query;
    }

    /**
     * 按字段条件查询，条件由调用方以 setData 设置
     */
    public DBDeviceQuery<Map<String, Object>> createQueryByWhere(Class clazz) {
        // Same steps as createQuery, but the payload is typed as a map from field name to value.
        DBDeviceQuery<Map<String, Object>> query = new DBDeviceQuery<>();
        query.setTableName(tableOf(clazz));
        query.setUid(currentUid());
        return query;
    }

    public DBDeviceInsert<Data> createInsert(Class clazz) {
        DBDeviceInsert<Data> insert = new DBDeviceInsert<>();
        insert.setTableName(tableOf(clazz));
        insert.setUid(currentUid());
        return insert;
    }

    public DBDeviceUpdate<Data> createUpdate(Class clazz) {
        DBDeviceUpdate<Data> update = new DBDeviceUpdate<>();
        update.setTableName(tableOf(clazz));
        update.setUid(currentUid());
        return update;
    }

    /**
     * APP或设备表的查询，用户ID由 OpenAppDBManager 从登录信息填入
     */
    public DBAppDeviceQuery<Data> createAppDeviceQuery(Class clazz) {
        // No uid is set here, unlike in the device-table requests.
        DBAppDeviceQuery<Data> query = new DBAppDeviceQuery<>();
        query.setTableName(tableOf(clazz));
        return query;
    }
}
