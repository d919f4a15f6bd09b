/*
 * Screen for creating a new steamer recipe or editing a passed-in one: name, temperature, cooking
 * time and cover image. initViewModel reads the incoming Cookbook from the intent, copies its
 * values into the activity's fields and hands it to AddViewModel; initData then calls sync, whose
 * SyncCookbookEvent fills the views. The picker dialogs and the image picker overwrite those
 * fields, and after each change updateSaveBtnState enables saving only when name, temperature and
 * time are shown and something differs from the stored cookbook. Saving passes the fields to the
 * model, and observers on its save and loading LiveData show toasts, finish the screen or toggle
 * the loading dialog.
 */
package com.velrivik.marskitchenmobile.cookbook.mvvm.custom.add;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.isseiaoki.simplecropview.FreeCropImageView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.qmuiteam.qmui.alpha.QMUIAlphaButton;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.velrivik.business.activity.AbsBaseStateActivity;
import com.velrivik.business.constant.CommonConstants;
import com.velrivik.business.event.LoadingEvent;
import com.velrivik.business.event.StateEvent;
import com.velrivik.business.imageloader.GlideImageLoader;
import com.velrivik.business.utils.FormatUtils;
import com.velrivik.business.utils.GlobalToast;
import com.velrivik.business.utils.LogUtils;
import com.velrivik.business.widget.CommonTitleBar;
import com.velrivik.business.widget.dialog.PickerDialog;
import com.velrivik.datas.db.steamer.Cookbook;
import com.velrivik.marskitchenmobile.cookbook.R;
import com.velrivik.marskitchenmobile.cookbook.mvvm.custom.event.SaveCookbookEvent;
import com.velrivik.marskitchenmobile.cookbook.mvvm.custom.event.SyncCookbookEvent;

import java.util.ArrayList;
import java.util.Locale;

/**
 * description 新增菜谱
 */
@com.alibaba.android.arouter.facade.annotation.Route(path = com.velrivik.business.utils.RouterRuler.ROUTER_PATH_COOKBOOK_ADD_ACTIVITY)
public class AddActivity extends AbsBaseStateActivity implements View.OnClickListener {

    private TextView mAddTvTemp; // 温度
    private TextView mAddTvTime; // 时间
    private EditText mAddEtName; // 菜谱名称
    private QMUIAlphaButton mAddBtnSave; // 保存

    private ImageView mAddIvSelectedImage; // 封面图
    private TextView mAddTvSelectedImage; // 选择图片文本
    private FrameLayout mAddFlSelectImage; // 选择图片按钮

    /**
     * cookHours, cookMinutes and temperature hold the current selections that handleSaveEvent
     * sends; they start from the incoming cookbook, or stay 0 when there is none.
     */
    private int cookHours; // 烹饪时间：小时
    private int cookMinutes; // 烹饪时间：分钟
    private int temperature; // 烹饪温度
    private QMUITipDialog mLoadingDialog; // 加载框
    /**
     * Either the cookbook's stored image URL or a local path returned by the image picker; empty
     * or null means the placeholder image is shown.
     */
    private String mImagePath; // 图片路径

    private AddViewModel mModel; // ViewModel

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_add;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void initViewModel() {
        Cookbook cookbook = null;
        boolean isFromSteam = false;

        // Two intent shapes are accepted: a nested BUNDLE_PARAM bundle marks an edit that is not
        // from the steamer, while plain extras mark it as from the steamer. Any intent whose
        // extras lack BUNDLE_PARAM takes the second branch, even when the cookbook key is absent
        // and cookbook stays null.
        if (getIntent() != null && getIntent().getBundleExtra("BUNDLE_PARAM") != null) {
            cookbook = getIntent().getBundleExtra("BUNDLE_PARAM").getParcelable("COOKBOOK_ADD_COOKBOOK");
        } else if (getIntent() != null && getIntent().getExtras() != null) {
            isFromSteam = true;
            cookbook = getIntent().getExtras().getParcelable("COOKBOOK_ADD_COOKBOOK");
        }

        // Seeding the fields from the cookbook means a save without touching the pickers keeps the
        // original values, and it lets isSame see an unedited recipe as unchanged.
        if (cookbook != null) {
            temperature = cookbook.getTemperature();
            cookHours = cookbook.getWorkHours();
            cookMinutes = cookbook.getWorkRemainMinutes();
            mImagePath = cookbook.getImageUrl();
        }

        LogUtils.d(TAG, "cookbook: " + cookbook);

        // provideStateLiveDate, showParamsDialog and initListener all dereference mModel, so they
        // rely on this assignment having happened first.
        mModel = new AddViewModel(getApplication());
        mModel.setOperateCookbook(cookbook, isFromSteam);
    }

