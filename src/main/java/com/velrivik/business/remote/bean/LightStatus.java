/*
 * Gson bean for light states, with a hand-written equals that compares all four fields and
 * compares the atmosphere array by content. The setters for the two light states take a primitive
 * int, so a value set through them is never null. Gson can still leave those fields null when a
 * key is absent.
 */
package com.velrivik.business.remote.bean;

import com.google.gson.annotations.SerializedName;
import com.velrivik.common.utils.ObjectUtils;

import java.util.Objects;

public class LightStatus {

    public static final int FLOOD_LIGHT_CLOSED = 0;
    public static final int FLOOD_LIGHT_WARM = 2;
    public static final int FLOOD_LIGHT_COLD = 1;
    public static final int NIGHT_LIGHT_CLOSED = 0;
    public static final int NIGHT_LIGHT_OPEN = 1;

    @SerializedName("warming_light")
    private Integer floodLightStatus;

    @SerializedName("night_light")
    private Integer nightLightStatus;

    /**
     * Holds an array, so equality needs the element-by-element loop in equals rather than a
     * reference check.
     */
    @SerializedName("atmosphere_light")
    private int[] atmosphereStatus;

    @SerializedName("atmosphere_light_enable")
    private Integer atmosphereLightEnable;

    public Integer getNightLightStatus() {
        return nightLightStatus;
    }

    public void setNightLightStatus(int nightLightStatus) {
        this.nightLightStatus = nightLightStatus;
    }

    public Integer getFloodLightStatus() {
        return floodLightStatus;
    }

    public void setFloodLightStatus(int floodLightStatus) {
        this.floodLightStatus = floodLightStatus;
    }

    public int[] getAtmosphereStatus() {
        return atmosphereStatus;
    }

    public void setAtmosphereStatus(int[] atmosphereStatus) {
        this.atmosphereStatus = atmosphereStatus;
    }

    public Integer getAtmosphereLightEnable() {
        return atmosphereLightEnable;
    }

    public void setAtmosphereLightEnable(Integer atmosphereLightEnable) {
        this.atmosphereLightEnable = atmosphereLightEnable;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LightStatus)) {
            return false;
        }
        LightStatus that = (LightStatus) o;
        if (!ObjectUtils.equals(this.floodLightStatus, that.floodLightStatus)) {
            return false;
        }
        if (!ObjectUtils.equals(this.nightLightStatus, that.nightLightStatus)) {
            return false;
        }
        // When both arrays are null, the result rests only on atmosphereLightEnable. That
        // comparison uses Objects.equals, so two nulls count as equal.
        if (this.atmosphereStatus == null && that.atmosphereStatus == null) {
            return Objects.equals(this.atmosphereLightEnable, that.atmosphereLightEnable);
        }
        if (this.atmosphereStatus == null) {
            return false;
        }
        if (that.atmosphereStatus == null) {
            return false;
        }
        // Both arrays need the same length and the same values in the same order. For example,
        // {1,2,3} equals {1,2,3} but not {3,2,1} or {1,2}.
        if (this.atmosphereStatus.length != that.atmosphereStatus.length) {
            return false;
        }
        for (int i = 0; i < this.atmosphereStatus.length; i++) {
            if (this.atmosphereStatus[i] != that.atmosphereStatus[i]) {
                return false;
            }
        }
        if (!Objects.equals(this.atmosphereLightEnable, that.atmosphereLightEnable)) {
            return false;
        }
        return true;
    }
}
