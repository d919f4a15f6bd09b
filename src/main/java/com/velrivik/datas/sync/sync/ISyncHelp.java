package com.velrivik.datas.sync.sync;

import com.velrivik.datas.sync.model.ISyncable;

import java.util.List;

/**数据处理类
 */
public interface ISyncHelp<Data extends ISyncable> {

    /**根据Data，从条件Datas中查找。
     */
    Data findItemInAnotherSource(Data sourceData, List<Data> anotherSourceDatas);

    /**只获取本地存在，远程不存在的数据
     */
    List<Data> getItemsOnlyExistLocalSource(List<Data> localSourceData);

    /**获取本地已更新，但远程不存在的数据
     */
    List<Data> getUpdatedItemsOnlyExistLocalSource(List<Data> localSourceData, List<Data> remoteSourceData);

    /**获取本地已删除，但远程不存在的数据
     */
    List<Data> getDeleteItemsOnlyExistLocalSource(List<Data> localSourceData, List<Data> remoteSourceData);


    /**获取只存在本地且未被删除的数据
     * @param localSourceData  本地数据
     * @param remoteSourceData 远程数据
     */
    List<Data> getSource1NewItems(List<Data> localSourceData, List<Data> remoteSourceData);

    /**本地已更新的数据
     * @return 本地已更新且远程存在的数据
     */
    List<Data> getSource1UpdatedItems(List<Data> localSourceData, List<Data> remoteSourceData);

    /**删除的数据
     * @return 本地已删除且远程存在的数据
     */
    List<Data> getSource1Deleted$Source2ExistItems(List<Data> localSourceData, List<Data> remoteSourceData);


    /**远程更新的数据(VersionNumber版本号不同)
     * @param localSourceData  本地数据
     * @param remoteSourceData 远程数据
     * @return 返回远程更新的数据
     */
    List<Data> getSource2UpdatedItems(List<Data> localSourceData, List<Data> remoteSourceData);

    /**本地删除，但远程不存在的数据
     */
    List<Data> getSource1Deleted$Source2NotExistItems(List<Data> localSourceData, List<Data> remoteSourceData);


    /**本地更新，但远程不存在的数据
     */
    List<Data> getSource1Updated$Source2NotExistItems(List<Data> localSourceData, List<Data> remoteSourceData);

    /**数据处理完要重置记录数据状态
     */
    List<Data> resetItems(List<Data> datas);
}
