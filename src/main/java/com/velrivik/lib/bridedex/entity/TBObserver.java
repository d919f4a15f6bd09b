/*
 * Base class for listeners that care only about chosen point indices of one device. A subclass
 * registers indices with addIndex; TBDevice then hands each batch to setTBAttribute, which raises
 * a pending flag if any record's index is watched, and calls notifyObservers, which runs update
 * once and lowers the flag. With no watched indices, update is never called.
 */
package com.velrivik.lib.bridedex.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 定义数据点使用的观察者.
 * 通过注册{@link TBObserver}，获得对应的数据点变化.
 * 如果全部数据点均需更新，请使用{@link TBDevice#addObserver(java.util.Observer)}方法.
 */
public abstract class TBObserver {
    /**
     * 存储观察的数据点.
     */
    private Map<Integer, Integer> mIndexMap = new HashMap<>(0);
    /**
     * 需要更新数据的标志变量.
     */
    private boolean hasUpdate;

    /**
     * 添加需要观察的数据点.
     *
     * @param pointIndex 当前设备需要观察的数据点，此处请注意，此处为int键值，请注意转换.
     */
    public void addIndex(int pointIndex) {
        // Used only as a set of indices; the value repeats the key and is never read.
        mIndexMap.put(pointIndex, pointIndex);
    }

    /**
     * 删除需要观察的数据点.
     *
     * @param pointIndex 当前设备需要观察的数据点，此处请注意，此处为int键值，请注意转换.
     */
    public void removeIndex(int pointIndex) {
        mIndexMap.remove(pointIndex);
    }

    /**
     * 删除所有已注册的观察索引值，请注意，该动作将停止观察所有的数据点.
     */
    public void removeAllIndex() {
        mIndexMap.clear();
    }

    /**
     * 校验当前需要观察的索引值中，是否具备观察者设置的pointIndex.
     *
     * @param index 验证的索引值
     */
    public boolean containsKey(int index) {
        return mIndexMap.containsKey(index);
    }

    /**
     * 设置数据点值.
     *
     * @param rec 具体的数据值
     */
    public void setTBAttribute(TBAttributeRec rec) {
        if (containsKey(rec.getPointIndex())) {
            hasUpdate = true;
        }
    }

    /**
     * 设置当前需要更新的数据点集合.
     *
     * @param recList 当前数据点集合
     */
    public void setTBAttribute(Map<Integer, TBAttributeRec> recList) {
        for (Map.Entry<Integer, TBAttributeRec> entry : recList.entrySet()) {
            setTBAttribute(entry.getValue());
        }
    }

    /**
     * 通知当前观察者，观察的数据发生变化.
     */
    public void notifyObservers() {
        if (hasUpdate) {
            update(this);
            // The flag is lowered only after update returns, so if update throws, the flag stays
            // set and the next notifyObservers calls update again even without a matching batch.
            hasUpdate = false;
        }
    }

    public abstract void update(TBObserver rec);
}
