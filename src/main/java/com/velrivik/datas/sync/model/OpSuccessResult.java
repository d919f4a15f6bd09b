/*
 * Holds the outcome of a successful sync operation: its kind (insert, delete or update), whether
 * it ran remotely, the affected records and the listener that should receive it.
 */
package com.velrivik.datas.sync.model;

import com.velrivik.datas.sync.listener.ISuccessListener;

import java.util.ArrayList;
import java.util.List;

public class OpSuccessResult<Data extends ISyncable> {
    public static final int TYPE_INSERT = 1;
    public static final int TYPE_DELETE = 2;
    public static final int TYPE_UPDATE = 3;

    /**
     * One of the TYPE_ constants; it stays 0, which matches none of them, until setType is called.
     */
    private int type;
    private boolean isRemote;
    private ISuccessListener<Data> mSuccessListener;
    private List<Data> mResultList;

    public OpSuccessResult() {
    }

    /**
     * Leaves the listener null and the type at 0.
     */
    public OpSuccessResult(boolean isRemote, List<Data> list) {
        this.isRemote = isRemote;
        this.mResultList = list;
    }

    public OpSuccessResult(boolean isRemote, List<Data> list, ISuccessListener<Data> listener) {
        this.isRemote = isRemote;
        this.mResultList = list;
        this.mSuccessListener = listener;
    }

    public ISuccessListener<Data> getSuccessListener() {
        return mSuccessListener;
    }

    public void setSuccessListener(ISuccessListener<Data> successListener) {
        this.mSuccessListener = successListener;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isRemote() {
        return isRemote;
    }

    public void setRemote(boolean remote) {
        isRemote = remote;
    }

    public List<Data> getResultList() {
        // Never returns null. With no list set, each call returns a new empty list, so items added
        // to it are not kept.
        return null == mResultList ? new ArrayList<Data>() : mResultList;
    }

    public void setResultList(List<Data> resultList) {
        this.mResultList = resultList;
    }

    @Override
    public String toString() {
        return "OpSuccessResult{" +
                ", isRemote=" + isRemote +
                ", mSuccessListener=" + mSuccessListener +
                ", mResultList=" + mResultList +
                '}';
    }
}
