/*
 * Holds a recipe's material image and a string-to-string map. It is parceled as the image, then a
 * count, then that many key and value strings.
 */
package com.velrivik.datas.db.menu;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class MenuMaterial implements Parcelable {
    /**
     * setImage turns null into an empty string, but the Parcel constructor keeps whatever it
     * reads.
     */
    private String image;
    private Map<String, String> menuMaterialMap;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = (image == null) ? "" : image;
    }

    public Map<String, String> getMenuMaterialMap() {
        return menuMaterialMap;
    }

    public void setMenuMaterialMap(Map<String, String> menuMaterialMap) {
        this.menuMaterialMap = menuMaterialMap;
    }

    @Override
    public String toString() {
        return "MenuMaterial{" +
                "image='" + image + '\'' +
                ", menuMaterialMap=" + menuMaterialMap +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.image);
        // menuMaterialMap may be null (the no-arg constructor leaves it null); it is then written
        // as an empty map.
        if (this.menuMaterialMap == null) {
            dest.writeInt(0);
            return;
        }
        dest.writeInt(this.menuMaterialMap.size());
        for (Map.Entry<String, String> entry : this.menuMaterialMap.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    public MenuMaterial() {
    }

    protected MenuMaterial(Parcel in) {
        this.image = in.readString();
        // The size comes first so the loop knows how many pairs to read; a map written as null
        // comes back as an empty HashMap, not null.
        int menuMaterialMapSize = in.readInt();
        // The size is used only as a capacity hint.
        this.menuMaterialMap = new HashMap<String, String>(menuMaterialMapSize);
        for (int i = 0; i < menuMaterialMapSize; i++) {
            String key = in.readString();
            String value = in.readString();
            this.menuMaterialMap.put(key, value);
        }

    }

    /**
     * Android requires this creator field to rebuild the object from a Parcel.
     */
    public static final Creator<MenuMaterial> CREATOR = new Creator<MenuMaterial>() {
        @Override
        public MenuMaterial createFromParcel(Parcel source) {
            return new MenuMaterial(source);
        }

        @Override
        public MenuMaterial[] newArray(int size) {
            return new MenuMaterial[size];
        }
    };
}
