/*
 * Models a recipe with name, image, text content, dish id, ordered steps and a material object. It
 * is used as a Gson-mapped sync record, an Android Parcelable and a database entity. The two
 * nested converters turn the step list and the material object into JSON strings for storage and
 * back. writeToParcel and the Parcel constructor must handle fields in the same order, including
 * the nested steps and material, which parcel themselves. Sync state starts at 1 and uses 3 for
 * updated and 4 for deleted.
 */
package com.velrivik.datas.db.menu;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.velrivik.datas.sync.model.ISyncable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class Menu implements ISyncable, Parcelable {
    /**
     * Local key; it stays out of JSON and goes to the parcel through writeValue, so a null value
     * survives.
     */
    private Long localId;
    /**
     * JSON key "name"; getPropertyNameOfMenuName returns the same key.
     */
    @Expose
    @SerializedName("name")
    private String menuName;
    @Expose
    @SerializedName("url")
    private String menuImageUri;
    @Expose
    @SerializedName("content")
    private String menuContent;

    /**
     * JSON key "dishId".
     */
    @Expose
    @SerializedName("dishId")
    private String menuId;

    private List<MenuStep> menuStepList;

    /**
     * UI-only flags; they are parceled but not marked for Gson.
     */
    private boolean mShowSelectedIcon;

    private boolean mIsSelected;

    private boolean mIsLike;

    @Expose
    @SerializedName("id")
    private String remoteId;

    @Expose(serialize = false)
    private String version;

    /**
     * Starts at 1, the value resetState sets.
     */
    private int state = 1;

    private MenuMaterial menuMaterial;

    public Menu() {
    }

    /**
     * Sets every stored field; the three UI flags start false.
     */
    public Menu(Long localId, String menuName, String menuImageUri,
                String menuContent, String menuId, String remoteId, String version,
                int state, List<MenuStep> menuStepList , MenuMaterial menuMaterial) {
        this.localId = localId;
        this.menuName = menuName;
        this.menuImageUri = menuImageUri;
        this.menuContent = menuContent;
        this.menuId = menuId;
        this.remoteId = remoteId;
        this.version = version;
        this.state = state;
        this.menuStepList = menuStepList;
        this.menuMaterial = menuMaterial;
    }

    public String getMenuContent() {
        return menuContent;
    }

    public void setMenuContent(String menuContent) {
        // Null becomes an empty string.
        this.menuContent = (menuContent == null) ? "" : menuContent;
    }

    public void setShowSelectedIcon(boolean isShowSelectedIcon) {
        this.mShowSelectedIcon = isShowSelectedIcon;
    }

    public boolean getShowSelectedIcon() {
        return mShowSelectedIcon;
    }

    public void setIsSelected(boolean isSelected) {
        this.mIsSelected = isSelected;
    }

    public boolean getIsSelected() {
        return this.mIsSelected;
    }

    public String getMenuName() {
        return this.menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getMenuImageUri() {
        return menuImageUri;
    }

    public void setMenuImageUri(String menuImageUri) {
        this.menuImageUri = menuImageUri;
    }

    public boolean isLike() {
        return mIsLike;
    }

    public void setLike(boolean like) {
        mIsLike = like;
    }

    public List<MenuStep> getMenuStepList() {
        return menuStepList;
    }

    public void setMenuStepList(List<MenuStep> menuStepList) {
        this.menuStepList = menuStepList;
    }

    public MenuMaterial getMenuMaterial() {
        return menuMaterial;
    }

    public void setMenuMaterial(MenuMaterial menuMaterial) {
        this.menuMaterial = menuMaterial;
    }

    @Override
    public String toString() {
        return "Menu{" +
                "localId=" + localId +
                ", menuName='" + menuName + '\'' +
                ", menuImageUri='" + menuImageUri + '\'' +
                ", menuContent='" + menuContent + '\'' +
                ", mShowSelectedIcon=" + mShowSelectedIcon +
                ", mIsSelected=" + mIsSelected +
                ", remoteId='" + remoteId + '\'' +
                ", version='" + version + '\'' +
                ", state=" + state +
                ", menuId=" + menuId +
                ", menuStepList=" + menuStepList +
                ", menuMaterial=" + menuMaterial +
                '}';
    }

    @Override
    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    @Override
    public Long getLocalId() {
        return localId;
    }

    @Override
    public String getRemoteId() {
        return remoteId;
    }

    @Override
    public void setRemoteId(String remoteId) {
        // Unlike the remote id setters in AirTask and Picture, this stores null as given.
        this.remoteId = remoteId;
    }

    @Override
    public String getVersionNumber() {
        // Reads the same field as getVersion, and setVersionNumber writes the same field as
        // setVersion.
        return version;
    }

    @Override
    public void setVersionNumber(String versionNumber) {
        this.version = versionNumber;
    }

    @Override
    public void update() {
        setState(3);
    }

    @Override
    public void delete() {
        setState(4);
    }

    @Override
    public int getState() {
        return state;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    @Override
    public void setState(int state) {
        this.state = state;
    }

    @Override
    public void resetState() {
        setState(1);
    }

    @Override
    public boolean isDeleted() {
        return getState() == 4;
    }

    @Override
    public boolean isUpdated() {
        return getState() == 3;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public static String getPropertyNameOfMenuName() {
        return "name";
    }

    @Override
    public boolean isExistLimit() {
        return false;
    }

    @Override
    public boolean isSystemBuildIn() {
        return false;
    }

    @Override
    public long limit() {
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the read order in Menu(Parcel); changing one side alone shifts every
        // later field.
        dest.writeValue(this.localId);
        dest.writeString(this.menuName);
        dest.writeString(this.menuImageUri);
        dest.writeString(this.menuContent);
        dest.writeString(this.menuId);
        // Each boolean goes as one byte, 1 for true, and any non-zero byte reads back as true.
        dest.writeByte(this.mShowSelectedIcon ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsSelected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsLike ? (byte) 1 : (byte) 0);
        dest.writeString(this.remoteId);
        dest.writeString(this.version);
        dest.writeInt(this.state);
        // writeList writes each MenuStep through its own Parcelable methods.
        dest.writeList(this.menuStepList);
        dest.writeParcelable(this.menuMaterial, flags);
    }

    protected Menu(Parcel in) {
        this.localId = (Long) in.readValue(Long.class.getClassLoader());
        this.menuName = in.readString();
        this.menuImageUri = in.readString();
        this.menuContent = in.readString();
        this.menuId = in.readString();
        this.mShowSelectedIcon = in.readByte() != 0;
        this.mIsSelected = in.readByte() != 0;
        this.mIsLike = in.readByte() != 0;
        this.remoteId = in.readString();
        this.version = in.readString();
        this.state = in.readInt();
        // readList fills this new list, so menuStepList is non-null after unparceling even when no
        // steps were written.
        this.menuStepList = new ArrayList<MenuStep>();
        in.readList(this.menuStepList, MenuStep.class.getClassLoader());
        // The MenuMaterial class loader lets readParcelable find that class's CREATOR.
        this.menuMaterial = in.readParcelable(MenuMaterial.class.getClassLoader());
    }

    /**
     * Android requires a static CREATOR field to rebuild a Parcelable.
     */
    public static final Creator<Menu> CREATOR = new Creator<Menu>() {
        @Override
        public Menu createFromParcel(Parcel source) {
            return new Menu(source);
        }

        @Override
        public Menu[] newArray(int size) {
            return new Menu[size];
        }
    };

    /**
     * Stores the step list as a JSON array string. TypeToken keeps the element type that erasure
     * would lose, so Gson builds MenuStep objects and not maps.
     */
    public static class StepConverter implements PropertyConverter<List<MenuStep>, String> {
        @Override
        public List<MenuStep> convertToEntityProperty(String databaseValue) {
            // Logs each raw database value before parsing.
            Log.d("StepConverter", databaseValue);
            final Type type = new TypeToken<List<MenuStep>>() {}.getType();
            return new Gson().fromJson(databaseValue, type);
        }

        @Override
        public String convertToDatabaseValue(List<MenuStep> entityProperty) {
            return new Gson().toJson(entityProperty);
        }
    }
    /**
     * Same JSON round trip for the single material object.
     */
    public static class MaterialConverter implements PropertyConverter<MenuMaterial, String> {
        @Override
        public MenuMaterial convertToEntityProperty(String databaseValue) {
            final Type type = new TypeToken<MenuMaterial>() {}.getType();
            return new Gson().fromJson(databaseValue, type);
        }

        @Override
        public String convertToDatabaseValue(MenuMaterial entityProperty) {
            return new Gson().toJson(entityProperty);
        }
    }
}