    @Override
    protected LiveData<StateEvent> provideStateLiveDate() {
        return mModel.getStateEventMutableLiveData();
    }

    @Override
    protected void initViews() {
        super.initViews();

        mCommonTitleBar = findView(R.id.detail_ctb);
        mCommonTitleBar.setRightFlVisibility(View.GONE);
        mCommonTitleBar.setTitle(R.string.custom_title);
        mAddTvTemp = findView(R.id.add_tv_temp);
        mAddTvTime = findView(R.id.add_tv_time);
        mAddEtName = findView(R.id.add_et_name);
        mAddBtnSave = findView(R.id.add_btn_save);

        mAddIvSelectedImage = findView(R.id.add_iv_selected_image);
        mAddTvSelectedImage = findView(R.id.add_tv_selected_image);
        mAddFlSelectImage = findView(R.id.add_dish_add_image_otter);

        /* 按下/禁用时改变透明度，初始不可保存 */
        mAddBtnSave.setChangeAlphaWhenPress(true);
        mAddBtnSave.setChangeAlphaWhenDisable(true);
        // Starts disabled; only updateSaveBtnState turns it on, once all required inputs are
        // present and differ from the stored cookbook.
        mAddBtnSave.setEnabled(false);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        LogUtils.d(TAG, "initData");
        // Results come back through the SyncCookbookEvent observer registered in initListener,
        // which fills the views and recomputes the button state.
        mModel.sync();
    }

    @Override
    protected void onResume() {
        super.onResume();
        enableDarkMode();
        // ImagePicker is a shared singleton, so this screen's single-select, no-crop settings are
        // reapplied on every resume, before the user can open the picker.
        initImagePicker();
    }

    @Override
    protected void initListener() {
        super.initListener();

        mAddTvTime.setOnClickListener(this);
        mAddTvTemp.setOnClickListener(this);
        mAddBtnSave.setOnClickListener(this);
        mAddFlSelectImage.setOnClickListener(this);


        /* 保存 */
        mModel.getSaveCookbookEventMutableLiveData().observe(this, new Observer<SaveCookbookEvent>() {
            @Override
            public void onChanged(SaveCookbookEvent saveCookbookEvent) {
                if (saveCookbookEvent == null) {
                    return;
                }

                // Only a successful save closes the screen; on failure the user stays here with
                // their input intact.
                if (saveCookbookEvent.isSuccess()) {
                    GlobalToast.toast(R.string.cookbook_save_success);
                    finish();
                } else {
                    // Offline failures get a dedicated toast, and every other failure gets the
                    // generic save-failed message.
                    if (saveCookbookEvent.isOffline()) { // 设备离线
                        GlobalToast.showOfflineToast();
                    } else { // 其它错误
                        GlobalToast.toast(R.string.cookbook_save_failed);
                    }
                }
            }
        });

        /* 同步 */
        mModel.getSyncCookbookEventMutableLiveData().observe(this, new Observer<SyncCookbookEvent>() {
            @Override
            public void onChanged(SyncCookbookEvent syncCookbookEvent) {
                // With no data (a new recipe), only the title is set and the name, temperature and
                // time views are left for the user to fill.
                if (syncCookbookEvent != null && syncCookbookEvent.getData() != null) {
                    // Steamer-originated cookbooks keep the custom-recipe title; others are shown
                    // under the my-menu title.
                    if (syncCookbookEvent.isFromSteam()) {
                        mCommonTitleBar.setTitle(R.string.custom_title);
                    } else {
                        mCommonTitleBar.setTitle(R.string.my_menu_title);
                    }
                    mAddEtName.setText(syncCookbookEvent.getData().getName());
                    mAddTvTemp.setText(FormatUtils.formatTemperatureWithUnit(syncCookbookEvent.getData().getTemperature()));
                    // Zero-padded display, e.g. 1 hour and 5 minutes gives "01小时05分钟".
                    mAddTvTime.setText(String.format(Locale.getDefault(), "%02d小时%02d分钟", syncCookbookEvent.getData().getWorkHours(), syncCookbookEvent.getData().getWorkRemainMinutes()));
                    mImagePath = syncCookbookEvent.getData().getImageUrl();
                    updateCookbookImage();
                } else {
                    mCommonTitleBar.setTitle(R.string.custom_title);
                }

                // After the views are filled from an unchanged cookbook, isSame returns true, so
                // an untouched edit keeps Save disabled.
                updateSaveBtnState();
            }
        });

        /* 加载 */
        mModel.getLoadingEventMutableLiveData().observe(this, new Observer<LoadingEvent>() {
            @Override
            public void onChanged(LoadingEvent loadingEvent) {
                if (loadingEvent == null) {
                    return;
                }

                // A terminal loading event ends the request and hides the dialog; any other event
                // shows it.
                if (loadingEvent.isTerminal()) {
                    dismissLoadingDialog();
                } else {
                    showLoadingDialog();
                }
            }
        });

        mAddEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //实现文本变动监听，当用户有输入更改时会被调用
                updateSaveBtnState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // One listener serves all four clickable views, dispatching by view id.
        if (id == R.id.add_dish_add_image_otter) { // 选择图片
            handleSelectPictureEvent();

        } else if (id == R.id.add_btn_save) { // 保存
            handleSaveEvent();

        } else if (id == R.id.add_tv_time) { // 时长
            showParamsDialog(R.string.cookbook_select_time_text, false);

        } else if (id == R.id.add_tv_temp) { // 温度
            showParamsDialog(R.string.cookbook_select_temp_text, true);

        }
    }

