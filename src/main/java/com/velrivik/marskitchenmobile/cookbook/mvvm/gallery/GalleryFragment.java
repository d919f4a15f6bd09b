/*
 * Hosts the recipe picture gallery: a list with a header row whose four text views pick a filter,
 * add pictures, toggle edit/delete and cancel editing. User actions call into GalleryViewModel,
 * and the results come back through LiveData streams observed in initListener. Those streams
 * refresh the adapter, switch edit mode, show toasts, or show and hide a loading dialog. The
 * header's filter label doubles as the current filter: loadPictures reads its text, so every
 * reload (after an upload, a delete, a data update or a pull-to-refresh) uses whichever condition
 * is shown. Hook order matters: the view model and the injected adapter must exist before
 * initRecyclerView, and the header views must exist before initListener.
 */
package com.velrivik.marskitchenmobile.cookbook.mvvm.gallery;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.isseiaoki.simplecropview.FreeCropImageView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.popup.QMUIListPopup;
import com.velrivik.business.constant.CommonConstants;
import com.velrivik.business.event.CommonEvent;
import com.velrivik.business.event.LoadEvent;
import com.velrivik.business.event.LoadingEvent;
import com.velrivik.business.event.SelectEvent;
import com.velrivik.business.event.StateEvent;
import com.velrivik.business.event.data.GalleryDataUpdateEvent;
import com.velrivik.business.imageloader.GlideImageLoader;
import com.velrivik.business.utils.GlobalToast;
import com.velrivik.business.utils.LogUtils;
import com.velrivik.common.utils.NetworkUtils;
import com.velrivik.datas.db.gallery.Picture;
import com.velrivik.marskitchenmobile.cookbook.R;
import com.velrivik.marskitchenmobile.cookbook.model.PictureWrapper;
import com.velrivik.marskitchenmobile.cookbook.mvvm.AbsBaseCookbookFragment;
import com.velrivik.marskitchenmobile.cookbook.mvvm.gallery.adapter.GalleryRvAdapter;
import com.velrivik.marskitchenmobile.cookbook.mvvm.gallery.event.LoadPictureEvent;
import com.velrivik.marskitchenmobile.cookbook.mvvm.gallery.event.SelectPictureEvent;
import com.velrivik.marskitchenmobile.cookbook.widget.dialog.GalleryScaleFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class GalleryFragment extends AbsBaseCookbookFragment<Picture> implements View.OnClickListener {
    /**
     * Created in initViewModel; every observer, click handler and loadPictures call goes through
     * it, so it must be set before initRecyclerView reads its list items.
     */
    private GalleryViewModel mModel;

    /**
     * Backs the filter popup with the view model's list items; it is built together with the popup
     * on first use and read again in the item click to get the chosen condition.
     */
    private ArrayAdapter<String> mTimeFilterAdapter;
    private QMUIListPopup mListPopup;

    private TextView mRvHeaderTvSelectPicture;

    /**
     * Created on the first non-terminal loading event and reused for every later one.
     */
    private QMUITipDialog mLoadingDialog;

    /**
     * Filled through the injector before the view hooks run; it holds the list data, the editing
     * flag and the header row.
     */
    @Inject
    public GalleryRvAdapter mGalleryRvAdapter;

    /**
     * The injector factory calls this no-argument constructor and only afterwards writes the
     * injected fields, so nothing injected is usable here.
     */
    @Inject
    public GalleryFragment() {
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // Binds an inherited view field that the base class works with to this layout's own id;
        // the refresh layout and empty view below follow the same pattern.
        mDetachedAllAccountView = findView(R.id.cookbook_empty);
    }

    @Override
    protected void initRefreshLayout() {
        mRefreshLayout = findView(R.id.smooth_refresh_layout);
    }

    @Override
    protected void initEmptyView() {
        mQMUIEmptyView = findView(R.id.qmui_empty_view);
    }

    @Override
    protected void initRecyclerView() {
        mRecyclerView = findView(R.id.cookbook_gallery_recycle_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // Inflated against the list's parent with attachToRoot false so its layout params resolve,
        // then handed to the adapter as a header row instead of being added to the parent.
        View headerView = LayoutInflater.from(_mActivity).inflate(R.layout.layout_gallery_rv_header, ((ViewGroup)mRecyclerView.getParent()), false);
        mGalleryRvAdapter.setHeaderView(headerView);
        mRecyclerView.setHasFixedSize(true);
        mGalleryRvAdapter.bindToRecyclerView(mRecyclerView);

        // The four header controls are looked up in the inflated header, not the fragment root,
        // because they live inside the adapter's header row.
        mRvHeaderTvSelectPicture = headerView.findViewById(R.id.gallery_header_tv_select_picture);
        mRvHeaderTvAddPicture = headerView.findViewById(R.id.gallery_header_tv_add);
        mRvHeaderTvEditDelete = headerView.findViewById(R.id.gallery_header_tv_edit_delete);
        mRvHeaderTvCancel = headerView.findViewById(R.id.gallery_header_tv_cancel);
        // Seeds the filter label with the first list item, so the first loadPictures uses that
        // condition; the list must not be empty or get(0) throws.
        mRvHeaderTvSelectPicture.setText(mModel.getListItems().get(0));
    }

    @Override
    protected void initListener() {
        super.initListener();
        mRvHeaderTvSelectPicture.setOnClickListener(this);
        mRvHeaderTvAddPicture.setOnClickListener(this);
        mRvHeaderTvEditDelete.setOnClickListener(this);
        mRvHeaderTvCancel.setOnClickListener(this);

        // Null values and LoadEvents of any other type fail the instanceof check and are dropped.
        // Each accepted load leaves edit mode first, so a reload never keeps the header in its
        // edit state.
        mModel.getLoadEventLiveData().observe(this, new Observer<LoadEvent<PictureWrapper>>() {
            @Override
            public void onChanged(@Nullable LoadEvent<PictureWrapper> loadPictureEvent) {
                if (!(loadPictureEvent instanceof LoadPictureEvent)) {
                    return;
                }
                //取消编辑模式
                updateEditDeleteView(false);
                LoadPictureEvent event = (LoadPictureEvent) loadPictureEvent;
                updateUI(event);
            }
        });

        // Reloads after both success and failure so the list matches the stored pictures; on
        // failure the toast tells offline apart from a server error.
        mModel.getInsertEventLiveData().observe(this, new Observer<CommonEvent>() {
            @Override
            public void onChanged(@Nullable CommonEvent commonEvent) {
                if (commonEvent == null) {
                    return;
                }
                if (commonEvent.isSuccess()) {
                    GlobalToast.toast("上传成功");
                    loadPictures();
                } else {
                    loadPictures();
                    if (commonEvent.isOffline()) {
                        GlobalToast.showOfflineToast();
                    } else {
                        GlobalToast.showServerErrorToast();
                    }
                }
            }
        });

        // Answers refreshDatasForSelectable: the header and the adapter switch to the event's
        // selected state, any earlier selection is cleared, and the adapter gets the rewrapped
        // data.
        mModel.getSelectedEventLiveData().observe(this, new Observer<SelectEvent<PictureWrapper>>() {
            @Override
            public void onChanged(@Nullable SelectEvent<PictureWrapper> selectPictureEvent) {
                if (!(selectPictureEvent instanceof SelectPictureEvent)) {
                    return;
                }
                SelectPictureEvent event = (SelectPictureEvent) selectPictureEvent;
                updateEditDeleteView(event.isSelected());
                clearSelectedItems();
                Glide.with(_mActivity).onDestroy();
                mGalleryRvAdapter.setEditing(event.isSelected());
                mGalleryRvAdapter.setNewData(event.getDatas());
            }
        });

        // Whatever the outcome, the selection is cleared and the list reloaded, so the shown
        // pictures reflect what actually remains; only a null event is skipped.
        mModel.getDeleteEventLiveData().observe(this, new Observer<CommonEvent>() {
            @Override
            public void onChanged(@Nullable CommonEvent commonEvent) {
                LogUtils.d(TAG, "删除操作" + commonEvent);
                if (commonEvent == null) {
                    return;
                }
                if (commonEvent.isSuccess()) {
                    GlobalToast.toast("删除成功");
                } else {
                    if (commonEvent.isOffline()) {
                        GlobalToast.showOfflineToast();
                    } else {
                        GlobalToast.showServerErrorToast();
                    }
                }
                clearSelectedItems();
                loadPictures();
            }
        });

        // Any value, null included, triggers a reload with the current filter.
        mModel.getDataUpdateEventMutableLiveData().observe(this, new Observer<GalleryDataUpdateEvent>() {
            @Override
            public void onChanged(@Nullable GalleryDataUpdateEvent galleryDataUpdateEvent) {
                loadPictures();
            }
        });

        // A terminal event closes the dialog and any other event opens it; repeated non-terminal
        // events reuse the one dialog instance.
        mModel.getLoadingEventMutableLiveData().observe(this, new Observer<LoadingEvent>() {
            @Override
            public void onChanged(@Nullable LoadingEvent loadingEvent) {
                if (loadingEvent == null) {
                    return;
                }
                if (loadingEvent.isTerminal()) {
                    dismissLoadingDialog();
                } else {
                    showLoadingDialog();
                }
            }
        });
        
        // Forwards each tick or untick to the inherited handleData together with the picture it
        // concerns.
        mGalleryRvAdapter.setOnPictureSelectedListener(new GalleryRvAdapter.OnPictureSelectedListener() {
            @Override
            public void onPictureSelected(Picture picture, boolean isSelected) {
                handleData(picture, isSelected);
            }
        });

        // Opens GalleryScaleFragment as a dialog with the whole list and the tapped position,
        // shown through the child fragment manager so it belongs to this fragment.
        mGalleryRvAdapter.setOnPictureScaleListener(new GalleryRvAdapter.OnPictureScaleListener() {
            @Override
            public void onPictureScale(List<Picture> datas, int position) {
                LogUtils.d(TAG, "onPictureScale " + datas);
                LogUtils.d(TAG, "onPictureScale " + position);
                GalleryScaleFragment fragment = GalleryScaleFragment.newInstance();
                fragment.setPictureList(datas);
                fragment.setCurrentPosition(position);
                fragment.show(getChildFragmentManager(), GalleryScaleFragment.class.getSimpleName());
            }
        });
    }

    private void dismissLoadingDialog() {
        // Skips a dialog that was never created or is already hidden.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    private void showLoadingDialog() {
        // Needs getContext and getResources, which the LiveData observer only reaches while this
        // fragment is started.
        if (mLoadingDialog == null) {
            mLoadingDialog = new QMUITipDialog.Builder(getContext())
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord(getResources().getString(R.string.gallery_string_loading_picture))
                    .create();
        }
        mLoadingDialog.show();
    }

    private void updateUI(LoadPictureEvent event) {
        // Does nothing while no account is attached. A null or failed event hides the list; a
        // successful one shows it and replaces all adapter data with the event's list.
        if (isAccountAttached) {
            if (event == null || !event.isSuccess()) {
                mRecyclerView.setVisibility(View.GONE);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                mGalleryRvAdapter.setNewData(event.getDatas());
            }
        }
    }

    @Override
    protected void noDataFeedback() {
        super.noDataFeedback();
        // Builds a synthetic load result whose success flag is the network state: when connected,
        // updateUI keeps the list visible with the event's data; when offline, it hides the list.
        LoadPictureEvent event = new LoadPictureEvent();
        if (NetworkUtils.isConnected()) {
            event.setSuccess(true);
        } else {
            event.setSuccess(false);
        }
        updateUI(event);
    }

    @Override
    protected void initData() {
        super.initData();
        // sync runs before the first load, and that load relies on the header label set in
        // initRecyclerView.
        sync();
        loadPictures();
    }

    @Override
    protected void refreshing() {
        super.refreshing();
        // Pull-to-refresh reloads with whichever filter the header currently shows.
        loadPictures();
    }

    @Override
    public void onClick(View v) {
        // Matches the ids of the four header views registered in initListener; a click from any
        // other view matches no branch and is ignored.
        final int id = v.getId();
        if (id == R.id.gallery_header_tv_select_picture) {
            handleSelectEvent(v);
        } else if (id == R.id.gallery_header_tv_add) {
            handleAddEvent();
        } else if (id == R.id.gallery_header_tv_edit_delete) {
            handleEditDeleteEvent();
        } else if (id == R.id.gallery_header_tv_cancel) {
            handleCancelEvent();
        }

    }

    private void handleAddEvent() {
        // Both picture choices start the same picker activity under one request code, so
        // onActivityResult handles them alike; the third item, or any other position, only
        // dismisses the sheet.
        new QMUIBottomSheet.BottomListSheetBuilder(_mActivity)
                .addItem("拍摄")
                .addItem("从手机相册获取")
                .addItem("取消")
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        if (position == 0) {
                            Intent intent = new Intent(_mActivity, ImageGridActivity.class);
                            intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true); // 是否是直接打开相机
                            startActivityForResult(intent, CommonConstants.REQUEST_CODE_IN_GALLERY_FRAGMENT);
                        } else if (position == 1) {
                            Intent intent = new Intent(_mActivity, ImageGridActivity.class);
                            startActivityForResult(intent, CommonConstants.REQUEST_CODE_IN_GALLERY_FRAGMENT);
                        }
                        dialog.dismiss();
                    }
                })
                .build()
                .show();
    }


    /**
     * Configures the shared ImagePicker singleton: multi-select with a camera button, free
     * rectangular crop, an 800 by 800 pixel crop box and 1000 by 1000 pixel output.
     * onSupportVisible calls it, so these settings are applied again each time this fragment is
     * shown, before the picker can be opened from here.
     */
    void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setMultiMode(true);
        imagePicker.setFreeCrop(true, FreeCropImageView.CropMode.FREE);
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "mModel.getLoadEventLiveData():" + mModel.getLoadEventLiveData());
        // Only a result carrying picked items is handled; any other result code passes silently.
        // Picked items with a null intent or a different request code show the no-image toast
        // instead.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == CommonConstants.REQUEST_CODE_IN_GALLERY_FRAGMENT) {
                // The picker returns its items as a serializable ArrayList under this key; the
                // cast is unchecked and the list goes to the view model as received.
                @SuppressWarnings("unchecked")
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                mModel.createPicturesBySelectedImage(images);
            } else {
                GlobalToast.toast("未选择图片");
            }
        }
    }

    private void handleCancelEvent() {
        // Asks the view model to rewrap the shown data as not selectable; the change returns
        // through the selected-event observer, which leaves edit mode.
        List<PictureWrapper> data = mGalleryRvAdapter.getData();
        mModel.refreshDatasForSelectable(data, false);
    }

    private void handleEditDeleteEvent() {
        // The view's selected state marks edit mode: when selected, the button deletes; otherwise
        // it enters edit mode.
        if (mRvHeaderTvEditDelete.isSelected()) { //删除操作
            // With zero selected items it toasts and returns before any dialog is shown.
            if (getSelectedItemsCount() == 0) {
                GlobalToast.toast(R.string.global_no_can_delete_data);
                return;
            }
            showDeleteDialog(R.string.gallery_delete_tip);
        } else { //编辑操作
            List<PictureWrapper> data = mGalleryRvAdapter.getData();
            mModel.refreshDatasForSelectable(data, true);
        }

    }

    /**
     * 弹出图片筛选条件列表
     */
    private void handleSelectEvent(View view) {
        initListPopupIfNeed();
        mListPopup.setAnimStyle(3);
        mListPopup.setPreferredDirection(1);
        mListPopup.show(view);
    }

    private void initListPopupIfNeed() {
        // Built once; later calls reuse the popup and its adapter.
        if (mListPopup == null) {
            mTimeFilterAdapter = new ArrayAdapter<>(_mActivity, R.layout.layout_item_select_image_condition, mModel.getListItems());
            mListPopup = new QMUIListPopup(_mActivity, 0, mTimeFilterAdapter);
            // Width is passed as 400 raw pixels, while the height is 300 dp converted to pixels
            // for this screen.
            mListPopup.create(400, QMUIDisplayHelper.dp2px(_mActivity, 300), new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Log.d(TAG, "position:" + position);
                    String filterPictureCondition = mTimeFilterAdapter.getItem(position);
                    // Picking the condition already shown only closes the popup; a different one
                    // replaces the label and reloads, since loadPictures reads the label.
                    if (!TextUtils.equals(filterPictureCondition, mRvHeaderTvSelectPicture.getText().toString())) {
                        mRvHeaderTvSelectPicture.setText(filterPictureCondition);
                        loadPictures();
                    }
                    mListPopup.dismiss();
                }
            });
            mListPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }
    }

    @Override
    protected void initViewModel() {
        // Constructed directly with the application, so each new fragment instance gets its own
        // view model and its own state.
        mModel = new GalleryViewModel(mActivity.getApplication());
    }

    @Override
    protected LiveData<StateEvent> provideStateLiveData() {
        // Gives the base class the view model's state stream to observe.
        return mModel.getStateEventMutableLiveData();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        initImagePicker();
    }

    /**
     * 确认删除后删除选中的图片
     */
    @Override
    protected void ensureDelete(List<Picture> datas) {
        // Hands the pictures confirmed for deletion to the view model's refreshDatasForDelete.
        mModel.refreshDatasForDelete(datas);
    }

    public void loadPictures() {
        // Uses the header label text as the filter condition, so this must not run before
        // initRecyclerView has bound and seeded that label.
        mModel.loadPictures(mRvHeaderTvSelectPicture.getText().toString());
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.cookbook_fragment_gallery;
    }

    @Override
    protected boolean supportDagger() {
        // Returning true opts this fragment into the base class's Dagger support.
        return true;
    }

}
