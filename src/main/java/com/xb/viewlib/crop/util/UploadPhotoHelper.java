/*
 * Lets an activity get a photo from the gallery (one image, or several through ImageSelector) or
 * from the camera, optionally crop it, and hand the result to listeners. showPickDialog opens
 * PhotoDialog; each button asks PermissionsManager for a permission, and onPermissionsSuccess then
 * launches the picker or camera under this helper's request codes. The host activity must forward
 * onActivityResult and onRequestPermissionsResult, which route by request code to UCrop
 * (beginCrop, handleCrop), the system crop intent (startPhotoZoom) or direct decoding
 * (setPicToView). State carried between those calls is filePath for the camera output,
 * tempPhotoUri for the system crop output, and imagePosition or maxSelectNumber from the dialog
 * call.
 */
package com.xb.viewlib.crop.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.xb.viewlib.R;
import com.xb.viewlib.crop.UCrop;
import com.xb.viewlib.crop.UCropActivity;
import com.xb.viewlib.multiimgselect.ImageSelector;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 选择图片
 */
public class UploadPhotoHelper implements PermissionsManager.RequestPermissionCallBack {
    /**
     * Permission request codes, kept apart from the activity request codes; PermissionsManager
     * hands them back to onPermissionsSuccess or onPermissionsFailure.
     */
    private final int REQUEST_STORAGE = 0xA001;
    private final int REQUEST_CAMERA = 0xA002;
    // 当前请求框架里面的编号
    private final int CAMERA;//拍照
    /**
     * Set in the four-argument constructor as base * 4 + 1 to + 4; with the base of 1024 used by
     * the public constructor they are 4097 to 4100.
     */
    private final int SINGLE_PHOTO;//相册单选
    private final int MULTI_PHOTO;//相册多选
    private final int CUT;//裁剪
    /**
     * When false, the picked or captured image goes straight to setPicToView without cropping; the
     * public constructor forces it true when customCut is set.
     */
    private boolean cutEnable = true;
    private Activity activity;
    private Bitmap photo;
    private PhotoDialog photoDialog;
    private String cachedir;
    private File tempPhotoFile;
    /**
     * Output location for the system crop, set by getTempUri before that crop starts and read when
     * the CUT result returns.
     */
    private Uri tempPhotoUri;
    /**
     * Camera output path, set just before the camera launches and read when the CAMERA result
     * returns.
     */
    private String filePath;
    private double cropRatio;
    private int photoMinSize;
    private boolean customCut;
    private PermissionsManager permissionsManager;

    //是否开启多图选择
    private boolean isMultiSelect = false;

    /**
     * Upper limit passed to ImageSelector; showPickDialog overwrites it only in multi-select mode.
     */
    private int maxSelectNumber = 1;

    private ImageView imageView;
    /**
     * Caller's slot index, echoed back unchanged in getFileSuccess.
     */
    private int imagePosition;
    private GetFileSuccessListener getFileSuccessListener;
    private GetMultiImgSuccessListener multiImgSuccessListener;

    public interface GetFileSuccessListener {
        void getFileSuccess(File file, int position);
    }

    public interface GetMultiImgSuccessListener {
        void getMultiImgSuccess(List<String> paths);
    }

