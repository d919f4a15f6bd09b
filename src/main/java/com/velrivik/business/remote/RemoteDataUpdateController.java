/*
 * Turns data-change broadcasts into EventBus events and sends such broadcasts for this app.
 * Inbound, parse accepts only the device_data_update envelope and picks an event class by module
 * and sub_module: ventilator/1 timing tasks, steam/1 cookbook, menu/1 my menu, menu/2 gallery. The
 * numeric type is copied unchanged into the event. Outbound, the notify* methods build the same
 * module/sub_module payload and publish it through AppMqttManager, so a receiver running this
 * class maps it back to the matching event.
 */
package com.velrivik.business.remote;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.velrivik.business.event.data.CookbookDataUpdateEvent;
import com.velrivik.business.event.data.DeviceDataUpdateEvent;
import com.velrivik.business.event.data.GalleryDataUpdateEvent;
import com.velrivik.business.event.data.MenuDataUpdateEvent;
import com.velrivik.business.event.data.TimingTaskDataUpdateEvent;
import com.velrivik.business.remote.bean.CommonData;
import com.velrivik.business.remote.bean.DeviceDataUpdate;
import com.velrivik.business.remote.interf.IRemoteDataUpdateListener;

import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class RemoteDataUpdateController implements IRemoteDataUpdateListener {

    private static final String TAG = "DataUpdateController";

    public static final String DEVICE_DATA_UPDATE = "device_data_update";

    /**
     * Swallows parse failures and returns false, which lets RemoteController try nothing further,
     * since this is the last handler in its chain.
     */
    public boolean parse(String clientId, String msg) {
        CommonData commonData = null;
        try {
            // Passes the full generic type so the payload can be built as a DeviceDataUpdate
            // holding a list of id strings, not as a raw map.
            commonData = DataParser.parse(msg, new TypeToken<CommonData<DeviceDataUpdate<List<String>>>>() {
            }.getType());

        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (null == commonData || null == commonData.getInterfaceName()) {
            return false;
        }

        switch (commonData.getInterfaceName()) {
            case DEVICE_DATA_UPDATE:
                // The message is claimed on its interface name alone. A module or type that
                // matches no branch is still consumed, returns true and posts nothing.
                parseDeviceDataUpdate(commonData.getSerial(), clientId, (DeviceDataUpdate<List<String>>) commonData.getData());
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * Example: module "menu", sub_module 2, type 3 goes to onGalleryUpdate and posts a
     * GalleryDataUpdateEvent with type 3 and the same ids.
     */
    private void parseDeviceDataUpdate(String serial, String clientId, DeviceDataUpdate<List<String>> data) {
        Log.d("DeviceDataUpdateParse", "parseDeviceDataUpdate serial: " + serial);
        Log.d("DeviceDataUpdateParse", "parseDeviceDataUpdate clientId: " + clientId);
        String module = data.getModule();
        int subModule = data.getSub_module();
        int type = data.getType();
        List<String> ids = data.getData();

        Log.d("DeviceDataUpdateParse", "parseDeviceDataUpdate module: " + module);
        Log.d("DeviceDataUpdateParse", "parseDeviceDataUpdate sub_module: " + subModule);
        Log.d("DeviceDataUpdateParse", "parseDeviceDataUpdate type: " + type);
        Log.d("DeviceDataUpdateParse", "parseDeviceDataUpdate ids: " + ids);

        // TextUtils.equals handles null, so a missing module falls through every branch.
        if (TextUtils.equals("ventilator", module)) {
            if (subModule == 1) { //定时任务更新
                if (type == 1) {
                    onVentilatorTimerTaskInsert(ids);
                } else if (type == 3) {
                    onVentilatorTimerTaskUpdate(ids);
                } else if (type == 2) {
                    onVentilatorTimerTaskDelete(ids);
                }
            }
        } else if (TextUtils.equals("steam", module)) {
            if (subModule == 1) { //蒸汽信息更新
                if (type == 1) {
                    onSteamMenuInsert(ids);
                } else if (type == 3) {
                    onSteamMenuUpdate(ids);
                } else if (type == 2) {
                    onSteamMenuDelete(ids);
                }
            }
        } else if (TextUtils.equals("menu", module)) {
            if (subModule == 1) { //我的菜谱更新
                if (type == 1) {
                    onMyMenuInsert(ids);
                } else if (type == 3) {
                    onMyMenuUpdate(ids);
                } else if (type == 2) {
                    onMyMenuDelete(ids);
                }
            } else if (subModule == 2) { //食谱更新
                if (type == 1) {
                    onGalleryInsert(ids);
                } else if (type == 3) {
                    onGalleryUpdate(ids);
                } else if (type == 2) {
                    onGalleryDelete(ids);
                }
            }
        }
    }

    /**
     * Each callback builds a new event, so subscribers never share one event object between posts.
     */
    @Override
    public void onVentilatorTimerTaskInsert(List<String> ids) {
        postEvent(new TimingTaskDataUpdateEvent(), 1, ids);
    }

    @Override
    public void onVentilatorTimerTaskUpdate(List<String> ids) {
        postEvent(new TimingTaskDataUpdateEvent(), 3, ids);
    }

    @Override
    public void onVentilatorTimerTaskDelete(List<String> ids) {
        postEvent(new TimingTaskDataUpdateEvent(), 2, ids);
    }

    @Override
    public void onSteamMenuInsert(List<String> ids) {
        postEvent(new CookbookDataUpdateEvent(), 1, ids);
    }

    @Override
    public void onSteamMenuUpdate(List<String> ids) {
        postEvent(new CookbookDataUpdateEvent(), 3, ids);
    }

    @Override
    public void onSteamMenuDelete(List<String> ids) {
        postEvent(new CookbookDataUpdateEvent(), 2, ids);
    }

    @Override
    public void onMyMenuInsert(List<String> ids) {
        postEvent(new MenuDataUpdateEvent(), 1, ids);
    }

    @Override
    public void onMyMenuUpdate(List<String> ids) {
        postEvent(new MenuDataUpdateEvent(), 3, ids);
    }

    @Override
    public void onMyMenuDelete(List<String> ids) {
        postEvent(new MenuDataUpdateEvent(), 2, ids);
    }

    @Override
    public void onGalleryInsert(List<String> ids) {
        postEvent(new GalleryDataUpdateEvent(), 1, ids);
    }

    @Override
    public void onGalleryUpdate(List<String> ids) {
        postEvent(new GalleryDataUpdateEvent(), 3, ids);
    }

    @Override
    public void onGalleryDelete(List<String> ids) {
        postEvent(new GalleryDataUpdateEvent(), 2, ids);
    }

    /**
     * Fills the shared DeviceDataUpdateEvent fields and posts to the default EventBus. Subscribers
     * choose their own delivery thread.
     */
    private void postEvent(DeviceDataUpdateEvent event, int type, List<String> ids) {
        event.setType(type);
        event.setIds(ids);
        EventBus.getDefault().post(event);
    }

    /**
     * The type is not checked here; any int is sent, and receivers act only on 1, 2 and 3.
     */
    @Override
    public void notifyVentilatorTimerTaskUpdate(int type, List<String> ids) {
        DeviceDataUpdate deviceDataUpdate = new DeviceDataUpdate();
        deviceDataUpdate.setType(type);
        deviceDataUpdate.setData(ids);
        deviceDataUpdate.setModule("ventilator");
        deviceDataUpdate.setSub_module(1);
        notify(deviceDataUpdate);
    }

    /* type：1 添加，2 删除，3 更新；data：id 列表 */
    @Override
    public void notifySteamMenuUpdate(int type, List<String> ids) {
        DeviceDataUpdate deviceDataUpdate = new DeviceDataUpdate();
        deviceDataUpdate.setModule("steam");
        deviceDataUpdate.setType(type);
        deviceDataUpdate.setData(ids);
        deviceDataUpdate.setSub_module(1);
        notify(deviceDataUpdate);
    }

    @Override
    public void notifyMyMenuUpdate(int type, List<String> ids) {
        DeviceDataUpdate deviceDataUpdate = new DeviceDataUpdate();
        deviceDataUpdate.setModule("menu");
        deviceDataUpdate.setSub_module(1);
        deviceDataUpdate.setType(type);
        deviceDataUpdate.setData(ids);
        notify(deviceDataUpdate);
    }

    @Override
    public void notifyGalleryUpdate(int type, List<String> ids) {
        DeviceDataUpdate deviceDataUpdate = new DeviceDataUpdate();
        deviceDataUpdate.setModule("menu");
        deviceDataUpdate.setSub_module(2);
        deviceDataUpdate.setType(type);
        deviceDataUpdate.setData(ids);

        notify(deviceDataUpdate);
    }

    /**
     * The serial is the first 15 characters of a random UUID string: 8 hex digits, a hyphen, 4 hex
     * digits, a hyphen and 1 hex digit. The timestamp is in epoch milliseconds.
     */
    private void notify(DeviceDataUpdate deviceDataUpdate) {
        CommonData commonData = new CommonData();
        commonData.setSerial(UUID.randomUUID().toString().substring(0, 15));
        commonData.setTimeStamp(System.currentTimeMillis());
        commonData.setInterfaceName(DEVICE_DATA_UPDATE);
        commonData.setData(deviceDataUpdate);
        AppMqttManager.getInstance().publishDeviceDataToAllApp(DataParser.toJson(commonData));
    }
}
