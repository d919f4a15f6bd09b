/*
 * Request body listing the clock ids to remove; the list is null until setIds is called.
 */
package com.velrivik.business.remote.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * stove_clock_delete 的数据：要删除的闹钟 id。
 */
public class DeleteClock {
    @SerializedName("ids")
    private List<Integer> ids;

    public void setIds(List<Integer> ids) {
        this.ids = ids;
    }
}
