/*
 * Callback contract for remote data changes in four areas: steam menus, my menus, gallery entries
 * and ventilator timer tasks. Each area has a notify method carrying an int type and a list of
 * device UUIDs, and insert, update and delete callbacks carrying lists of affected ids.
 */
package com.velrivik.business.remote.interf;

import java.util.List;

public interface IRemoteDataUpdateListener {
    void notifySteamMenuUpdate(int type, List<String> deviceUUIdList);

    void notifyMyMenuUpdate(int type, List<String> deviceUUIdList);

    void onMyMenuUpdate(List<String> menuIds);

    void onMyMenuInsert(List<String> menuIds);

    void onMyMenuDelete(List<String> menuIds);

    void onSteamMenuInsert(List<String> menuIds);

    void onSteamMenuUpdate(List<String> menuIds);

    void onSteamMenuDelete(List<String> menuIds);

    void notifyGalleryUpdate(int type, List<String> deviceUUIdList);

    void onGalleryInsert(List<String> galleryIds);

    void onGalleryUpdate(List<String> galleryIds);

    void onGalleryDelete(List<String> galleryIds);

    void notifyVentilatorTimerTaskUpdate(int type, List<String> deviceUUIdList);

    void onVentilatorTimerTaskInsert(List<String> ventilatorTimerTaskIds);

    void onVentilatorTimerTaskUpdate(List<String> ventilatorTimerTaskIds);

    void onVentilatorTimerTaskDelete(List<String> ventilatorTimerTaskIds);
}
