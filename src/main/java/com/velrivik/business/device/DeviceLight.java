/*
 * Wraps one device's lights: it caches the latest LightStatus pushed for its uid, answers on/off
 * questions from that cache, and turns user actions into commands on the remote light controller.
 * Pushes arrive through a listener registered in the constructor and removed in destroy. Only a
 * changed status for this uid replaces the cache and posts a LightStatusChangedEvent. It also
 * remembers the last flood light mode that was not closed, so switching the flood light back on
 * restores warm or cold.
 */
package com.velrivik.business.device;

import android.text.TextUtils;

import com.velrivik.business.event.LightStatusChangedEvent;
import com.velrivik.business.remote.bean.LightStatus;
import com.velrivik.business.remote.interf.IRemoteLightController;
import com.velrivik.business.remote.interf.LightStatusListener;
import com.velrivik.business.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class DeviceLight implements ILight, Describable {

    private String mDeviceUId;
    private IRemoteLightController mIRemoteLightController;
    private LightStatus mLightStatus = new LightStatus();
    /**
     * Starts at cold, so the first setFloodLightOpen(true) with no history asks for the cold
     * light.
     */
    private int mLastFloodStatus = LightStatus.FLOOD_LIGHT_COLD;

    private LightStatusListener mLightStatusListener = new LightStatusListener() {
        @Override
        public void onLightStatusChanged(String uid, LightStatus lightStatus) {
            if (lightStatus != null && TextUtils.equals(mDeviceUId, uid) && !lightStatus.equals(mLightStatus)) {
                mLightStatus = lightStatus;
                // A closed or missing flood status leaves the remembered mode unchanged, so
                // closing the light does not forget warm or cold.
                if (lightStatus.getFloodLightStatus() != null && lightStatus.getFloodLightStatus() != LightStatus.FLOOD_LIGHT_CLOSED) {
                    mLastFloodStatus = lightStatus.getFloodLightStatus();
                }
                EventBus.getDefault().post(new LightStatusChangedEvent());
            }
        }
    };

    DeviceLight(String uid, IRemoteLightController iRemoteLightController) {
        mDeviceUId = uid;
        mIRemoteLightController = iRemoteLightController;
        mIRemoteLightController.registerLightStatusListener(mLightStatusListener);
        LogUtils.d("DeviceLight", "uid " + uid);

    }


    @Override
    public void destroy() {
        mIRemoteLightController.unregisterLightStatusListener(mLightStatusListener);

    }


    @Override
    public String describe() {
        // String concatenation turns each null returned by describe(key) into the text "null".
        return describe("warm") + describe("night") + describe("atmosphere") + describe("atmosphereColor");
    }

    @Override
    public boolean isNightLightOpen() {
        return (mLightStatus.getNightLightStatus() != null) && (mLightStatus.getNightLightStatus() == LightStatus.NIGHT_LIGHT_OPEN);
    }

    @Override
    public boolean isFloodLightClosed() {
        // A missing flood status counts as closed here, while the warm and cold checks treat it as
        // not open.
        return (mLightStatus.getFloodLightStatus() == null) || (mLightStatus.getFloodLightStatus() == LightStatus.FLOOD_LIGHT_CLOSED);
    }

    @Override
    public boolean isFloodWamLightOpen() {
        return mLightStatus.getFloodLightStatus() != null && mLightStatus.getFloodLightStatus() == LightStatus.FLOOD_LIGHT_WARM;
    }

    @Override
    public boolean isFloodColdLightOpen() {
        return mLightStatus.getFloodLightStatus() != null && mLightStatus.getFloodLightStatus() == LightStatus.FLOOD_LIGHT_COLD;
    }

    /**
     * 用于下次开灯时, 打开上次关灯前暖光灯
     *
     */
    @Override
    public boolean lastFloodWamLightOpen() {
        return mLastFloodStatus == LightStatus.FLOOD_LIGHT_WARM;
    }
    /**
     * 用于下次开灯时, 打开上次关灯前冷光灯
     *
     */
    @Override
    public boolean lastFloodColdLightOpen() {
        return mLastFloodStatus == LightStatus.FLOOD_LIGHT_COLD;
    }

    @Override
    public boolean isAtmosphereLightOpen() {
        // Needs exactly three channels with at least one non-zero; {0,0,0} or a two-element array
        // counts as off.
        return mLightStatus.getAtmosphereStatus() != null && mLightStatus.getAtmosphereStatus().length == 3 &&
                (mLightStatus.getAtmosphereStatus()[0] != 0 || mLightStatus.getAtmosphereStatus()[1] != 0 || mLightStatus.getAtmosphereStatus()[2] != 0);
    }

    @Override
    public boolean isAtmosphereLightColorChanged() {
        // True only when each of the first three channels differs from 256. Example: {256,256,256}
        // gives false, {255,0,0} gives true, and {0,0,0} also gives true.
        return mLightStatus.getAtmosphereStatus() != null && mLightStatus.getAtmosphereStatus().length>=3 &&
                (mLightStatus.getAtmosphereStatus()[0] != 256 && mLightStatus.getAtmosphereStatus()[1] != 256 && mLightStatus.getAtmosphereStatus()[2] != 256);
    }

    @Override
    public void setNightLight(boolean isOpen) {
        if (isOpen) {
            mIRemoteLightController.setNightLightStatus(mDeviceUId, LightStatus.NIGHT_LIGHT_OPEN);

        } else {
            mIRemoteLightController.setNightLightStatus(mDeviceUId, LightStatus.NIGHT_LIGHT_CLOSED);

        }
    }

    @Override
    public void openFloodWarmLight() {
        // The mode is stored before the command goes out, so a later setFloodLightOpen(true)
        // reuses it even before the device reports back.
        mLastFloodStatus = LightStatus.FLOOD_LIGHT_WARM;
        mIRemoteLightController.setFloodLightStatus(mDeviceUId, LightStatus.FLOOD_LIGHT_WARM);
    }

    @Override
    public void openFloodColdLight() {
        mLastFloodStatus = LightStatus.FLOOD_LIGHT_COLD;
        mIRemoteLightController.setFloodLightStatus(mDeviceUId, LightStatus.FLOOD_LIGHT_COLD);
    }

    @Override
    public void setFloodLightOpen(boolean isOpen) {
        if (isOpen) {
            // Reopens in the remembered warm or cold mode rather than a fixed one.
            mIRemoteLightController.setFloodLightStatus(mDeviceUId, mLastFloodStatus);

        } else {
            mIRemoteLightController.setFloodLightStatus(mDeviceUId, LightStatus.FLOOD_LIGHT_CLOSED);
        }
    }

    @Override
    public void setAtmosphere(boolean isOpen) {
        if (isOpen) {
            // Switching on sends {256,256,256}, which isAtmosphereLightColorChanged reports as
            // unchanged; switching off sends {0,0,0}, which isAtmosphereLightOpen reports as off.
            mIRemoteLightController.setAtmosphereStatus(mDeviceUId, new int[]{256, 256, 256});
        } else {
            mIRemoteLightController.setAtmosphereStatus(mDeviceUId, new int[]{0, 0, 0});
        }
    }

    @Override
    public void setAtmosphereColor(int r, int g, int b) {
        mIRemoteLightController.setAtmosphereStatus(mDeviceUId, new int[]{r, g, b});
    }

    @Override
    public int[] getAtmosphereLightColor() {
        // Reads the cached status, so it shows the last push rather than the last colour sent.
        return mLightStatus.getAtmosphereStatus();
    }

    @Override
    public void queryStatus() {
        mIRemoteLightController.queryStatus(mDeviceUId);
    }

    @Override
    public String describe(String key) {
        return null;
    }
}
