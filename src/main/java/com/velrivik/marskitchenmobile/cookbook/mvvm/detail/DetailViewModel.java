/*
 * Drives a recipe detail screen. It holds the menu being shown, loads that menu's material and
 * steps, and collects, uncollects or deletes it through the MenuDataHelp singleton. Each outcome
 * is reported by setting a value on one of five LiveData fields. syncStateDatas is the entry
 * point: it clears both load flags, publishes a sync event and starts both loads, and once both
 * loads have reported, loadFinish calls postFinallyState. Collection state comes from matching the
 * menu against the helper's cache, and setOperateMenu uses the same cache to copy in the remote id
 * that cancelling needs.
 */
package com.velrivik.marskitchenmobile.cookbook.mvvm.detail;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;
import android.util.Log;

import com.velrivik.business.basemvvm.StateViewModel;
import com.velrivik.business.constant.CommonConstants;
import com.velrivik.business.event.CommonEvent;
import com.velrivik.common.utils.CollectionUtils;
import com.velrivik.common.utils.NetworkUtils;
import com.velrivik.common.utils.ObjectUtils;
import com.velrivik.datas.db.menu.Menu;
import com.velrivik.datas.sync.help.MenuDataHelp;
import com.velrivik.datas.sync.listener.ISuccessListener;
import com.velrivik.datas.sync.listener.SimpleSuccessListener;
import com.velrivik.datas.sync.model.OpException;
import com.velrivik.datas.sync.model.OpSuccessResult;
import com.velrivik.marskitchenmobile.cookbook.mvvm.detail.event.CollectionEvent;
import com.velrivik.marskitchenmobile.cookbook.mvvm.detail.event.LoadMaterialEvent;
import com.velrivik.marskitchenmobile.cookbook.mvvm.detail.event.LoadStepEvent;
import com.velrivik.marskitchenmobile.cookbook.mvvm.recommend.event.SyncMenuEvent;

import java.util.List;

public class DetailViewModel extends StateViewModel {
    private static final String TAG = DetailViewModel.class.getSimpleName();

    /**
     * Set by onLoadMenuStep and onLoadMenuMaterial and cleared by syncStateDatas; the finish state
     * is posted only while both are true.
     */
    private boolean mLoadStep;
    private boolean mLoadMaterial;

    /**
     * 数据来源
     */
    private int mSource = CommonConstants.MENU_DETAIL_FROM_MY_COOK_FRAGMENT;
    /**
     * The load, collection and delete methods read this without a null check, so it must be set
     * before they run.
     */
    private Menu mOperateMenu;
    private MutableLiveData<CommonEvent> mDeleteEventLiveData = new MutableLiveData<>();
    /**
     * The helper's cache is what hasCollected and setOperateMenu search to decide collection
     * state.
     */
    private MenuDataHelp mMenuMarsDataHelper = MenuDataHelp.getInstance();
    private MutableLiveData<LoadStepEvent> mLoadStepEventLiveData = new MutableLiveData<>();
    private MutableLiveData<CollectionEvent> mCollectionEventLiveData = new MutableLiveData<>();
    private MutableLiveData<LoadMaterialEvent> mLoadMaterialEventLiveData = new MutableLiveData<>();
    private MutableLiveData<SyncMenuEvent> mSyncEventLiveData = new MutableLiveData<>();

    public DetailViewModel(Application application) {
        super(application);
    }

    public void setSource(int source) {
        mSource = source;
    }

    public int getSource() {
        return mSource;
    }

    public Menu getOperateMenu() {
        return mOperateMenu;
    }

    public void setOperateMenu(Menu operateMenu) {
        this.mOperateMenu = operateMenu;
        // Only a menu already found in the cache gets its remote id replaced. The match here is by
        // name or image URI, and when several entries match, the last one's remote id is kept.
        // cancelMenuCollection needs this id.
        if (mOperateMenu != null && hasCollected()) {
            List<Menu> cacheRefreshDatas =
                mMenuMarsDataHelper.getCache();
            for (Menu menu : cacheRefreshDatas) {
                if (TextUtils.equals(menu.getMenuName(), mOperateMenu.getMenuName()) ||
                    TextUtils.equals(menu.getMenuImageUri(), mOperateMenu.getMenuImageUri())) {
                    mOperateMenu.setRemoteId(menu.getRemoteId());
                }
            }
        }
    }

    public MutableLiveData<LoadMaterialEvent> getLoadMaterialEventLiveData() {
        return mLoadMaterialEventLiveData;
    }

