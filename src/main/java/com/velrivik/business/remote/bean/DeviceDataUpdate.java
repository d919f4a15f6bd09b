/*
 * Payload whose data field is typed by the caller. Gson fills T with that type only when given the
 * full generic type, for example through a TypeToken. Without it, data arrives as a plain map or
 * list. sub_module and type stay 0 when their keys are missing.
 */
package com.velrivik.business.remote.bean;

import com.google.gson.annotations.SerializedName;

/**
 * device_data_update 的数据：module 为 ventilator、steam 或 menu，type 1 新增，2 删除，3 更新，data 为 id 列表。
 */
public class DeviceDataUpdate<T> {
    @SerializedName("module")
    private String module;

    @SerializedName("sub_module")
    private int sub_module;

    @SerializedName("type")
    private int type;

    @SerializedName("data")
    private T data;

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public int getSub_module() {
        return sub_module;
    }

    public void setSub_module(int sub_module) {
        this.sub_module = sub_module;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
