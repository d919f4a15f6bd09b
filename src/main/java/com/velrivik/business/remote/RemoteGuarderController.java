/*
 * Sends guarder commands to one device and never reads replies, since RemoteController routes no
 * incoming messages here. Each method builds a GuarderStatus, wraps it with
 * DataParser.prepareCommonData under a protocol name, serializes it and publishes it to deviceUid
 * from this app's MQTT client id. Status 1 starts, 0 cancels and 2 pauses. Scheduled tasks use the
 * caller's TimingTask. The one-key methods build their own task, and cancel and pause mark it
 * TYPE_FAST_TASK.
 */
package com.velrivik.business.remote;

import android.util.Log;

import com.velrivik.business.remote.bean.CommonData;
import com.velrivik.business.remote.bean.GuarderStatus;
import com.velrivik.business.remote.bean.TimingTask;
import com.velrivik.business.remote.interf.IRemoteGuarderController;
import com.bridedex.mqtt.light.MqttApp;

public class RemoteGuarderController implements IRemoteGuarderController {
    private static final String TAG = "GuarderDataHandler";

    /**
     * The guarder reuses the ventilator protocol names for both query and setting.
     */
    public static final String GUARDER_STATUS_QUERY = "ventilator_status_query";
    public static final String GUARDER_SETTING = "ventilator_setting";

    @Override
    public void queryGuarderStatus(String deviceUid) {
        GuarderStatus guarderStatus = new GuarderStatus();
        CommonData commonData = DataParser.prepareCommonData(GUARDER_STATUS_QUERY, guarderStatus);
        String msg = DataParser.toJson(commonData);
        AppMqttManager.getInstance().publishData2Device(MqttApp.instance().getMqttClientId(), deviceUid, msg);
    }

    @Override
    public void startTimingAirTask(String deviceUid, TimingTask timingTask) {
        Log.d(TAG, " startTimingAirTask 开启定时换气 timingTask = " + timingTask.toString());
        GuarderStatus guarderStatus = new GuarderStatus();
        guarderStatus.setStatus(1);
        guarderStatus.setTimingTask(timingTask);
        CommonData commonData = DataParser.prepareCommonData(GUARDER_SETTING, guarderStatus);
        String msg = DataParser.toJson(commonData);
        AppMqttManager.getInstance().publishData2Device(MqttApp.instance().getMqttClientId(), deviceUid, msg);
    }

    @Override
    public void cancelTimingAirTask(String deviceUid, TimingTask timingTask) {
        GuarderStatus guarderStatus = new GuarderStatus();
        //type = 2 ，删除定时任务 ， status = 1 开启 ，status = 0 关闭
        guarderStatus.setStatus(0);
        // The caller's TimingTask object itself is changed before sending.
        timingTask.setType(TimingTask.TYPE_NORMAL_TASK);
        guarderStatus.setTimingTask(timingTask);
        CommonData commonData = DataParser.prepareCommonData(GUARDER_SETTING, guarderStatus);
        String msg = DataParser.toJson(commonData);
        AppMqttManager.getInstance().publishData2Device(MqttApp.instance().getMqttClientId(), deviceUid, msg);

    }

    @Override
    public void pauseTimingAirTask(String deviceUid, TimingTask timingTask) {
        GuarderStatus guarderStatus = new GuarderStatus();
        guarderStatus.setStatus(2);
        timingTask.setType(TimingTask.TYPE_NORMAL_TASK);
        guarderStatus.setTimingTask(timingTask);
        CommonData commonData = DataParser.prepareCommonData(GUARDER_SETTING, guarderStatus);
        String msg = DataParser.toJson(commonData);
        AppMqttManager.getInstance().publishData2Device(MqttApp.instance().getMqttClientId(), deviceUid, msg);
    }

    @Override
    public void startAKeyAir(String deviceUid) {
        GuarderStatus guarderStatus = new GuarderStatus();
        guarderStatus.setTimingTask(TimingTask.newInstance());
        guarderStatus.setStatus(1);
        CommonData commonData = DataParser.prepareCommonData(GUARDER_SETTING, guarderStatus);
        String msg = DataParser.toJson(commonData);
        AppMqttManager.getInstance().publishData2Device(MqttApp.instance().getMqttClientId(), deviceUid, msg);

    }

    @Override
    public void cancelAKeyAir(String deviceUid) {
        // A blank task with only the fast type set is enough to name the one-key task to cancel.
        TimingTask t = new TimingTask();
        t.setType(TimingTask.TYPE_FAST_TASK);

        GuarderStatus guarderStatus = new GuarderStatus();
        guarderStatus.setTimingTask(t);
        guarderStatus.setStatus(0);
        CommonData commonData = DataParser.prepareCommonData(GUARDER_SETTING, guarderStatus);
        String msg = DataParser.toJson(commonData);
        AppMqttManager.getInstance().publishData2Device(MqttApp.instance().getMqttClientId(), deviceUid, msg);

    }

    @Override
    public void pauseAKeyAir(String deviceUid) {
        TimingTask t = new TimingTask();
        t.setType(TimingTask.TYPE_FAST_TASK);

        GuarderStatus guarderStatus = new GuarderStatus();
        guarderStatus.setTimingTask(t);
        guarderStatus.setStatus(2);
        CommonData commonData = DataParser.prepareCommonData(GUARDER_SETTING, guarderStatus);
        String msg = DataParser.toJson(commonData);
        AppMqttManager.getInstance().publishData2Device(MqttApp.instance().getMqttClientId(), deviceUid, msg);
    }


}
