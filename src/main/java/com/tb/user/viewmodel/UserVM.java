/*
 * Backs the user screen: it sends avatar changes and profile fetches through AccountApi and
 * publishes the account to the shared GlobalAccountLiveData singleton, shrinks picked images by
 * sampling and JPEG quality, writes bitmaps to files, and turns stored cooking time into a level
 * title and progress value. Results reach the view through MutableLiveData fields, and errors
 * through the base class's toast and loading helpers. The network methods return at once and
 * report later from their callbacks.
 */
package com.tb.user.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lzy.imagepicker.bean.ImageItem;
import com.velrivik.business.basemvvm.BaseViewModel;
import com.velrivik.business.constant.CommonConstants;
import com.velrivik.business.global.AccountApi;
import com.velrivik.business.global.GlobalAccount;
import com.velrivik.business.global.GlobalAccountLiveData;
import com.velrivik.business.utils.LogUtils;
import com.velrivik.common.utils.CollectionUtils;
import com.velrivik.datas.db.user.CookExperience;
import com.velrivik.datas.event.CookExperienceEvent;
import com.velrivik.datas.sync.help.CookExperienceDataHelp;
import com.velrivik.datas.sync.listener.ISuccessListener;
import com.velrivik.datas.sync.model.OpException;
import com.velrivik.datas.sync.model.OpSuccessResult;
import com.velrivik.lib.httplib.http.IHttpBaseTask;
import com.velrivik.lib.bridedex.entity.TBUser;
import com.velrivik.lib.bridedex.interfaces.HttpFormatCallback;
import com.velrivik.lib.bridedex.interfaces.BrideDexUser;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class UserVM extends BaseViewModel {

    private static final String TAG = "UserVM";

    /**
     * Public and also returned by getExperienceEventLiveData, so both refer to the same instance;
     * only loadCookExperience writes to it.
     */
    public MutableLiveData<CookExperienceEvent> mExperienceEventLiveData = new MutableLiveData<>();

    /**
     * In the shown code only true is ever posted, after a successful avatar upload; failures
     * surface as a toast only.
     */
    public MutableLiveData<Boolean> updateAvatarResult = new MutableLiveData<>();

    private CookExperienceDataHelp mExperienceDataHelp;

    private AccountApi accountApi;

    public MutableLiveData<CookExperienceEvent> getExperienceEventLiveData() {
        return mExperienceEventLiveData;
    }

    public UserVM(Application application) {
        super(application);
        mExperienceDataHelp = CookExperienceDataHelp.getInstance();
        accountApi = new AccountApi();
    }

    /**
     * 更换头像
     *
     * @param imageItem {@link com.lzy.imagepicker.bean.ImageItem}
     */
    public void handleImage(ImageItem imageItem) {
        // On success the shared account's headerImg is set to the local picked file path, not to
        // any URL from the server, and the same object is posted back so observers see the change.
        // When no account is loaded yet, only the result flag is posted.
        accountApi.modifyAvatar(imageItem.path, new HttpFormatCallback<String>() {

            @Override
            public void onSuccess(IHttpBaseTask task, String data) {
                GlobalAccount globalAccount = GlobalAccountLiveData.getInstance().getValue();
                if (globalAccount != null) {
                    globalAccount.headerImg = imageItem.path;
                    GlobalAccountLiveData.getInstance().postValue(globalAccount);
                }
                updateAvatarResult.postValue(true);
            }

            @Override
            public void onFailure(IHttpBaseTask task, int errNo, String errMsg) {
                // No value reaches updateAvatarResult here, so an observer waiting on it gets
                // nothing on failure.
                showToast(errMsg);
            }
        });
    }

    public void getUserInfo() {
        showLoading(true);
        // Both callbacks hide the loading indicator that was shown just before the request.
        accountApi.getUserInfo(new HttpFormatCallback<TBUser>() {

            @Override
            public void onSuccess(IHttpBaseTask task, TBUser response) {
                showLoading(false);
                // A fresh account object replaces the whole global value, so fields not set here
                // are lost. The head image comes from BrideDexUser rather than from the response.
                GlobalAccount globalAccount = new GlobalAccount();
                com.velrivik.lib.bridedex.interfaces.ITSmartUser brideDexUser = BrideDexUser.getBrideDexUser();
                globalAccount.headerImg = brideDexUser.getHeadImgUrl();
                // accountAttribute is filled with the user name as well, not a separate field of
                // the response.
                globalAccount.accountName = response.getUserName();
                globalAccount.accountAttribute = response.getUserName();
                globalAccount.phone = response.getPhone();
                GlobalAccountLiveData.getInstance().postValue(globalAccount);
            }

            @Override
            public void onFailure(IHttpBaseTask task, int errNo, String errMsg) {
                showLoading(false);
                showToast(errMsg);
            }
        });
    }


    /**
     * 图片的压缩
     */
    public Bitmap getimage(String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 开始读入图片，此时把options.inJustDecodeBounds 设回true，即只读边不读内容
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, newOpts);//此时返回bm为空
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;

        int be = 1;
        // Scales on the longer side: a 1920x1080 image gives 1920/480 = 4, and a 600x1000 image
        // gives 1000/800 = 1. A square image matches neither branch and keeps be = 1.
        if (w > h && w > 480) {
            //如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / 480f);
        } else if (w < h && h > 800) {
            be = (int) (newOpts.outHeight / 800f);
        }
        // The float division is truncated, so a side only slightly over the limit still yields 1;
        // this guard keeps the sample size at least 1.
        if (be <= 0) {
            be = 1;
        }
        //设置缩放比例
        newOpts.inSampleSize = be;
        //压缩后的bitmap

        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        // A path that cannot be decoded gives null here and is returned as null rather than passed
        // on for compression.
        if (bitmap == null) {
            return null;
        }
        return compressImage(bitmap);//压缩好比例大小后再进行质量压缩
    }

    /**
     * Re-encodes as JPEG and lowers the quality until the bytes fit within about 100 KB, then
     * decodes those bytes into a new bitmap; the returned bitmap's pixel size is unchanged, only
     * JPEG detail is lost.
     */
    private Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //把压缩后的数据存放到baos中
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // The size is checked in whole kilobytes, so up to 100*1024+1023 bytes already passes. The
        // first pass inside the loop re-encodes at quality 100 again before stepping down by 10.
        while (baos.toByteArray().length / 1024 > 100 && quality >= 0) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);//这里压缩quality%，把压缩后的数据存放到baos中
            quality -= 10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
        return bitmap;
    }

    /**
     * Always writes at JPEG quality 100. If opening or writing fails, the stack trace is printed
     * and the File object is still returned.
     */
    public File saveBitmapFile(Bitmap bitmap, String path) {
        File file = new File(path);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 获取厨神修炼经验值
     */
    public void loadCookExperience() {
        // The first record's work time is taken as seconds and truncated to whole hours, for
        // example 5399 seconds gives 1 hour. Whole checkpoints give the level and the remainder
        // gives the progress inside that level.
        mExperienceDataHelp.get(new ISuccessListener<CookExperience>() {
            @Override
            public void onSuccess(OpSuccessResult<CookExperience> op) {
                if (op == null) {
                    LogUtils.e(TAG, "loadCookExperience result is null!");
                    return;
                }
                // An empty or missing result list keeps cookTime at 0, which gives level 0 and the
                // first title.
                long cookTime = 0;
                List<CookExperience> resultList = op.getResultList();
                if (CollectionUtils.nonEmpty(resultList)) {
                    CookExperience cookExperience = op.getResultList().get(0);
                    cookTime = TimeUnit.SECONDS.toHours(cookExperience.getWorkTime());
                }
                int level = (int) (cookTime / CommonConstants.COOKER_TITLE_CHECKPOINT);
                int levelProgress = (int) (cookTime % CommonConstants.COOKER_TITLE_CHECKPOINT);
                String title;
                // Beyond the last title, progress is pinned to a full checkpoint. At exactly the
                // list size the last title is used too, but the remainder is kept as the progress.
                if (level > CommonConstants.COOKER_TITLE_LIST.size()) {//已经超过最高等级了
                    levelProgress = CommonConstants.COOKER_TITLE_CHECKPOINT;
                    title = CommonConstants.COOKER_TITLE_LIST.get(CommonConstants.COOKER_TITLE_LIST.size() - 1);
                } else if (level == CommonConstants.COOKER_TITLE_LIST.size()) {//刚好最高等级
                    title = CommonConstants.COOKER_TITLE_LIST.get(CommonConstants.COOKER_TITLE_LIST.size() - 1);
                } else {
                    title = CommonConstants.COOKER_TITLE_LIST.get(level);
                }
                CookExperienceEvent event = new CookExperienceEvent(levelProgress, title);
                // setValue rather than postValue, so this listener must be called on the main
                // thread.
                mExperienceEventLiveData.setValue(event);
            }

            @Override
            public void onFail(OpException ex) {
                LogUtils.e(TAG, "loadCookExperience failed\uff1a" + ex);
            }
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }
}