    public MutableLiveData<LoadStepEvent> getLoadStepEventLiveData() {
        return mLoadStepEventLiveData;
    }

    public MutableLiveData<CollectionEvent> getCollectionEventLiveData() {
        return mCollectionEventLiveData;
    }

    public MutableLiveData<CommonEvent> getDeleteEventLiveData() {
        return mDeleteEventLiveData;
    }

    public MutableLiveData<SyncMenuEvent> getSyncEventLiveData() {
        return mSyncEventLiveData;
    }

    /**
     * 加载原材料
     */
    public void loadMenuMaterial() {
        // Offline still reports success, with status 1 and whatever material the menu already
        // holds, so this load still counts toward finishing.
        if (!NetworkUtils.isConnected()) {
            onLoadMenuMaterial(true, 1);
            return;
        }
        // Material already present is reused with status 0. After a fetch, onLoadMenuMaterial
        // reads the material from mOperateMenu, not from the callback result.
        if (ObjectUtils.nonNull(mOperateMenu.getMenuMaterial())) {
            onLoadMenuMaterial(true, 0);
        } else {
            mMenuMarsDataHelper.getMenuMaterial(mOperateMenu, new SimpleSuccessListener<Menu>() {
                @Override
                public void onSuccess(OpSuccessResult<Menu> result) {
                    Log.d(TAG, "loadMenuMaterial result:" + result);
                    onLoadMenuMaterial(true, 0);
                }

                @Override
                public void onFail(OpException e) {
                    onLoadMenuMaterial(false, 2);
                }
            });
        }
    }

    /**
     * The flag is set before loadFinish so this load counts. Callers pass 0 when the material is
     * present or fetched, 1 when offline and 2 when the fetch failed; the attached material may be
     * null.
     */
    private void onLoadMenuMaterial(boolean isSuccess, int statusCode) {
        mLoadMaterial = true;
        loadFinish();
        LoadMaterialEvent event = new LoadMaterialEvent();
        event.setSuccess(isSuccess);
        event.setStatusCode(statusCode);
        event.setMaterial(mOperateMenu.getMenuMaterial());
        mLoadMaterialEventLiveData.setValue(event);
    }

    /**
     * 加载菜谱步骤
     */
    public void loadMenuStep() {
        if (!NetworkUtils.isConnected()) {
            onLoadMenuStep(true, 1);
            return;
        }
        // Steps count as present only when the list is non-empty, so an empty list triggers a
        // fetch. The status codes are the same as in loadMenuMaterial.
        if (CollectionUtils.nonEmpty(mOperateMenu.getMenuStepList())) {
            onLoadMenuStep(true, 0);
        } else {
            mMenuMarsDataHelper.getMenuStep(mOperateMenu, new ISuccessListener<Menu>() {
                @Override
                public void onSuccess(OpSuccessResult<Menu> result) {
                    Log.d(TAG, "loadMenuMaterial result:" + result);
                    onLoadMenuStep(true, 0);
                }

                @Override
                public void onFail(OpException e) {
                    onLoadMenuStep(false, 2);
                }
            });
        }
    }

    private void onLoadMenuStep(boolean isSuccess, int statusCode) {
        mLoadStep = true;
        loadFinish();
        LoadStepEvent event = new LoadStepEvent();
        event.setMenuSteps(mOperateMenu.getMenuStepList());
        event.setSuccess(isSuccess);
        event.setStatusCode(statusCode);
        mLoadStepEventLiveData.setValue(event);
    }

    /**
     * For example, if the material report arrives first, only mLoadMaterial is true and nothing is
     * posted; the step report then completes the pair. Both flags stay true until syncStateDatas
     * resets them, so any later report posts again.
     */
    private synchronized void loadFinish() {
        if (mLoadStep && mLoadMaterial) {
            postFinallyState();
        }
    }

    /**
     * 取消收藏
     */
    public void cancelMenuCollection() {
        // isCollect false marks this as a cancel. Offline, the event is published exactly as
        // created.
        final CollectionEvent collectionEvent = new CollectionEvent(false);
        if (!NetworkUtils.isConnected()) {
            mCollectionEventLiveData.setValue(collectionEvent);
            return;
        }
        // Without a remote id, status 2 is reported and the helper is never called.
        if (TextUtils.isEmpty(mOperateMenu.getRemoteId())) {
            collectionEvent.setStatusCode(2);
            mCollectionEventLiveData.setValue(collectionEvent);
            return;
        }
        mMenuMarsDataHelper.delete(mOperateMenu, new ISuccessListener<Menu>() {
            @Override
            public void onSuccess(OpSuccessResult<Menu> result) {
                collectionEvent.setSuccess(true);
                mCollectionEventLiveData.setValue(collectionEvent);
            }

            @Override
            public void onFail(OpException e) {
                collectionEvent.setStatusCode(2);
                mCollectionEventLiveData.setValue(collectionEvent);
            }
        });
    }

