/*
 * Shows one menu's cover, name, materials and steps, and lets the user collect or delete the menu
 * from the title bar. initViewModel reads the menu and its source from the intent into
 * DetailViewModel. initData and refreshing both call syncStateDatas, whose results arrive through
 * LiveData observers registered in initListener: a sync event sets the title, cover and right-hand
 * icon, and separate events fill in materials and steps. The right title-bar view either toggles
 * collection (recommend source) or asks for confirmation and deletes the menu, finishing the
 * activity on success. Scrolling switches the title bar between light and dark mode once the cover
 * has scrolled under it.
 */
package com.velrivik.marskitchenmobile.cookbook.mvvm.detail;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.velrivik.business.activity.AbsBaseStateActivity;
import com.velrivik.business.constant.CommonConstants;
import com.velrivik.business.event.CommonEvent;
import com.velrivik.business.event.StateEvent;
import com.velrivik.business.utils.GlobalToast;
import com.velrivik.business.utils.LogUtils;
import com.velrivik.business.widget.CommonTitleBar;
import com.velrivik.business.widget.dialog.CommonDialogBuilder;
import com.velrivik.datas.db.menu.Menu;
import com.velrivik.datas.db.menu.MenuStep;
import com.velrivik.dialog.CommonDialog;
import com.velrivik.marskitchenmobile.cookbook.R;
import com.velrivik.marskitchenmobile.cookbook.mvvm.detail.adapter.StepAdapter;
import com.velrivik.marskitchenmobile.cookbook.mvvm.detail.event.CollectionEvent;
import com.velrivik.marskitchenmobile.cookbook.mvvm.detail.event.LoadMaterialEvent;
import com.velrivik.marskitchenmobile.cookbook.mvvm.detail.event.LoadStepEvent;
import com.velrivik.marskitchenmobile.cookbook.mvvm.recommend.event.SyncMenuEvent;
import com.velrivik.marskitchenmobile.cookbook.widget.dialog.CookbookScaleFragment;