    /**
     * 选择参数
     *
     * @param titleId         标题
     * @param isTemperature   是否修改温度
     */
    protected void showParamsDialog(int titleId, boolean isTemperature) {
        // The picker preselects the stored cookbook's values from the model, not selections made
        // earlier on this screen, and falls back to fixed defaults when there is no cookbook.
        String title = getResources().getString(titleId);
        Cookbook cookbook = mModel.getOperateCookbook();

        PickerDialog pickerDialog = new PickerDialog();
        pickerDialog.setTitleText(title);
        pickerDialog.setCancelable(true);
        pickerDialog.setCanceledOnTouchOutside(true);
        pickerDialog.setHeight(getResources().getDimensionPixelSize(R.dimen.y692));
        // Temperature uses one cyclic wheel with a ℃ label; time uses two wheels, where only the
        // minutes wheel wraps around.
        if (isTemperature) {
            pickerDialog.setRvCyclic_1(true);
            pickerDialog.setLabels(new String[]{"℃"});
            pickerDialog.setOptionDatas_1(mModel.getTemperatures());
            pickerDialog.setGradientColors_1(pickerDialog.gradientColors_1);
            // Defaults to "30" for a new recipe; otherwise the stored temperature is formatted to
            // match an entry in the option list.
            pickerDialog.setSelectedOptions1(cookbook == null ? "30" : FormatUtils.formatTemperature(cookbook.getTemperature()));
        } else {
            pickerDialog.setRvCyclic_1(false);
            pickerDialog.setRvCyclic_2(true);
            pickerDialog.setLabels(new String[]{"小时", "分钟"});
            // Hours default to "01" and minutes to "00"; stored values go through formatTime so
            // they match the zero-padded option strings.
            pickerDialog.setSelectedOptions1(cookbook == null ? "01" : FormatUtils.formatTime(cookbook.getWorkHours()));
            pickerDialog.setSelectedOptions2(cookbook == null ? "00" : FormatUtils.formatTime(cookbook.getWorkRemainMinutes()));
            pickerDialog.setOptionDatas(mModel.getHours(), mModel.getMinutes(), null);
            pickerDialog.setGradientColors(pickerDialog.gradientColors_2, pickerDialog.gradientColors_3, null);
        }
        pickerDialog.setOnSingleOptionSelectedListener(new PickerDialog.OnSingleOptionSelectedListener() {
            @Override
            public void onOptionSelected_1(int index, String value) {
                LogUtils.d(TAG, "onOptionSelected_1  index = " + index + "  value = " + value);
                // The title previews the current wheel value live, e.g. choosing "100" shows
                // "蒸菜温度100℃"; for time it re-reads both wheels so either wheel's change updates
                // the full text.
                if (isTemperature) {
                    pickerDialog.setTitleText(String.format(Locale.getDefault(), "蒸菜温度%s%s", value, "℃"));
                } else {
                    pickerDialog.setTitleText(String.format(Locale.getDefault(), "蒸菜时间%s小时%s分钟", pickerDialog.getSelectedOptions1(), pickerDialog.getSelectedOptions2()));
                }
            }

            @Override
            public void onOptionSelected_2(int index, String value) {
                LogUtils.d(TAG, "onOptionSelected_2  index = " + index + "  value = " + value);
                // The second wheel exists only for time, so temperature ignores this callback.
                if (!isTemperature) {
                    pickerDialog.setTitleText(String.format(Locale.getDefault(), "蒸菜时间%s小时%s分钟", pickerDialog.getSelectedOptions1(), pickerDialog.getSelectedOptions2()));
                }
            }

            @Override
            public void onOptionSelected_3(int index, String value) {
                LogUtils.d(TAG, "onOptionSelected_3  index = " + index + "  value = " + value);
            }
        });
        pickerDialog.setOnAllOptionSelectedListener(new PickerDialog.OnAllOptionSelectedListener() {
            @Override
            public void onOptionsSelect(int index_1, int index_2, int index_3, String value_1, String value_2, String value_3) {
                // Confirmation closes the dialog before the strings are parsed back into the
                // fields the save uses.
                pickerDialog.dismiss();
                LogUtils.d(TAG, "onOptionsSelect  index_1 = " + index_1 + "  value_1 = " + value_1 + "\n"
                        + "index_2 = " + index_2 + "  value_2 = " + value_2 + "\n"
                        + "index_3 = " + index_3 + "  value_3 = " + value_3);

                if (isTemperature) {
                    // Integer.valueOf turns a padded option such as "05" into 5; the TextView is
                    // then reformatted from the parsed number.
                    temperature = Integer.valueOf(value_1);
                    mAddTvTemp.setText(FormatUtils.formatTemperatureWithUnit(temperature));
                } else {
                    cookHours = Integer.valueOf(value_1);
                    cookMinutes = Integer.valueOf(value_2);
                    mAddTvTime.setText(String.format(Locale.getDefault(), "%02d小时%02d分钟", cookHours, cookMinutes));
                }

                // The new selection may make the form complete or restore the original values, so
                // the button state is recomputed.
                updateSaveBtnState();
            }

        });
        pickerDialog.show(getSupportFragmentManager(), "pickerDialog");
    }

