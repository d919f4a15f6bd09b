/*
 * Builds device-scoped table requests and hands them to OpenAppDBManager, which delivers results
 * to the caller's callback. The three timer-task methods share one table name, so query, add and
 * delete all operate on the same records, keyed by device uid. Steam cookbooks live in a second
 * table. Each method creates a fresh request object, so calls share no state.
 */
package com.velrivik.business.global;

import com.velrivik.business.db.steamer.SteamCookBook;
import com.velrivik.business.remote.bean.TimingTask;
import com.velrivik.lib.bridedex.interfaces.HttpFormatCallback;
import com.bridedex.data.app.OpenAppDBManager;
import com.bridedex.data.app.entity.DBDeviceInsert;
import com.bridedex.data.app.entity.DBDeviceQuery;
import com.bridedex.data.app.entity.DBDeviceUpdate;
import com.bridedex.data.app.entity.DBOperateResult;
import com.bridedex.data.app.entity.DBQueryResult;

import java.util.HashMap;

public class DeviceApi {

    public void queryGuarderTimerTask(String uid, HttpFormatCallback<DBQueryResult<TimingTask>> httpFormatCallback) {
        DBDeviceQuery<TimingTask> guarderTimerTaskAddUpdateDeleteDBDeviceQuery = new DBDeviceQuery<>();
        // Sets a page size of 30 but no page number or filter data, unlike querySteamCookBook,
        // which sets both.
        guarderTimerTaskAddUpdateDeleteDBDeviceQuery.setPageNum(30);
        guarderTimerTaskAddUpdateDeleteDBDeviceQuery.setTableName("table_mars_air_task");
        guarderTimerTaskAddUpdateDeleteDBDeviceQuery.setUid(uid);
        OpenAppDBManager.instance().deviceQuery(guarderTimerTaskAddUpdateDeleteDBDeviceQuery, httpFormatCallback);
    }

    /**
     * 添加
     *
     * @param timerTask
     * @param httpFormatCallback
     */
    public void addGuarderTimerTask(String uid, TimingTask timerTask, HttpFormatCallback<DBOperateResult> httpFormatCallback) {
        DBDeviceInsert<TimingTask> dbDeviceInsert = new DBDeviceInsert<>();
        dbDeviceInsert.setUid(uid);
        dbDeviceInsert.setTableName("table_mars_air_task");
        dbDeviceInsert.setData(timerTask);
        OpenAppDBManager.instance().deviceInsert(dbDeviceInsert, httpFormatCallback);
    }

    /**
     * 删除
     *
     * @param uid
     * @param timerTask
     * @param httpFormatCallback
     */
    public void deleteGuarderTimerTask(String uid, TimingTask timerTask, HttpFormatCallback<DBOperateResult> httpFormatCallback) {
        // Deletion goes through a DBDeviceUpdate that carries only the table, id and uid.
        // timerTask must be non-null, and its getId() value selects the row to remove.
        DBDeviceUpdate<TimingTask> dbDeviceUpdate = new DBDeviceUpdate<>();
        dbDeviceUpdate.setTableName("table_mars_air_task");
        dbDeviceUpdate.setId(timerTask.getId());
        dbDeviceUpdate.setUid(uid);
        OpenAppDBManager.instance().deviceDelete(dbDeviceUpdate, httpFormatCallback);
    }

    /**
     * 获取蒸汽菜谱(我的，推荐)
     */
    public void querySteamCookBook(String deviceUid, boolean isSystem, String cookbookId, HttpFormatCallback<DBQueryResult<SteamCookBook>> httpFormatCallback) {
        DBDeviceQuery<SteamCookBook> dbDeviceQuery = new DBDeviceQuery<>();
        dbDeviceQuery.setTableName("table_mars_steamer_menu");
        dbDeviceQuery.setUid(deviceUid);
        HashMap<String, Object> hashMap = new HashMap<>();
        // isSystem travels in the data map as a filter field, which chooses between recommended
        // and the user's own recipes.
        hashMap.put("isSystem", isSystem);
        // cookbookId must be non-null. An empty id leaves the id unset, and only a non-empty id
        // narrows the query to a single recipe.
        if (!cookbookId.equals("")) dbDeviceQuery.setId(cookbookId);
        dbDeviceQuery.setPage(1);
        // Page 1 with 999 rows per page is meant to fetch the whole list in one request.
        dbDeviceQuery.setPageNum(999);
        dbDeviceQuery.setData(hashMap);
        OpenAppDBManager.instance().deviceQuery(dbDeviceQuery, httpFormatCallback);

    }

}