    /**
     * Each button only dismisses the dialog and requests a permission; the gallery or camera opens
     * later, in onPermissionsSuccess.
     */
    PhotoDialog.OnButtonClickListener onButtonClickListener = new PhotoDialog.OnButtonClickListener() {
        @Override
        public void onPhotoClick(View v) {
            photoDialog.dismiss();
            permissionsManager.requestPermissions(REQUEST_STORAGE, UploadPhotoHelper.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        @Override
        public void onCameraClick(View v) {
            photoDialog.dismiss();
            permissionsManager.requestPermissions(REQUEST_CAMERA, UploadPhotoHelper.this, Manifest.permission.CAMERA);
        }

        @Override
        public void onCancelClick(View v) {
            photoDialog.dismiss();
        }
    };


    public void setCutEnable(boolean cutEnable) {
        this.cutEnable = cutEnable;
    }

    public UploadPhotoHelper setMultiSelect(boolean multiSelect) {
        isMultiSelect = multiSelect;
        return this;
    }

    /**
     * Chains through the private constructors with no ImageView, requestCount 0 and base 1024.
     * PermissionsManager is created only after the chain finishes, so it is ready before any
     * dialog button can be pressed.
     */
    public UploadPhotoHelper(Activity activity, boolean customCut) {
        this(activity, null);
        this.customCut = customCut;
        if (customCut) {
            this.cutEnable = true;
        }

        permissionsManager = new PermissionsManager(activity);
    }

    private UploadPhotoHelper(Activity activity, ImageView imageView) {
        this(activity, imageView, 0);
    }

    private UploadPhotoHelper(Activity activity, ImageView imageView, int requestCount) {
        this(activity, imageView, requestCount, 1024);
    }

    /**
     * Builds the request codes, the default 1:1 ratio with a 320 px minimum size, the dialog, and
     * the upload cache folder. cachedir stays null when UploadPhotoUtils.isSDCardEnable() is
     * false, and getPhotoByTakePhotos checks for that.
     */
    private UploadPhotoHelper(Activity activity, ImageView imageView, int requestCount, int base) {
        this.activity = activity;

        this.CAMERA = base * 4 + 1;
        this.SINGLE_PHOTO = base * 4 + 2;
        this.MULTI_PHOTO = base * 4 + 3;
        this.CUT = base * 4 + 4;

        cropRatio = 1;
        photoMinSize = 320;

        photoDialog = new PhotoDialog(activity);
        photoDialog.setOnButtonClickListener(onButtonClickListener);

        File dir = new File(UploadPhotoUtils.getCacheDir(activity));
        if (!dir.exists()) {
            // mkdir creates only the last path level, which is why the parent is checked
            // separately below.
            dir.mkdir();
        }
        if (UploadPhotoUtils.isSDCardEnable()) {
            cachedir = dir.getAbsolutePath() + "/uploadfiles/";
            File dir2 = new File(cachedir);
            if (!dir2.exists()) {
                if (!dir2.getParentFile().exists()) {
                    dir2.getParentFile().mkdir();
                }
                dir2.mkdir();
            }
        }
    }

    /**
     * Restores the camera path so a CAMERA result that arrives after the activity is recreated can
     * still find the photo.
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            this.filePath = savedInstanceState.getString("filePath");
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putString("filePath", filePath);
    }

    /**
     * Gallery results need non-null data. Camera results ignore data, because the photo was
     * written to filePath through EXTRA_OUTPUT. Multi-select needs data but does not check
     * resultCode.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SINGLE_PHOTO && null != data) {// 从图库选取
            if (resultCode == Activity.RESULT_OK) {
                if (cutEnable) {
                    if (customCut) {
                        beginCrop(data.getData());
                    } else {
                        startPhotoZoom(data.getData());
                    }
                } else {
                    setPicToView(data.getData());
                }
            }
        } else if (requestCode == MULTI_PHOTO && data != null) {

            List<String> paths = ImageSelector.getImagePaths(data);

            if (multiImgSuccessListener != null) {
                multiImgSuccessListener.getMultiImgSuccess(paths);
            }
        } else if (requestCode == CAMERA) {
            // 从相机拍照
            if (resultCode == Activity.RESULT_OK) {
                // An empty path, for example one lost because state was not restored, makes the
                // camera result do nothing.
                if (!TextUtils.isEmpty(filePath)) {
                    File file = new File(filePath);

                    if (cutEnable) {
                        if (customCut) {
                            beginCrop(Uri.fromFile(file));
                        } else {
                            startPhotoZoom(Uri.fromFile(file));
                        }
                    } else {
                        setPicToView(Uri.fromFile(file));
                    }
                }
            }
        } else if (requestCode == CUT) {// 取得裁剪后的图
            if (resultCode == Activity.RESULT_OK && null != tempPhotoUri) {
                setPicToView(tempPhotoUri);
            }
        } else if (requestCode == UCrop.REQUEST_CROP) {
            // UCrop results are handled here only when no earlier branch has matched the code.
            handleCrop(resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (permissionsManager != null) {
            permissionsManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void beginCrop(Uri source) {
        // The file name comes from the last package segment, so for package a.b.demo the output is
        // demo-crop-<millis> in the app cache dir. The crop is fixed at 1:1 here, regardless of
        // cropRatio.
        String[] col = activity.getPackageName().split("\\.");
        Uri destination = Uri.fromFile(new File(activity.getCacheDir(), col[col.length - 1] + "-crop-" + System.currentTimeMillis()));
        UCrop.of(source, destination).withTargetActivity(UCropActivity.class).withAspectRatio(1, 1).start(activity);
    }

    /**
     * Resolves the crop output to a file path and reports it. An empty path or a missing file
     * returns silently, RESULT_ERROR shows the error message, and any other result code such as a
     * cancel is ignored.
     */
    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == Activity.RESULT_OK) {
            Uri outputUri = UCrop.getOutput(result);
            String path = UploadPhotoUtils.getPathByUri4kitkat(activity, outputUri);
            if (TextUtils.isEmpty(path)) {
                return;
            }
            File file = new File(path);
            if (file.exists()) {
                if (getFileSuccessListener != null) {
                    getFileSuccessListener.getFileSuccess(file, imagePosition);
                }
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(result);
            UploadPhotoUtils.showToast(activity, cropError.getMessage());
        }
    }


    /**
     * 方法描述：从图库中选取图片
     */
    private void getPhotoFromPictureLibrary() {
        // Requires mounted external storage before opening the gallery picker.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            UploadPhotoUtils.showToast(activity.getApplicationContext(), R.string.ucrop_error_sdcard);
            return;
        }

        Intent photoLibraryIntent = new Intent(Intent.ACTION_PICK, null);
        photoLibraryIntent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        activity.startActivityForResult(photoLibraryIntent, SINGLE_PHOTO);
    }

