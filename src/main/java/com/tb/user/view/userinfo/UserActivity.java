/*
 * Shows the signed-in user's profile (account, name, round avatar, cooking hours, a progress bar
 * and a five-slot title strip) and lets the user open the edit screen or replace the avatar. Data
 * arrives through LiveData: the view model's experience event and avatar-result streams, and the
 * global account stream. Replacing the avatar runs from an avatar tap to a permission check, then
 * a bottom sheet, then the picker started for a result. onActivityResult decodes the chosen image,
 * re-saves it to the cache and hands it to the view model, whose true result shows a custom toast.
 * The shared image picker is configured in onResume, before any pick can be launched.
 */
package com.tb.user.view.userinfo;

import android.Manifest;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.isseiaoki.simplecropview.FreeCropImageView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.tb.user.R;
import com.tb.user.viewmodel.UserVM;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.velrivik.business.basemvvm.BaseActivity;
import com.velrivik.business.constant.CommonConstants;
import com.velrivik.business.global.GlobalAccount;
import com.velrivik.business.global.GlobalAccountLiveData;
import com.velrivik.business.imageloader.GlideImageLoader;
import com.velrivik.business.transform.GlideCircleTransform;
import com.velrivik.business.utils.GlobalToast;
import com.velrivik.common.utils.ToastUtils;
import com.velrivik.datas.event.CookExperienceEvent;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Acts as the click listener for the name, edit, avatar and back views, and uses its UserVM for
 * experience loading, bitmap decoding and saving, and the avatar upload.
 */
public class UserActivity extends BaseActivity<UserVM> implements View.OnClickListener{

    private static final String TAG = "UserActivity";
    //账号
    private TextView tv_user_account;
    //属性
    private TextView tv_user_attribute;
    //昵称
    private TextView tv_user_name;
    //用户头像
    private ImageView iv_user;
    //下厨时间
    private TextView tv_cook_time;
    // 下厨等级
    private RecyclerView rv_cook_level;
    //等级图标
    private ImageView iv_cook_level;
    //等级名
    private TextView tv_cook_level;
    //等级进度条
    private ProgressBar pb_cook_level;
    //等级经验
    private TextView tv_cook_level_exp;
    //编辑
    private TextView tv_edit;
    private ImageView iv_back;

    private TextView tv_level_1;
    private TextView tv_level_2;
    private TextView tv_level_3;
    private TextView tv_level_4;
    private TextView tv_level_5;
    /**
     * The bottom strip has one slot per title. After an update, only the slot of the current title
     * shows its coloured icon and the others show gray.
     */
    private ImageView iv_level_1;
    private ImageView iv_level_2;
    private ImageView iv_level_3;
    private ImageView iv_level_4;
    private ImageView iv_level_5;

    @Override
    public int setView() {
        return R.layout.activity_user;
    }

    @Override
    public void initViews() {
        // Makes the status bar translucent so the layout can draw beneath it.
        QMUIStatusBarHelper.translucent(this);
        // The back button's id is image_back, which is the id onClick matches to finish the
        // screen.
        iv_back = this.findViewById(R.id.image_back);
        tv_user_account = findViewById(R.id.tv_user_account);
        tv_user_attribute = findViewById(R.id.tv_user_attribute);
        tv_user_name = findViewById(R.id.tv_user_name);
        iv_user = findViewById(R.id.iv_user);
        tv_cook_time = findViewById(R.id.tv_cook_time);
        rv_cook_level = findViewById(R.id.rv_cook_level);
        iv_cook_level = findViewById(R.id.iv_cook_level);
        tv_cook_level = findViewById(R.id.tv_cook_level);
        pb_cook_level = findViewById(R.id.pb_cook_level);
        tv_cook_level_exp = findViewById(R.id.tv_cook_level_exp);
        tv_edit = findViewById(R.id.tv_edit);

        iv_level_1=findViewById(R.id.iv_level_1);
        iv_level_2=findViewById(R.id.iv_level_2);
        iv_level_3=findViewById(R.id.iv_level_3);
        iv_level_4=findViewById(R.id.iv_level_4);
        iv_level_5=findViewById(R.id.iv_level_5);

        tv_level_1=findViewById(R.id.tv_level_1);
        tv_level_2=findViewById(R.id.tv_level_2);
        tv_level_3=findViewById(R.id.tv_level_3);
        tv_level_4=findViewById(R.id.tv_level_4);
        tv_level_5=findViewById(R.id.tv_level_5);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);//调用父类的方法
        // Only picker results are handled here. Any other result code, such as a cancelled pick,
        // is ignored without a toast.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == CommonConstants.REQUEST_CODE_IN_USER_ACTIVITY) {
                // The picker runs in single-select mode, so the first item is the one image the
                // user chose.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                ImageItem imageItem = images.get(0);
                Log.d(TAG, "路径: " + imageItem.path);
                // A null bitmap means the file could not be decoded. The user gets a toast and no
                // upload is attempted.
                Bitmap image = mViewModel.getimage(imageItem.path);
                if (image == null) {
                    GlobalToast.toast("没有数据");
                    return;
                }
                // Re-saves the decoded bitmap into the external cache under a name built from the
                // current millisecond time, so each pick writes a new file. The item's path is
                // then pointed at this copy, so handleImage receives the copy and not the picker's
                // original.
                File file = mViewModel.saveBitmapFile(image, getExternalCacheDir().getAbsolutePath() + System.currentTimeMillis());
                imageItem.path = file.getPath();