    /**
     * 保存
     */
    private void handleSaveEvent() {
        LogUtils.d(TAG, "handleSaveEvent");

        // Sends the current text and field values; the model decides between insert and update
        // from the cookbook it was given in initViewModel.
        mModel.saveOrUpdateCookbook(mAddEtName.getText().toString(), cookHours, cookMinutes, temperature, mImagePath);
    }

    /**
     * 判断有无更改数据
     *
     * @return true 没有更改数据  false 存在更改
     */
    private boolean isSame() {
        // With no stored cookbook this always returns false, so for a new recipe only the
        // emptiness checks in updateSaveBtnState gate saving. TextUtils.equals treats two null
        // image paths as equal.
        Cookbook cookbook = mModel.getOperateCookbook();
        if (cookbook != null && cookHours == cookbook.getWorkHours() && cookMinutes == cookbook.getWorkRemainMinutes()
                && temperature == cookbook.getTemperature() && TextUtils.equals(mImagePath, cookbook.getImageUrl())
                && TextUtils.equals(mAddEtName.getText().toString(), cookbook.getName())) {
            return true;
        }
        return false;
    }

    /**
     * 更新保存按钮状态
     */
    public void updateSaveBtnState() {
        LogUtils.d(TAG, "updateSaveBtnState");

        // Checks the displayed texts, so temperature and time count as set only after sync or a
        // picker confirmation has written them to their TextViews.
        if (TextUtils.isEmpty(mAddEtName.getText().toString())) {
            mAddBtnSave.setEnabled(false);
            return;
        }

        if (TextUtils.isEmpty(mAddTvTemp.getText().toString())) {
            mAddBtnSave.setEnabled(false);
            return;
        }

        if (TextUtils.isEmpty(mAddTvTime.getText().toString())) {
            mAddBtnSave.setEnabled(false);
            return;
        }

        // Last check: even a complete form stays unsaveable if nothing differs from the cookbook
        // being edited.
        if (isSame()) {
            mAddBtnSave.setEnabled(false);
            return;
        }

        mAddBtnSave.setEnabled(true);
    }