    /**
     * 方法描述：调用相机拍照
     */
    private void getPhotoByTakePhotos() {
        Intent IntentPhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 创建文件夹
        if (cachedir == null) {
            UploadPhotoUtils.showToast(activity.getApplicationContext(), R.string.ucrop_error_sdcard);
            return;
        }
        // Creates up to three levels again, since the folder may have been deleted after
        // construction.
        File takePhotoDir = new File(cachedir);
        if (!takePhotoDir.exists()) {
            if (!takePhotoDir.getParentFile().exists()) {
                if (!takePhotoDir.getParentFile().getParentFile().exists()) {
                    takePhotoDir.getParentFile().getParentFile().mkdir();
                }
                takePhotoDir.getParentFile().mkdir();
            }

            takePhotoDir.mkdir();
        }
        // Stored before launch as cachedir + <millis>.jpg, so the CAMERA result knows where the
        // photo was written.
        filePath = cachedir + System.currentTimeMillis() + ".jpg";// 照片命名
        File cameraFile = new File(filePath);

        if (Build.VERSION.SDK_INT >= 24) {
            // 重置 VmPolicy，允许把 file:// Uri 传给相机应用
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
        // 指定调用相机拍照后照片的储存路径
        IntentPhoto.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(cameraFile));
        activity.startActivityForResult(IntentPhoto, CAMERA);

    }

    /**
     * position means two things. With multi-select and position > 0 it is the maximum count, so
     * showPickDialog(9) allows up to 9 images. Otherwise it is the slot index, so
     * showPickDialog(2) later calls getFileSuccess(file, 2).
     */
    public void showPickDialog(int position) {
        photoDialog.show();

        if (isMultiSelect && position > 0) {
            maxSelectNumber = position;
        } else {
            imagePosition = position;
        }
    }

