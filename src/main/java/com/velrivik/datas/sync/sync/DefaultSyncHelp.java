/*
 * Splits a local list and a remote list of syncable items into the groups a sync pass acts on:
 * local-only new, updated or deleted items, local changes to items the remote side also has, and
 * remote items whose version differs. resetItems clears change flags afterwards. Most methods
 * match items only by remote id through TextUtils.equals, so two null ids count as the same. The
 * methods share no state and return new lists or null, except resetItems, which changes and
 * returns its argument. getSource1NewItems and getSource2UpdatedItems also write local ids into
 * the items they inspect.
 */
package com.velrivik.datas.sync.sync;

import android.text.TextUtils;

import com.velrivik.datas.sync.model.ISyncable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DefaultSyncHelp<Data extends ISyncable> extends AbsSyncHelp<Data> {

    @Override
    public Data findItemInAnotherSource(Data sourceData, List<Data> anotherSourceDatas) {
        // Returns the first entry whose remote id equals the source's. Entries with a null id are
        // skipped, and a source with a null remote id never matches because equals(null) is false.
        // Example: ids [null, "a", "a"] with source "a" give the second entry.
        Data findData = null;
        if (sourceData == null || anotherSourceDatas == null
                || anotherSourceDatas.size() == 0) {
            return findData;
        }
        for (Data anotherData : anotherSourceDatas) {
            String anotherRemoteId = anotherData.getRemoteId();
            if (anotherRemoteId == null) {
                continue;
            }
            if (anotherRemoteId.equals(sourceData.getRemoteId())) {
                findData = anotherData;
                break;
            }
        }
        return findData;
    }

    /**
     * 只取本地未同步（remoteId 为空）的数据
     */
    @Override
    public List<Data> getItemsOnlyExistLocalSource(List<Data> localSourceData) {
        // Stays null until a match is found, so a list with no unsynced items yields null, not an
        // empty list.
        List<Data> result = null;
        if (localSourceData == null || localSourceData.size() == 0) {
            return result;
        }
        for (Data localSource : localSourceData) {
            String remoteId = localSource.getRemoteId();
            // TextUtils.isEmpty treats both null and "" as an unsynced item.
            if (TextUtils.isEmpty(remoteId)) {
                if (result == null) {
                    result = new ArrayList<>();
                }
                result.add(localSource);
            }
        }
        return result;
    }

    @Override
    public List<Data> getUpdatedItemsOnlyExistLocalSource(List<Data> localSourceData, List<Data> remoteSourceData) {
        List<Data> result = null;
        if (localSourceData == null || localSourceData.size() == 0) {
            return result;
        }
        result = new ArrayList<>();
        // With no remote data there is nothing to match against, so the item filter alone decides:
        // an empty remote id, not deleted, and updated.
        if (remoteSourceData == null || remoteSourceData.size() == 0) {
            for (Data localSource : localSourceData) {
                String remoteId = localSource.getRemoteId();
                if (TextUtils.isEmpty(remoteId) && !localSource.isDeleted() && localSource.isUpdated()) {
                    result.add(localSource);
                }
            }
            return result;
        }
        for (Data localSource : localSourceData) {
            boolean isCannotFindInOtherSource = true;
            for (Data remoteSource : remoteSourceData) {
                // A local item that is not updated, is deleted or has a remote id counts as found
                // at once and is excluded, so only updated, not deleted items with an empty remote
                // id that matches no remote entry survive.
                if (localSource.isUpdated() && !localSource.isDeleted() && TextUtils.isEmpty(localSource.getRemoteId())
                        && !TextUtils.equals(localSource.getRemoteId(), remoteSource.getRemoteId())) {
                    continue;
                }
                isCannotFindInOtherSource = false;
                break;
            }
            if (isCannotFindInOtherSource) {
                result.add(localSource);
            }
        }
        return result;
    }

    @Override
    public List<Data> getDeleteItemsOnlyExistLocalSource(List<Data> localSourceData, List<Data> remoteSourceData) {
        List<Data> result = null;
        if (localSourceData == null || localSourceData.size() == 0) {
            return result;
        }
        result = new ArrayList<>();
        // Without remote data, every deleted item with an empty remote id is returned.
        if (remoteSourceData == null || remoteSourceData.size() == 0) {
            for (Data localSource : localSourceData) {
                String remoteId = localSource.getRemoteId();
                if (TextUtils.isEmpty(remoteId) && localSource.isDeleted()) {
                    result.add(localSource);
                }
            }
            return result;
        }

        for (Data localSource : localSourceData) {
            boolean isCannotFindInOtherSource = true;
            for (Data remoteSource : remoteSourceData) {
                // Same rule as the updated case: an item that is not deleted or has a remote id
                // counts as found and is dropped; only deleted items with an empty remote id and
                // no remote match are returned.
                if (localSource.isDeleted() && TextUtils.isEmpty(localSource.getRemoteId())
                        && !TextUtils.equals(localSource.getRemoteId(), remoteSource.getRemoteId())) {
                    continue;
                }
                isCannotFindInOtherSource = false;
                break;
            }
            if (isCannotFindInOtherSource) {
                result.add(localSource);
            }
        }
        return result;
    }

    @Override
    public List<Data> getSource1NewItems(List<Data> localSourceData, List<Data> remoteSourceData) {
        List<Data> onlyExistLocalSource = null;
        if (localSourceData == null || localSourceData.size() == 0) {
            return onlyExistLocalSource;
        }
        // One timestamp is shared by the whole call, so the generated ids differ only by the index
        // step.
        long timeLong = System.currentTimeMillis();
        onlyExistLocalSource = new ArrayList<>();
        if (remoteSourceData == null || remoteSourceData.size() == 0) {
            int index = 0;
            for (Data sourceData : localSourceData) {
                // index counts every item, deleted ones included, so it starts at 1 and leaves
                // gaps where deleted items are skipped.
                index++;
                if (sourceData.isDeleted()) {
                    continue;
                }
                if (sourceData.getLocalId() == null || sourceData.getLocalId() == 0) {
                    // Example: timeLong 1000 for the third item gives 1000 + 3 * 100 = 1300. Items
                    // that already have a non-zero local id keep it.
                    sourceData.setLocalId(timeLong + index * 100);
                }
                onlyExistLocalSource.add(sourceData);
            }
            return onlyExistLocalSource;
        }
        int index = 0;
        for (Data localSource : localSourceData) {
            index++;
            boolean isCannotFindInRemoteSource = true;
            for (Data remoteSource : remoteSourceData) {
                // A deleted item, or one whose remote id matches some remote entry, is not new and
                // is left out.
                if (localSource.isDeleted() || TextUtils.equals(localSource.getRemoteId(), remoteSource.getRemoteId())) {
                    isCannotFindInRemoteSource = false;
                    break;
                }
                // The id is assigned during the scan, at the first remote entry that does not
                // match. An item matched further down the remote list may already have received a
                // generated id, while an item matched by the first remote entry gets none.
                if (localSource.getLocalId() == null || localSource.getLocalId() == 0) {
                    localSource.setLocalId(timeLong + index * 100);
                }
            }
            if (isCannotFindInRemoteSource) {
                onlyExistLocalSource.add(localSource);
            }
        }

        return onlyExistLocalSource;
    }

    @Override
    public List<Data> getSource1UpdatedItems(List<Data> localSourceData, List<Data> remoteSourceData) {
        List<Data> result = null;
        // Updated items need a counterpart on the remote side, so an empty list on either side
        // gives null.
        if (localSourceData == null || localSourceData.size() == 0
                || remoteSourceData == null || remoteSourceData.size() == 0) {
            return result;
        }
        result = new ArrayList<>();
        for (Data localSource : localSourceData) {
            for (Data remoteSource : remoteSourceData) {
                // Keeps only updated, not deleted local items whose remote id equals some remote
                // entry's. The break adds each local item at most once, even when several remote
                // entries share its id.
                if (localSource.isDeleted() || !localSource.isUpdated()
                        || !TextUtils.equals(localSource.getRemoteId(), remoteSource.getRemoteId())) {
                    continue;
                }
                result.add(localSource);
                break;
            }
        }
        return result;
    }

    @Override
    public List<Data> getSource1Deleted$Source2ExistItems(List<Data> source1Datas, List<Data> source2Datas) {
        List<Data> deleteItems = null;
        if (source1Datas == null || source1Datas.size() == 0
                || source2Datas == null || source2Datas.size() == 0) {
            return deleteItems;
        }
        deleteItems = new ArrayList<>();
        for (Data source1Data : source1Datas) {
            for (Data source2Data : source2Datas) {
                // Keeps deleted local items whose remote id appears on the remote side, each added
                // once because of the break.
                if (source1Data.isDeleted() && TextUtils.equals(source1Data.getRemoteId(), source2Data.getRemoteId())) {
                    deleteItems.add(source1Data);
                    break;
                }
            }
        }
        return deleteItems;
    }

    @Override
    public List<Data> resetItems(List<Data> datas) {
        // Each item's change state is reset in place and the same list is returned, so null or
        // empty input comes back unchanged.
        if (datas != null && datas.size() > 0) {
            for (Data data : datas) {
                data.resetState();
            }
        }
        return datas;
    }

    @Override
    public List<Data> getSource2UpdatedItems(List<Data> localSourceData, List<Data> remoteSourceData) {
        List<Data> result = null;
        if (localSourceData == null || localSourceData.size() == 0
                || remoteSourceData == null || remoteSourceData.size() == 0) {
            return result;
        }
        result = new ArrayList<>();
        // Iterates the remote list, so the returned items are remote objects, not local ones.
        for (Data remoteSource : remoteSourceData) {

            boolean isVersionChanged = false;
            for (Data localSource : localSourceData) {
                // A remote item qualifies when a local item with the same remote id has a
                // different version number, and it takes that local item's local id. Example:
                // remote {id "r1", version "2"} against local {id "r1", version "1", localId 7}
                // returns the remote item with localId 7.
                if (TextUtils.equals(remoteSource.getRemoteId(), localSource.getRemoteId())
                        && !TextUtils.equals(remoteSource.getVersionNumber(), localSource.getVersionNumber())) {
                    remoteSource.setLocalId(localSource.getLocalId());
                    isVersionChanged = true;
                    break;
                }
            }
            if (isVersionChanged) {
                result.add(remoteSource);
            }
        }

        return result;
    }

    /**
     * Declared final, like the updated variant below, so subclasses of this class cannot supply
     * these remote-missing groups; both always return null.
     */
    @Override
    public final List<Data> getSource1Deleted$Source2NotExistItems(List<Data> localSourceData, List<Data> remoteSourceData) {
        return null;
    }

    @Override
    public final List<Data> getSource1Updated$Source2NotExistItems(List<Data> localSourceData, List<Data> remoteSourceData) {
        return null;
    }
}