    /**
     * 选择图片
     */
    private void handleSelectPictureEvent() {
        new QMUIBottomSheet.BottomListSheetBuilder(this)
                .addItem("拍摄")
                .addItem("从手机相册获取")
                .addItem("取消")
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        // Position 0 opens the picker straight into the camera, position 1 opens
                        // the gallery grid, and position 2 (cancel) only dismisses. Both real
                        // choices share one request code, checked in onActivityResult.
                        if (position == 0) {
                            Intent intent = new Intent(AddActivity.this, ImageGridActivity.class);
                            intent.putExtra("TAKE", true);  // 是否是直接打开相机
                            startActivityForResult(intent, CommonConstants.REQUEST_CODE_IN_ADD_ACTIVITY);
                        } else if (position == 1) {
                            Intent intent = new Intent(AddActivity.this, ImageGridActivity.class);
                            startActivityForResult(intent, CommonConstants.REQUEST_CODE_IN_ADD_ACTIVITY);
                        }
                        dialog.dismiss();
                    }
                })
                .build()
                .show();
    }

    /**
     * No right-side action, since initViews hides the title bar's right area.
     */
    @Override
    protected void onTitleBarRightViewClick() {

    }

    /**
     * This screen has no refresh layout to set up.
     */
    @Override
    protected void initRefreshLayout() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /* 选择图片回调 */
        if (resultCode == 1004) {
            if (data != null && requestCode == CommonConstants.REQUEST_CODE_IN_ADD_ACTIVITY) {
                // Multi-select is off in initImagePicker, so the first returned item is the chosen
                // image.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                LogUtils.d(TAG, "路径: " + images.get(0).path);

                mImagePath = images.get(0).path;
                updateCookbookImage();
                // A new image path can make the form differ from the stored cookbook, so the save
                // button is re-evaluated.
                updateSaveBtnState();
            } else {
                GlobalToast.toast("没有数据");
            }
        }
    }

    /***
     * 更新菜谱图片
     */
    private void updateCookbookImage() {
        // An empty path resets to the placeholder, including after a sync whose cookbook has no
        // image URL.
        if (TextUtils.isEmpty(mImagePath)) {
            setDefaultImage();
        } else {
            try {
                // The "select image" hint is hidden before the asynchronous load starts, and the
                // bitmap is decoded at the x852 × y447 dimension size and then shown
                // center-cropped.
                mAddTvSelectedImage.setVisibility(View.GONE);
                Glide.with(AddActivity.this)
                        .load(mImagePath).asBitmap()
                        .override(getResources().getDimensionPixelOffset(R.dimen.x852), getResources().getDimensionPixelOffset(R.dimen.y447))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                mAddIvSelectedImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                mAddIvSelectedImage.setImageBitmap(resource);
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
                // Errors thrown while starting the load fall back to the placeholder and bring the
                // hint back.
                setDefaultImage();
            }
        }
    }

    /**
     * 初始化为默认图片
     */
    private void setDefaultImage() {
        // Restores the hint text and shows the add-image icon centered without cropping.
        mAddTvSelectedImage.setVisibility(View.VISIBLE);
        mAddIvSelectedImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mAddIvSelectedImage.setImageResource(R.mipmap.cookbook_ic_dish_add_image_center);
    }

    /**
     * 显示加载对话框
     */
    private void showLoadingDialog() {
        // Built lazily on first use and then reused for every later loading event.
        if (mLoadingDialog == null) {
            mLoadingDialog = new QMUITipDialog.Builder(this)
                    .setIconType(1)
                    .setTipWord(getResources().getString(R.string.gallery_string_loading_cookbook))
                    .create();
        }

        mLoadingDialog.show();
    }

    /**
     * 隐藏加载对话框
     */
    private void dismissLoadingDialog() {
        // Dismisses only when the dialog exists and is showing, so a terminal event that arrives
        // with no dialog open does nothing.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 初始化图片选择
     */
    void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());      //设置图片加载器
        imagePicker.setShowCamera(true);                         //显示拍照按钮
        // Cropping is off, so the crop-frame and output sizes below are configured but not applied
        // to the picked image.
        imagePicker.setCrop(false);                              //是否裁剪（单选才有效）
        imagePicker.setMultiMode(false);                         //是否多选
        imagePicker.setFreeCrop(false, FreeCropImageView.CropMode.FREE); //是否自由裁剪
        imagePicker.setSaveRectangle(true);                      //是否按矩形区域保存
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(800);                          //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                         //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                            //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                            //保存文件的高度。单位像素
    }
}
