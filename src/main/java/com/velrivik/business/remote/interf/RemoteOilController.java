/*
 * Handles range hood oil reminder messages exchanged with a device over MQTT. parse decodes a
 * payload into CommonData of OilRemindSetting, and for any of the three oil interface names
 * parseData stores its day value in currentDays and posts the setting object on the default
 * EventBus. sendOilSetting and query wrap a setting, or nothing, in a CommonData envelope and
 * publish it to the device serial number.
 */
package com.velrivik.business.remote.interf;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.velrivik.business.remote.AppMqttManager;
import com.velrivik.business.remote.DataParser;
import com.velrivik.business.remote.bean.CommonData;
import com.velrivik.business.remote.bean.OilRemindSetting;

import org.greenrobot.eventbus.EventBus;

public class RemoteOilController {
    //设置油烟机油量上限
    public static final String OIL_REMIND_SETTING = "oil_remind_setting";
    //查询油量使用状态
    public static final String OIL_REMIND_QUERY = "oil_remind_query";
    //油量提醒接口
    public static final String OIL_REMIND_NOTIFY = "oil_remind_notify";
    /**
     * Last day value received; 0 until a message has been parsed.
     */
    private int currentDays = 0;

    /**
     * Returns true only for a decoded payload whose interface name is one of the three oil
     * constants; a decoding exception, a null result, a null name or any other name gives false.
     */
    public boolean parse(String sn, String dataString) {
        CommonData<OilRemindSetting> commonData = null;
        try {
            commonData = DataParser.parse(dataString, new TypeToken<CommonData<OilRemindSetting>>() {
            }.getType());
        } catch (Throwable e) {
            // 解析失败时按未处理返回
        }
        if (commonData == null || commonData.getInterfaceName() == null) return false;
        switch (commonData.getInterfaceName()) {
            case OIL_REMIND_QUERY:
                parseData(sn, commonData);
                return true;
            case OIL_REMIND_NOTIFY:
                parseData(sn, commonData);
                return true;
            case OIL_REMIND_SETTING:
                parseData(sn, commonData);
                return true;
            default:
                return false;
        }
    }

    public int getCurrentDays() {
        return currentDays;
    }

    private void parseData(String sn, CommonData<OilRemindSetting> commonData) {
        Log.d("RemoteOilController", "收到");
        OilRemindSetting data = commonData.getData();
        currentDays = data.getDay();
        EventBus.getDefault().post(data);
    }

    /**
     * oilnum travels as the day field, with fireDate fixed at 0.
     */
    public void sendOilSetting(String sn, int oilnum) {
        OilRemindSetting setting = new OilRemindSetting();
        setting.setDay(oilnum);
        setting.setFireDate(0L);
        AppMqttManager.getInstance().publishData2Device("", sn, DataParser.toJson(DataParser.prepareCommonData(OIL_REMIND_SETTING, setting)));
    }

    public void query(String sn) {
        AppMqttManager.getInstance().publishData2Device("", sn, DataParser.toJson(DataParser.prepareCommonData(OIL_REMIND_QUERY, null)));
    }
}
