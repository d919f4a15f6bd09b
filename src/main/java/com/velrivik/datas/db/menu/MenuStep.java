/*
 * Describes one recipe step made of a title, content and an image url, parceled as three strings
 * in a fixed order.
 */
package com.velrivik.datas.db.menu;

import android.os.Parcel;
import android.os.Parcelable;

public class MenuStep implements Parcelable {
    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        // Setters store an empty string for null, while values read from a Parcel are kept as
        // read.
        mTitle = (title == null) ? "" : title;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = (content == null) ? "" : content;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = (imageUrl == null) ? "" : imageUrl;
    }

    @Override
    public String toString() {
        return "MenuStep{" +
                "mTitle='" + mTitle + '\'' +
                ", mContent='" + mContent + '\'' +
                ", mImageUrl='" + mImageUrl + '\'' +
                '}';
    }

    private String mTitle;
    private String mContent;
    private String mImageUrl;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads in this same order; reordering either side alone swaps the
        // fields.
        dest.writeString(this.mTitle);
        dest.writeString(this.mContent);
        dest.writeString(this.mImageUrl);
    }

    public MenuStep() {
    }

    protected MenuStep(Parcel in) {
        this.mTitle = in.readString();
        this.mContent = in.readString();
        this.mImageUrl = in.readString();
    }

    /**
     * Android finds this creator by name to rebuild steps, including those inside Menu's step
     * list.
     */
    public static final Creator<MenuStep> CREATOR = new Creator<MenuStep>() {
        @Override
        public MenuStep createFromParcel(Parcel source) {
            return new MenuStep(source);
        }

        @Override
        public MenuStep[] newArray(int size) {
            return new MenuStep[size];
        }
    };
}