import java.util.List;
import java.util.Map;
import java.util.Set;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class DetailActivity extends AbsBaseStateActivity {
    /**
     * Created in initViewModel; every observer and click handler below reads it.
     */
    private DetailViewModel mModel;

    private CookbookScaleFragment mScaleFragment;
    private RecyclerView mDetailRv;
    private StepAdapter mStepAdapter;
    private ImageView mDetailIvCover;
    private TextView mDetailTvMaterial;
    private TextView mDetailTvName;
    private CommonDialog mTipDialog;

    @Override
    protected void initViewModel() {
        // The model is built even when the intent or bundle is missing, so the early returns below
        // leave it without a menu or source being set.
        mModel = new DetailViewModel(getApplication());
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Bundle params = intent.getBundleExtra("BUNDLE_PARAM");
        if (params == null) {
            return;
        }
        Menu menu = params.getParcelable("MENU_DETAIL_MENU");
        // A bundle without a source key is treated as coming from the my-cook fragment.
        int source = params.getInt("MENU_DETAIL_FROM", CommonConstants.MENU_DETAIL_FROM_MY_COOK_FRAGMENT);

        mModel.setOperateMenu(menu);
        mModel.setSource(source);

        LogUtils.d(TAG, "mSource: " + source + "\nmMenu: " + menu);
    }

    @Override
    protected LiveData<StateEvent> provideStateLiveDate() {
        return mModel.getStateEventMutableLiveData();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_detail;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mCommonTitleBar = (CommonTitleBar) findView(R.id.detail_ctb);
        mCommonTitleBar.setRightTextViewVisible();

        // Initial title only; updateLayout(Menu) replaces it according to the source once the sync
        // event arrives.
        mCommonTitleBar.setTitle("每日推荐");

        mDetailRv = (RecyclerView) findView(R.id.detail_rv_step);
        mDetailRv.setLayoutManager(new LinearLayoutManager(this));
        mDetailRv.setHasFixedSize(true);
        mStepAdapter = new StepAdapter(R.layout.layout_item_detail_step);
        mStepAdapter.openLoadAnimation(2);

        // The header is inflated against the list's parent with attachToRoot false, so its layout
        // params come from that parent while the adapter attaches the view.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_header_cookbook_detail, ((ViewGroup) mDetailRv.getParent()), false);
        mStepAdapter.setHeaderView(view);
        mStepAdapter.setPreLoadNumber(1);
        // The cover, material and name views live inside the header, so they are looked up on the
        // header view, not on the activity.
        mDetailIvCover = (ImageView) view.findViewById(R.id.detail_iv_cover);
        mDetailTvMaterial = (TextView) view.findViewById(R.id.detail_tv_material_content);
        mDetailTvName = (TextView) view.findViewById(R.id.detail_tv_name);
        mStepAdapter.bindToRecyclerView(mDetailRv);
    }

    @Override
    protected void initRefreshLayout() {
        mRefreshLayout = (SmoothRefreshLayout) findView(R.id.smooth_refresh_layout);
    }

    @Override
    protected void initListener() {
        super.initListener();

        mModel.getLoadMaterialEventLiveData().observe(this, new Observer<LoadMaterialEvent>() {
            @Override
            public void onChanged(LoadMaterialEvent loadMaterialEvent) {
                // An offline failure (status 1) shows the offline toast, and any other failure
                // shows the server-failure toast. The material text is left as it was.
                if (loadMaterialEvent == null) {
                    return;
                }
                if (!loadMaterialEvent.isSuccess()) {
                    if (loadMaterialEvent.getStatusCode() == 1) {
                        GlobalToast.showOfflineToast();
                    } else {
                        GlobalToast.toast(R.string.global_connect_server_failure);
                    }
                    return;
                }
                // Each entry becomes key(value) followed by 、, so entries a→1 and b→2 give
                // a(1)、b(2), in the map's iteration order. An empty map sets empty text, while a
                // null material or map leaves the view as it was.
                StringBuilder builder = new StringBuilder();
                if (loadMaterialEvent.getMaterial() != null) {
                    Map<String, String> map = loadMaterialEvent.getMaterial().getMenuMaterialMap();
                    if (map != null) {
                        Set<Map.Entry<String, String>> set = map.entrySet();
                        for (Map.Entry entry : set) {
                            builder.append(entry.getKey());
                            builder.append("(");
                            builder.append(entry.getValue());
                            builder.append(")");
                            builder.append("、");
                        }

                        // Removing one char strips the trailing 、, because it is a single Java
                        // char. The guard skips this when the map was empty.
                        if (!TextUtils.isEmpty(builder)) {
                            builder.deleteCharAt(builder.length() - 1);
                        }

                        mDetailTvMaterial.setText(builder.toString());
                    }
                }
            }
        });
        mModel.getLoadStepEventLiveData().observe(this, new Observer<LoadStepEvent>() {
            @Override
            public void onChanged(LoadStepEvent loadStepEvent) {
                if (loadStepEvent == null) {
                    return;
                }
                // A failed step load returns here without a toast and leaves the current steps in
                // place.
                if (!loadStepEvent.isSuccess()) {
                    return;
                }
                if (!loadStepEvent.isSuccess()) {
                    if (loadStepEvent.getStatusCode() == 1) {
                        GlobalToast.showOfflineToast();
                    } else {
                        GlobalToast.toast(R.string.global_connect_server_failure);
                    }
                    return;
                }
                // setNewData replaces the whole step list below the header.
                mStepAdapter.setNewData(loadStepEvent.getMenuSteps());
            }
        });
        mModel.getCollectionEventLiveData().observe(this, new Observer<CollectionEvent>() {
            @Override
            public void onChanged(CollectionEvent collectionEvent) {
                if (collectionEvent == null) {
                    return;
                }
                // isCollect tells whether the request was to collect or to cancel. Only a
                // successful request changes the title-bar icon, and status 1 again means offline.
                if (collectionEvent.isCollect()) {
                    if (collectionEvent.isSuccess()) {
                        GlobalToast.toast(R.string.cookbook_collect_success);
                        // Passing true fits here, because handleCollection is reached only for the
                        // recommend source.
                        updateLayout(true, true);
                    } else {
                        if (collectionEvent.getStatusCode() == 1) {
                            GlobalToast.showOfflineToast();
                        } else {
                            GlobalToast.toast(R.string.cookbook_collect_failed);
                        }
                    }
                } else {
                    if (collectionEvent.isSuccess()) {
                        GlobalToast.toast(R.string.cookbook_cancel_collect_success);
                        updateLayout(true, false);
                    } else {
                        if (collectionEvent.getStatusCode() == 1) {
                            GlobalToast.showOfflineToast();
                        } else {
                            GlobalToast.toast(R.string.cookbook_cancel_collect_failed);
                        }
                    }
                }
            }
        });

        mModel.getDeleteEventLiveData().observe(this, new Observer<CommonEvent>() {
            @Override
            public void onChanged(CommonEvent commonEvent) {
                if (commonEvent == null) {
                    return;
                }
                if (commonEvent.isSuccess()) {
                    GlobalToast.toast(R.string.global_delete_success);
                    // Finishing closes the detail screen of a menu that was just deleted; a
                    // failure keeps the screen open.
                    finish();
                } else {
                    if (commonEvent.getStatusCode() == 1) {
                        GlobalToast.showOfflineToast();
                    } else {
                        GlobalToast.toast(R.string.cookbook_delete_failed);
                    }
                }
            }
        });

        mStepAdapter.setClickImageListener(new StepAdapter.OnClickImageListener() {
            @Override
            public void onClickImage(List<MenuStep> menuSteps, int position) {
                LogUtils.d(TAG, "position:" + position);
                // Opens the step images at the clicked step.
                showScaleFragment(menuSteps, position);
            }
        });
        mDetailRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Running sum of vertical scroll since the listener was added. It is clamped at zero
            // so that an upward scroll past the top cannot drive it below zero.
            private int totalDy = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int mTitleHeight = mCommonTitleBar.getHeight();
                int scrollOffset = mDetailIvCover.getHeight();
                totalDy += dy;
                if (totalDy < 0) {
                    totalDy = 0;
                }
                // Light mode lasts while part of the cover still shows below the title bar. With a
                // 600px cover and a 150px title bar, scrolls up to 450px stay light and anything
                // beyond is dark. Both heights are read on every call, so layout changes take
                // effect at the next scroll.
                if (totalDy <= scrollOffset - mTitleHeight) {
                    enableLightMode();
                } else {
                    enableDarkMode();
                }
            }
        });

        mModel.getSyncEventLiveData().observe(this, new Observer<SyncMenuEvent>() {
            @Override
            public void onChanged(SyncMenuEvent syncMenuEvent) {
                if (syncMenuEvent == null) {
                    return;
                }
                // The boolean update sets the right icon first. The menu update then sets the
                // title, cover and name; a null menu still updates the title.
                updateLayout(syncMenuEvent.isFromRecommend(), syncMenuEvent.isCollected());
                updateLayout(syncMenuEvent.getData());
            }
        });
    }

    private void updateLayout(Menu menu) {
        if (!mModel.isFromRecommend()) {
            mCommonTitleBar.setTitle("我的菜谱");
        } else {
            mCommonTitleBar.setTitle("每日推荐");
        }
        // Glide loads the cover asynchronously and ties the request to this activity's lifecycle.
        if (menu != null) {
            Glide
                    .with(this)
                    .load(menu.getMenuImageUri())
                    .into(mDetailIvCover);
            mDetailTvName.setText(menu.getMenuName());
        }
    }

    /**
     * For the recommend source, the collect icon and text follow isCollected. Otherwise only the
     * icon switches to delete, and the right text is not changed.
     */
    private void updateLayout(boolean fromRecommend, boolean isCollected) {
        if (fromRecommend) {
            if (isCollected) {
                mCommonTitleBar.setRightImageView(R.mipmap.ic_collected);
                mCommonTitleBar.setRightText(R.string.cookbook_collected);
            } else {
                mCommonTitleBar.setRightImageView(R.mipmap.ic_collect_ready);
                mCommonTitleBar.setRightText(R.string.cookbook_collect);
            }
        } else {
            mCommonTitleBar.setRightImageView(R.mipmap.ic_delete);
        }
    }

    /**
     * Confirming dismisses the dialog and asks the model to delete. The outcome comes back through
     * the delete-event observer, which finishes the activity on success.
     */
    protected void showDeleteTip() {
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setLeftBtnText(getResources().getString(R.string.global_consider));
        builder.setRightBtnText(getResources().getString(R.string.global_delete));
        builder.setContentText("该菜谱将从我的菜谱中删除");
        builder.setTitleText("您真的要删除该菜谱吗？");
        builder.setLeftBtnText("再考虑下");
        builder.setRightBtnText("删除");
        final QMUIDialog qmuiDialog = builder.create(com.qmuiteam.qmui.R.style.QMUI_Dialog);
        builder.setOnClickDialogChildListener(new CommonDialogBuilder.OnClickDialogChildListener() {
            @Override
            public void onCancel() {
                qmuiDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                qmuiDialog.dismiss();
                mModel.deleteMenu();

            }
        });
        qmuiDialog.show();
    }

    private void showScaleFragment(List<MenuStep> menuSteps, int position) {
        // A new fragment is created on every click and shown with the class's simple name as its
        // tag. The clicked position minus one becomes the step index, so position 1 opens step 0.
        mScaleFragment = CookbookScaleFragment.newInstance();
        mScaleFragment.setMenuStepDatas(menuSteps);
        mScaleFragment.setCurrentStepPosition(position - 1);
        mScaleFragment.show(getSupportFragmentManager(), CookbookScaleFragment.class.getSimpleName());
    }

    @Override
    protected void initData(Bundle bundle) {
        // Initial load and pull-to-refresh go through the same model call.
        mModel.syncStateDatas();
    }

    @Override
    protected void refreshing() {
        mModel.syncStateDatas();
    }

    @Override
    protected void onTitleBarRightViewClick() {
        // The right view's action depends on the source: collect or uncollect for recommended
        // menus, delete for the user's own.
        if (mModel.isFromRecommend()) {
            mModel.handleCollection();
        } else {
            showDeleteTip();
        }
    }

    @Override
    public int getDarkModeRightColor() {
        // A collected recommended menu keeps a red right-hand color in both modes; otherwise the
        // base class color applies.
        if (mModel.isFromRecommend() && mModel.hasCollected()) {
            return Color.RED;
        }
        return super.getDarkModeRightColor();
    }

    @Override
    public int getLightModeRightColor() {
        if (mModel.isFromRecommend() && mModel.hasCollected()) {
            return Color.RED;
        }
        return super.getLightModeRightColor();
    }
}
