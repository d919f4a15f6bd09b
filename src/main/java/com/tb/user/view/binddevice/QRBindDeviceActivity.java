/*
 * Scans a device QR code with CaptureHelper and hands the decoded device info to the bind detail
 * screen. onCreate sets up the views and then checks the camera permission. If it is already
 * granted, the helper is built at once. Otherwise a dialog explains why the camera is needed and,
 * on confirm, RxPermissions asks the system. A scan result is Base64 text holding JSON for a
 * QRDeviceInfoBean: a good result opens BindDeviceDetailActivity and closes this screen, while a
 * bad one shows a toast.
 */
package com.tb.user.view.binddevice;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.king.zxing.CaptureHelper;
import com.king.zxing.DecodeFormatManager;
import com.king.zxing.OnCaptureCallback;
import com.king.zxing.ViewfinderView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.tb.user.R;
import com.tb.user.bean.QRDeviceInfoBean;
import com.tb.user.utils.GsonUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.velrivik.common.utils.ToastUtils;
import com.velrivik.lib.itv.Base64Util;

import io.reactivex.functions.Consumer;

/**
 * Registered with ARouter under this path, so other modules can open the scanner through the
 * router without naming the class.
 */
@com.alibaba.android.arouter.facade.annotation.Route(path = com.velrivik.business.utils.RouterRuler.ROUTER_PATH_QR_BIND_ACTIVITY)
public class QRBindDeviceActivity extends AppCompatActivity implements OnCaptureCallback {
    private static final String TAG = QRBindDeviceActivity.class.getSimpleName();
    private SurfaceView surfaceView;
    private ViewfinderView viewfinderView;
    private View ivTorch;
    private ImageView iv_back;

    /**
     * Stays null until the camera permission is granted, which is why every lifecycle and touch
     * forward below checks for null.
     */
    private CaptureHelper mCaptureHelper;
    private RxPermissions rxPermissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_bind_device);
        QMUIStatusBarHelper.translucent(this);
        initViews();
        checkCamera();
    }

    private void initViews() {
        iv_back = findViewById(R.id.image_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        surfaceView = findViewById(R.id.surfaceView);
        viewfinderView = findViewById(R.id.viewfinderView);
        ivTorch = findViewById(R.id.ivTorch);
        // The torch view is still handed to CaptureHelper, but it is hidden from the user.
        ivTorch.setVisibility(View.INVISIBLE);
    }

    private void checkCamera() {
        rxPermissions = new RxPermissions(this);
        if (rxPermissions.isGranted(Manifest.permission.CAMERA)) {
            initUI();
        } else {
            QMUIDialog.MessageDialogBuilder messageDialogBuilder = new QMUIDialog.MessageDialogBuilder(this);
            messageDialogBuilder.setTitle("摄像头权限获取");
            messageDialogBuilder.setMessage("需要获取摄像头权限，扫码绑定设备");
            messageDialogBuilder.addAction("确定", new QMUIDialogAction.ActionListener() {
                @Override
                public void onClick(QMUIDialog dialog, int index) {
                    dialog.dismiss();
                    rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                initUI();
                            } else {
                                // On refusal no helper is built. Because the check runs only from
                                // onCreate, scanning stays off until the activity is created
                                // again.
                                ToastUtils.showShortToast(getString(R.string.qrcode_setting_permission_camera));
                            }
                        }
                    });
                }
            });
            messageDialogBuilder.create().show();
        }
    }

    private void initUI() {
        mCaptureHelper = new CaptureHelper(this, surfaceView, viewfinderView, ivTorch);
        mCaptureHelper.setOnCaptureCallback(this);
        // The helper's onCreate is called by hand because the helper may be built after this
        // activity's own onCreate has returned, for example after the permission dialog.
        mCaptureHelper.onCreate();
        mCaptureHelper.vibrate(true)
                .fullScreenScan(true)//全屏扫码
                .decodeFormats(DecodeFormatManager.QR_CODE_FORMATS)//只扫描二维码
                .playBeep(true)//扫描成功后是否播放提示音
                .continuousScan(false);//是否连扫

        //修改扫描框下的文字
        viewfinderView.setLabelText(getString(R.string.device_scan_qr_hint));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mCaptureHelper != null) {
            mCaptureHelper.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mCaptureHelper != null) {
            mCaptureHelper.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCaptureHelper != null) {
            mCaptureHelper.onDestroy();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mCaptureHelper != null) {
            mCaptureHelper.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onResultCallback(String result) {
        Log.d(TAG, "扫描结果" + result);
        try {
            // Decodes the scanned text from Base64, builds a String with the platform default
            // charset, then parses it as JSON. Malformed Base64 or JSON throws into the catch
            // below, which shows the same failure toast as a null parse.
            QRDeviceInfoBean info = GsonUtil.gsonToBean(new String(Base64Util.decode(result)), QRDeviceInfoBean.class);
            if (info != null) {
                Intent intent = new Intent(this, BindDeviceDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("device_info", info);
                intent.putExtras(bundle);
                startActivity(intent);
                // Finishing removes the scanner from the back stack, so leaving the detail screen
                // does not return to the camera.
                finish();
            } else {
                ToastUtils.showShortToast(getString(R.string.qrcode_failed));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ToastUtils.showShortToast(getString(R.string.qrcode_failed));
        }
        // Returning true tells CaptureHelper the result was handled here, for both success and
        // failure.
        return true;
    }
}