                // Only the saved file is needed from here on, so the bitmap's memory is released
                // before the upload starts.
                if (image != null && !image.isRecycled()) {
                    image.recycle();
                }
                //修改头像
                mViewModel.handleImage(imageItem);

            } else {
                // Reached when the intent is null or the request code belongs to another caller.
                GlobalToast.toast("没有数据");
            }
        }
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Starts loading the cooking experience. The result comes back through the experience
        // observer registered in initListeners.
        mViewModel.loadCookExperience();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Relies on initViews having bound these views; otherwise setOnClickListener would be
        // called on null.
        tv_edit.setOnClickListener(this);
        iv_user.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_user_name.setOnClickListener(this);
        mViewModel.getExperienceEventLiveData().observe(this, new Observer<CookExperienceEvent>() {
            @Override
            public void onChanged(CookExperienceEvent cookExperience) {
                // A null event leaves the previously shown values in place.
                if (cookExperience == null) {
                    return;
                }
                tv_cook_time.setText(String.format(Locale.getDefault(), "已下厨%dh", cookExperience.getCookTime()));
                tv_cook_level.setText(cookExperience.getCookTitle());
                // The bar's maximum is the fixed checkpoint whatever the current title is, and its
                // progress is the raw hour count. With 3 cooking hours, the label reads "3h/"
                // followed by the checkpoint and "h".
                pb_cook_level.setMax(CommonConstants.COOKER_TITLE_CHECKPOINT);
                pb_cook_level.setProgress(cookExperience.getCookTime());
                tv_cook_level_exp.setText(String.format(Locale.getDefault(), "%dh/%dh", cookExperience.getCookTime(), CommonConstants.COOKER_TITLE_CHECKPOINT));

                //下厨等级及等级信息
                updateCookTitlePortrait(cookExperience.getCookTitle());
            }
        });

        // Only a true result shows the success toast; false and null do nothing on this screen.
        mViewModel.updateAvatarResult.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean==null)return;
                if (aBoolean){
                    toastMessage();
                }
            }
        });

    }

    /**
     * An empty title returns early and leaves the strip as it was. Otherwise every slot is reset
     * to gray and the slot matching the title is coloured, along with the large level icon. A
     * title outside the five known ones leaves every slot gray and the large icon unchanged.
     */
    private void updateCookTitlePortrait(String cookTitle) {
        if (TextUtils.isEmpty(cookTitle)) return;
        resetBottomCookLevel();
        if (TextUtils.equals(cookTitle, "菜鸟")) {
            iv_cook_level.setImageResource(R.drawable.grade_medium_1_nor);
            iv_level_1.setImageResource(R.drawable.grade_medium_1_nor);
        } else if (TextUtils.equals(cookTitle, "新秀")) {
            iv_cook_level.setImageResource(R.drawable.grade_medium_2_nor);
            iv_level_2.setImageResource(R.drawable.grade_medium_2_nor);
        } else if (TextUtils.equals(cookTitle, "达人")) {
            iv_cook_level.setImageResource(R.drawable.grade_medium_3_nor);
            iv_level_3.setImageResource(R.drawable.grade_medium_3_nor);
        } else if (TextUtils.equals(cookTitle, "高手")) {
            iv_cook_level.setImageResource(R.drawable.grade_medium_4_nor);
            iv_level_4.setImageResource(R.drawable.grade_medium_4_nor);
        } else if (TextUtils.equals(cookTitle, "大厨")) {
            iv_cook_level.setImageResource(R.drawable.grade_medium_5_nor);
            iv_level_5.setImageResource(R.drawable.grade_medium_5_nor);
        }
    }

    /**
     * Sets all five slots to their gray variants so that at most one slot stays coloured after an
     * update.
     */
    private void resetBottomCookLevel() {
        iv_level_1.setImageResource(R.drawable.grade_medium_1_gray_press);
        iv_level_2.setImageResource(R.drawable.grade_medium_2_gray_press);
        iv_level_3.setImageResource(R.drawable.grade_medium_3_gray_press);
        iv_level_4.setImageResource(R.drawable.grade_medium_4_gray_press);
        iv_level_5.setImageResource(R.drawable.grade_medium_5_gray_press);
    }

    @Override
    protected void dataObserver() {
        super.dataObserver();
        // Binds the global account stream to this activity's lifecycle, so the header refreshes
        // whenever the account changes, including after edits made on EditActivity.
        GlobalAccountLiveData.getInstance().observe(this, onAccountDataListener);
    }


    /**
     * Kept as a field so that the same instance can be passed to removeObserver in onDestroy.
     */
    Observer<GlobalAccount> onAccountDataListener = new Observer<GlobalAccount>() {
        @Override
        public void onChanged(GlobalAccount account) {
            // A null account leaves the header views unchanged.
            if (account!=null){
                tv_user_account.setText(String.format(Locale.getDefault(),"账号:%s",account.account));
                tv_user_name.setText(account.accountName);
                // Loads the avatar URL into a circle crop. The default user image is shown while
                // loading and whenever loading fails.
                Glide.with(UserActivity.this).load(account.headerImg)
                        .error(R.drawable.personal_image_user)
                        .placeholder(R.drawable.personal_image_user)
                        .transform(new GlideCircleTransform(UserActivity.this))
                        .into(iv_user);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // ImagePicker is a process-wide singleton, so this screen's single-select crop settings
        // are reapplied on every resume before a pick can start from here.
        initImagePicker();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GlobalAccountLiveData.getInstance().removeObserver(onAccountDataListener);
    }

    void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setMultiMode(false);   //单选
        // Free crop lets the user resize the crop box. The focus size sets the initial 800×800 box
        // and the output size sets the 1000×1000 saved file.
        imagePicker.setFreeCrop(true, FreeCropImageView.CropMode.FREE);
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Tapping the name and tapping the edit label lead to the same edit screen.
        if (id == R.id.tv_user_name || id == R.id.tv_edit) {
            //跳转编辑界面
            startActivity(new Intent(this, EditActivity.class));
        } else if (id == R.id.iv_user) {
            //更改头像
            final RxPermissions rxPermissions = new RxPermissions(this); // where this is an Activity or Fragment instance
            // The check covers the camera and read-storage permissions, while the request below
            // also asks for write storage.
            boolean cameraGranted = rxPermissions.isGranted(Manifest.permission.CAMERA);
            boolean storageGranted = rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE);
            // If either permission is missing, an explanation dialog is shown first, and the
            // system request happens only after the user presses its single confirm action.
            if (!cameraGranted||!storageGranted){
                QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
                builder.setTitle("相机、存储权限获取");
                builder.setMessage("需要获取相机和储存权限，进行拍照和相册图片获取");
                builder.addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // RxPermissions emits one Boolean for the whole request, which is true
                        // only when all three permissions are granted. Otherwise a toast points
                        // the user to the system settings.
                        rxPermissions
                                .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean granted) throws Exception {
                                        if (granted) { // Always true pre-M
                                            //底部弹窗，选择拍摄或者从相册
                                            showBottomView();
                                        } else {
                                            ToastUtils.showShortToast("请在手机设置中授予应用摄像头、储存权限");
                                        }
                                    }
                                });
                    }
                });
                builder.create().show();
            }else {
                // With both permissions already held, the sheet opens directly without the
                // explanation dialog.
                showBottomView();
            }
        } else if (id == R.id.image_back) {
            finish();
        }
    }

    /**
     * Builds a three-item sheet. Position 0 opens the picker with the "TAKE" extra to start with
     * the camera, position 1 opens the gallery grid, and position 2 only closes the sheet. Both
     * launches share one request code, so onActivityResult handles them the same way.
     */
    public void showBottomView() {
        new QMUIBottomSheet.BottomListSheetBuilder(this)
                .addItem("拍摄")
                .addItem("从手机相册获取")
                .addItem("取消")
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {

                        if (position == 0) {
                            //拍摄
                            Intent intent1 = new Intent(UserActivity.this, ImageGridActivity.class);
                            intent1.putExtra("TAKE", true);
                            startActivityForResult(intent1, CommonConstants.REQUEST_CODE_IN_USER_ACTIVITY);
                        } else if (position == 1) {
                            //从相册获取
                            Intent intent1 = new Intent(UserActivity.this, ImageGridActivity.class);
                            startActivityForResult(intent1, CommonConstants.REQUEST_CODE_IN_USER_ACTIVITY);
                        }
                        // Runs for every position, so the sheet always closes, including on
                        // cancel.
                        dialog.dismiss();
                    }
                })
                .build()
                .show();

    }


    /**
     * Shows the avatar-updated message in a custom toast layout. It is built with the application
     * context so that it does not hold this activity.
     */
    private void toastMessage() {
        // 设置显示View
        View layout = getLayoutInflater().inflate(
                R.layout.toast_custom, null);
        ImageView imageView = (ImageView) layout.findViewById(R.id.iv_toast);
        TextView text = (TextView) layout.findViewById(R.id.tv_toast);
        text.setText(getString(R.string.avatar_update));

        // 设置Toast属性
        Toast toast = new Toast(getApplicationContext());
        // Centres the toast, then shifts it by 12 pixels horizontally and 20 pixels vertically.
        toast.setGravity(Gravity.CENTER, 12, 20);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }
}
