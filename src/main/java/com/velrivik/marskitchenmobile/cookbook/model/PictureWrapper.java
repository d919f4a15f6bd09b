package com.velrivik.marskitchenmobile.cookbook.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velrivik.datas.db.gallery.Picture;

import java.util.List;

/**
 * Row of the gallery list: a date title (item type 4097) or up to three pictures of that date
 * (item type 4098).
 */
public class PictureWrapper implements MultiItemEntity {
    /**
     * The adapter registers its layouts against these two ids, so they must stay distinct.
     */
    public static final int ITEM_TYPE_DATE = 4097;
    public static final int ITEM_TYPE_IMAGE = 4098;

    private int itemType;
    /**
     * Only a date row reads date, and only an image row reads pictures.
     */
    private String date;
    private List<Picture> pictures;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Any type other than ITEM_TYPE_IMAGE counts as a date row, including the unset 0.
     */
    public boolean isImgType() {
        return itemType == ITEM_TYPE_IMAGE;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<Picture> getPictures() {
        return pictures;
    }

    public void setPictures(List<Picture> pictures) {
        this.pictures = pictures;
    }
}