    /**
     * Uses the same helper delete as cancelMenuCollection but skips the remote id check and
     * reports a plain CommonEvent. Offline it sends an unmodified event, success sets the success
     * flag, and failure sets status 2.
     */
    public void deleteMenu() {
        if (!NetworkUtils.isConnected()) {
            mDeleteEventLiveData.setValue(new CommonEvent());
            return;
        }
        mMenuMarsDataHelper.delete(mOperateMenu, new ISuccessListener<Menu>() {
            @Override
            public void onSuccess(OpSuccessResult<Menu> result) {
                CommonEvent event = new CommonEvent();
                event.setSuccess(true);
                mDeleteEventLiveData.setValue(event);
            }

            @Override
            public void onFail(OpException e) {
                CommonEvent event = new CommonEvent();
                event.setStatusCode(2);
                mDeleteEventLiveData.setValue(event);
            }
        });
    }

    /**
     * 收藏菜谱
     */
    public void collectMenu() {
        // Mirrors cancelMenuCollection with isCollect true, calling insert with no remote id
        // precondition.
        final CollectionEvent collectionEvent = new CollectionEvent(true);
        if (!NetworkUtils.isConnected()) {
            mCollectionEventLiveData.setValue(collectionEvent);
            return;
        }
        mMenuMarsDataHelper.insert(mOperateMenu, new ISuccessListener<Menu>() {
            @Override
            public void onSuccess(OpSuccessResult<Menu> result) {
                collectionEvent.setSuccess(true);
                mCollectionEventLiveData.setValue(collectionEvent);
            }

            @Override
            public void onFail(OpException e) {
                collectionEvent.setStatusCode(2);
                mCollectionEventLiveData.setValue(collectionEvent);
            }
        });
    }

    /**
     * Both flags are reset first so that the finish state waits for this round's two reports. With
     * a null menu no load starts, and postFinallyState is not reached from here.
     */
    public void syncStateDatas() {
        mLoadMaterial = false;
        mLoadStep = false;
        // A screen opened from recommend gets its collected state computed from the cache; other
        // sources publish the menu with both constructor flags false.
        if (isFromRecommend()) {
            syncRecommendStateDatas();
        } else {
            SyncMenuEvent event = new SyncMenuEvent(false, false);
            event.setData(mOperateMenu);
            mSyncEventLiveData.setValue(event);
        }
        if (mOperateMenu != null) {
            loadMenuMaterial();
            loadMenuStep();
        }
    }


    /**
     * 同步推荐的状态数据
     */
    private void syncRecommendStateDatas() {
        SyncMenuEvent event = new SyncMenuEvent();
        event.setData(mOperateMenu);
        event.setFromRecommend(true);
        // The null check must come first because hasCollected reads the menu's fields; a null menu
        // is reported as not collected.
        if (mOperateMenu != null && hasCollected()) {
            event.setCollected(true);
        } else {
            event.setCollected(false);
        }

        mSyncEventLiveData.setValue(event);
    }

    public boolean isFromRecommend() {
        return mSource == CommonConstants.MENU_DETAIL_FROM_RECOMMEND_FRAGMENT;
    }

    /**
     * Any cache entry sharing the remote id, menu id or image URI counts as a match.
     * TextUtils.equals treats two nulls as equal, so two entries with no remote id also match. A
     * null or empty cache means not collected.
     */
    public boolean hasCollected() {
        List<Menu> cacheRefreshDatas = mMenuMarsDataHelper.getCache();
        if (cacheRefreshDatas != null && cacheRefreshDatas.size() > 0) {
            for (Menu menu : cacheRefreshDatas) {
                if (TextUtils.equals(menu.getRemoteId(), mOperateMenu.getRemoteId()) ||
                    TextUtils.equals(menu.getMenuId(), mOperateMenu.getMenuId()) ||
                    TextUtils.equals(menu.getMenuImageUri(), mOperateMenu.getMenuImageUri())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Toggles the state: a menu found in the cache is uncollected, otherwise it is collected.
     */
    public void handleCollection() {
        if (hasCollected()) {
            cancelMenuCollection();
        } else {
            collectMenu();
        }
    }
}
