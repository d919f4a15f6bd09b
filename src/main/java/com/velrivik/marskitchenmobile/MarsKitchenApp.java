/*
 * Application class that runs setup in a fixed order. attachBaseContext installs multidex and
 * sizes the global dialogs. applicationInjector supplies the Dagger component. onCreate stores the
 * app instance, configures the image picker and the refresh layout's default header, and then
 * starts the cloud pieces only if the privacy flag is set. startCloud runs the base class's cloud
 * startup first, then loads the cloud error texts, starts NotificationService and creates the
 * response interceptor.
 */
package com.velrivik.marskitchenmobile;

import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;

import com.isseiaoki.simplecropview.FreeCropImageView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.view.CropImageView;
import com.velrivik.business.BaseApp;
import com.velrivik.business.imageloader.GlideImageLoader;
import com.velrivik.business.utils.CloudErrorDes;
import com.velrivik.business.utils.SPHelper;
import com.velrivik.common.utils.DimensionUtils;
import com.velrivik.datas.interceptor.ResponseInterceptor;
import com.velrivik.dialog.GlobalDialogConfig;
import com.velrivik.marskitchenmobile.cookbook.utils.App;
import com.velrivik.marskitchenmobile.di.DaggerAppComponent;
import com.velrivik.marskitchenmobile.service.NotificationService;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;

import me.dkzwm.widget.srl.IRefreshViewCreator;
import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.IRefreshView;
import me.dkzwm.widget.srl.extra.header.ClassicHeader;
import me.dkzwm.widget.srl.indicator.IIndicator;

public class MarsKitchenApp extends BaseApp {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, before onCreate, so classes in secondary dex files can load on devices
        // without native multidex.
        MultiDex.install(this);
        // Integer division happens before multiplying. For example, a 1080 px wide, 1920 px tall
        // screen gives 1080 / 4 * 3 = 810 px wide and 1920 / 3 = 640 px high dialogs.
        GlobalDialogConfig.getInstance()
                .setGlobalWidth(DimensionUtils.getScreenWidth(this) / 4 * 3)
                .setGlobalHeight(DimensionUtils.getScreenHeight(this) / 3);
    }

    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        // Generated Dagger component bound to this application. DaggerApplication uses it to
        // inject the app's Android components.
        return DaggerAppComponent.builder()
                .application(this)
                .build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Static reference to this instance that code in the cookbook package can reach.
        App.application = this;
        initImagePicker();
        initRefreshLayout();
        // The cloud SDK, cloud error texts, the notification service and the response interceptor
        // start only after the privacy flag is stored as true; until then, none of them run (the
        // launcher starts them when the user agrees).
        if(SPHelper.getBoolean("hasprivacy", false)){
            startCloud();
        }
    }

    @Override
    public void startCloud() {
        // Base class startup runs first, and the app-specific services follow it.
        super.startCloud();
        CloudErrorDes.instance().init(getApplicationContext());
        startService(new Intent(getApplicationContext(), NotificationService.class));
        ResponseInterceptor.getDefault(this);
    }

    private void initBugly() {
        SPHelper.getBoolean("hasprivacy", false);
    }

    private void initRefreshLayout() {
        // Sets the default creator that supplies a header for each SmoothRefreshLayout that does
        // not set its own.
        SmoothRefreshLayout.setDefaultCreator(new IRefreshViewCreator() {

            @SuppressWarnings("unchecked")
            @Override
            public IRefreshView<IIndicator> createHeader(SmoothRefreshLayout creator) {
                ClassicHeader header = new ClassicHeader<IIndicator>(creator.getContext());
                // Key under which the header stores its last refresh time, so all default headers
                // share that value.
                header.setLastUpdateTimeKey("header_last_update_time");
                return header;
            }

            @Override
            public IRefreshView<IIndicator> createFooter(SmoothRefreshLayout creator) {
                // Returning null means layouts get no default footer.
                return null;
            }
        });
    }

    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                           //是否允许裁剪
        // Multi-select mode, capped at nine images by the limit below.
        imagePicker.setMultiMode(true);
        imagePicker.setSelectLimit(9);              //选中数量限制
        // Free cropping is off, so the fixed rectangle style and the 800 x 800 crop box below are
        // the crop settings the picker uses.
        imagePicker.setFreeCrop(false, FreeCropImageView.CropMode.FREE);
        imagePicker.setSaveRectangle(true);                            //是否按矩形区域保存
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度
        imagePicker.setFocusHeight(800);                      //裁剪框的高度
        imagePicker.setOutPutX(1000);                         //保存文件的宽度
        imagePicker.setOutPutY(1000);                         //保存文件的高度
    }
}
