package com.velrivik.marskitchenmobile.cookbook.mvvm.mymenu.data;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the recommended cookbook list.
 */
public class MenuListEntity implements Serializable {
    /**
     * Stays null when the parsed page carries no records.
     */
    private List<MenuEntity> records;

    public List<MenuEntity> getRecords() {
        return records;
    }
}
