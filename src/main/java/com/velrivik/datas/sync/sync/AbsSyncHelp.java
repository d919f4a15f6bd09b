/*
 * Gives every ISyncHelp operation a body that does nothing and returns null, so a subclass
 * overrides only the comparisons it needs. Callers of a subclass must handle null from any method
 * it leaves as is. That includes resetItems, which here returns null instead of the list it was
 * given.
 */
package com.velrivik.datas.sync.sync;

import com.velrivik.datas.sync.model.ISyncable;

import java.util.List;

/**
 * 默认空实现，所有方法均返回 null，由子类按需重写
 */
public abstract class AbsSyncHelp<Data extends ISyncable> implements ISyncHelp<Data> {

    /**
     * findItemInAnotherSource yields null here, and a caller cannot tell that apart from a real
     * lookup that found no match.
     */
    @Override
    public Data findItemInAnotherSource(Data sourceData, List<Data> datas) {
        return null;
    }

    @Override
    public List<Data> getItemsOnlyExistLocalSource(List<Data> sourceDatas) {
         return null;
    }

    @Override
    public List<Data> getUpdatedItemsOnlyExistLocalSource(List<Data> sourceDatas, List<Data> anotherDatas) {
        return null;
    }

    @Override
    public List<Data> getDeleteItemsOnlyExistLocalSource(List<Data> sourceDatas, List<Data> anotherDatas) {
        return null;
    }

    @Override
    public List<Data> getSource1NewItems(List<Data> item1List, List<Data> item2List) {
       return null;
    }

    @Override
    public List<Data> getSource1UpdatedItems(List<Data> source1Datas, List<Data> source2Datas) {
        return null;
    }

    @Override
    public List<Data> getSource1Deleted$Source2NotExistItems(List<Data> source1Datas, List<Data> source2Datas) {
        return null;
    }

    @Override
    public List<Data> getSource2UpdatedItems(List<Data> source1Datas, List<Data> source2Datas) {
        return null;
    }

    @Override
    public List<Data> getSource1Updated$Source2NotExistItems(List<Data> source1Datas, List<Data> source2Datas) {
        return null;
    }

    @Override
    public List<Data> getSource1Deleted$Source2ExistItems(List<Data> source1Datas, List<Data> source2Datas) {
        return null;
    }

    @Override
    public List<Data> resetItems(List<Data> datas) {
        return null;
    }
}
