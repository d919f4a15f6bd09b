/*
 * Serializable steamer recipe whose getters and setters come from Lombok, plus a factory building
 * the four built-in recipes from parallel constant arrays. equals compares all seven fields, while
 * isSameCook compares only temperature and workTime. Two recipes with different names or ids can
 * therefore count as the same cook.
 */
package com.velrivik.business.db.steamer;

import com.velrivik.common.utils.ObjectUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * steam模式的菜谱类 在此基础上进行扩展
 */
@Getter
@Setter
public class SteamCookBook implements Serializable {
    /**
     * 默认的内置的蒸模式菜谱对象
     */
    private static final int[] SYSTEM_STEAMER_MENU_TEMPERATURE = {100, 90, 60, 40};
    /**
     * The three arrays are parallel: index i in each describes one built-in recipe, so they must
     * keep the same length and order.
     */
    private static final String[] SYSTEM_STEAMER_MENU_NAME = {"普通蒸模式", "蒸鱼模式", "解冻模式", "发酵模式"};
    private static final String[] SYSTEM_COOKBOOK_REMOTE_ID = {"cookbook_normal", "cookbook_fish", "cookbook_thaw", "cookbook_fermentation"};

    private String name;
    private int temperature;
    private int workTime;
    private String imageUrl;
    private String userId;
    private boolean isSystem;
    private String id;

    /**
     * 创建内置蒸模式  无图片和时间
     * @return List<SteamCookBook>
     */
    public static List<SteamCookBook> getSystemBuildInDatas() {
        List<SteamCookBook> datas = new ArrayList<>();
        // The loop length comes from the temperature array, so a shorter name or id array throws
        // ArrayIndexOutOfBoundsException. For example, i = 1 gives temperature 90, id
        // cookbook_fish and the second name.
        for (int i = 0; i < SYSTEM_STEAMER_MENU_TEMPERATURE.length; i++) {
            SteamCookBook buildIn = new SteamCookBook();
            buildIn.setSystem(true);
            buildIn.setName(SYSTEM_STEAMER_MENU_NAME[i]);
            buildIn.setId(SYSTEM_COOKBOOK_REMOTE_ID[i]);
            buildIn.setTemperature(SYSTEM_STEAMER_MENU_TEMPERATURE[i]);
            // Built-ins carry no work time or image, and userId stays null.
            buildIn.setWorkTime(0);
            buildIn.setImageUrl("");
            datas.add(buildIn);
        }
        return datas;
    }

    @Override
    public String toString() {
        return "SteamCookBook{" +
                "name='" + name + '\'' +
                ", temperature=" + temperature +
                ", workTime=" + workTime +
                ", imageUrl='" + imageUrl + '\'' +
                ", userId='" + userId + '\'' +
                ", isSystem=" + isSystem +
                ", id='" + id + '\'' +
                '}';
    }

    public boolean isSameCook(SteamCookBook another) {
        // another must be non-null. The ints are boxed for ObjectUtils.equals, so this is a plain
        // value comparison.
        if (!ObjectUtils.equals(temperature, another.temperature)) {
            return false;
        }
        if (!ObjectUtils.equals(workTime, another.workTime)) {
            return false;
        }
        return true;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SteamCookBook)) return false;
        SteamCookBook that = (SteamCookBook) o;
        // Fields are checked in declaration order, stopping at the first mismatch. A built-in and
        // a user recipe with the same values still differ on isSystem.
        if (!ObjectUtils.equals(name, that.name))
            return false;
        if (!ObjectUtils.equals(temperature, that.temperature))
            return false;
        if (!ObjectUtils.equals(workTime, that.workTime))
            return false;
        if (!ObjectUtils.equals(imageUrl, that.imageUrl))
            return false;
        if (!ObjectUtils.equals(userId, that.userId))
            return false;
        if (!ObjectUtils.equals(isSystem, that.isSystem))
            return false;
        if (!ObjectUtils.equals(id, that.id))
            return false;
        return true;
    }

}