    /**
     * Records the Uri in tempPhotoUri so the CUT branch of onActivityResult can decode it.
     */
    private Uri getTempUri() {
        tempPhotoUri = Uri.fromFile(getTempFile());
        return tempPhotoUri;
    }

    /**
     * Creates an empty temp<millis>.jpg in cachedir. IOException is swallowed and the file is
     * still returned, and null is returned when the SD card is unavailable.
     */
    private File getTempFile() {
        if (UploadPhotoUtils.isSDCardEnable()) {
            File file = new File(cachedir, "temp" + System.currentTimeMillis() + ".jpg");
            try {
                if (!file.exists()) {
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    file.createNewFile();
                }
                tempPhotoFile = file;
            } catch (IOException e) {
            }
            return file;
        }
        return null;
    }

    public void setCropRatio(double cropRatio) {
        this.cropRatio = cropRatio;
    }

    public void setPhotoMinSize(int photoMinSize) {
        this.photoMinSize = photoMinSize;
    }

    private void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", (int) (10000 * cropRatio));
        intent.putExtra("aspectY", 10000);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", cropRatio > 1 ? (int) (photoMinSize * cropRatio) : photoMinSize);
        intent.putExtra("outputY", cropRatio > 1 ? photoMinSize : (int) (photoMinSize / cropRatio));
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("scale", true);
        // The cropped image is written to EXTRA_OUTPUT instead of coming back as a bitmap in the
        // result intent.
        intent.putExtra("return-data", false);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, getTempUri());
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, CUT);
    }

    /**
     * Recycles the previous bitmap, then decodes the new one with photoMinSize as both bounds. The
     * listener is called only when decoding succeeded and the Uri resolves to an existing file.
     */
    private void setPicToView(Uri uri) {
        if (photo != null) {
            if (!photo.isRecycled()) {
                photo.recycle();
            }
            photo = null;
        }

        photo = UploadPhotoUtils.safeDecodeStream(activity, uri, photoMinSize, photoMinSize);

        String path = UploadPhotoUtils.getPathByUri4kitkat(activity, uri);

        if (photo != null) {
            if (imageView != null) {
                if (!photo.isRecycled()) {
                    imageView.setImageBitmap(photo);
                }
            }

            if (TextUtils.isEmpty(path)) {
                return;
            }
            File file = new File(path);
            if (file.exists()) {
                if (getFileSuccessListener != null) {
                    getFileSuccessListener.getFileSuccess(file, imagePosition);
                }
            }
        }
    }

    @Override
    public void onPermissionsSuccess(int requestCode) {
        int reqCode = requestCode;
        if (reqCode == REQUEST_STORAGE) {
            // Multi-select bypasses the system picker, and its result returns under MULTI_PHOTO
            // with up to maxSelectNumber paths.
            if (isMultiSelect) {
                //设置请求码
                ImageSelector.show(activity, MULTI_PHOTO, maxSelectNumber);
            } else {
                getPhotoFromPictureLibrary();
            }
        } else if (reqCode == REQUEST_CAMERA) {
            getPhotoByTakePhotos();
        }
    }

    @Override
    public void onPermissionsFailure(int requestCode) {
        int reqCode = requestCode;
        if (reqCode == REQUEST_STORAGE) {
            Toast.makeText(activity, activity.getResources().getString(R.string.ucrop_no_storage_permission), Toast.LENGTH_SHORT).show();
        } else if (reqCode == REQUEST_CAMERA) {
            Toast.makeText(activity, activity.getResources().getString(R.string.ucrop_no_camera_permission), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Receives cropped or decoded single images together with the position from showPickDialog.
     */
    public void setGetFileSuccessListener(GetFileSuccessListener getFileSuccessListener) {
        this.getFileSuccessListener = getFileSuccessListener;
    }

    public void setMultiImgSuccessListener(GetMultiImgSuccessListener multiImgSuccessListener) {
        this.multiImgSuccessListener = multiImgSuccessListener;
    }
}
