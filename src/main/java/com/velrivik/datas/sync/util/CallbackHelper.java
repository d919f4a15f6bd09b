/*
 * Delivers the outcome of a sync operation to a listener on the main thread and, for successes,
 * tells the remote data update controller which records changed. opSuccess first runs
 * notifyAppDataChanged on the calling thread. It then calls onSuccess directly when already on the
 * main looper, or posts the call through the shared main-looper handler otherwise. opFailed does
 * the same for onFail but sends no notification.
 */
package com.velrivik.datas.sync.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.velrivik.business.remote.RemoteController;
import com.velrivik.business.utils.LogUtils;
import com.velrivik.common.utils.CollectionUtils;
import com.velrivik.datas.db.air.AirTask;
import com.velrivik.datas.db.gallery.Picture;
import com.velrivik.datas.db.menu.Menu;
import com.velrivik.datas.db.steamer.Cookbook;
import com.velrivik.datas.sync.listener.ISuccessListener;
import com.velrivik.datas.sync.model.ISyncable;
import com.velrivik.datas.sync.model.OpException;
import com.velrivik.datas.sync.model.OpSuccessResult;

import java.util.ArrayList;
import java.util.List;

public class CallbackHelper {

    /**
     * Created once at class load and bound to the main looper, so every posted Runnable runs on
     * the main thread.
     */
    private static CallHandler mCallHandler = new CallHandler(Looper.getMainLooper());

    public static <Data extends ISyncable> void opSuccess(final ISuccessListener<Data> targetListener
            , final OpSuccessResult<Data> targetResult) {
        // Runs before the listener check, so the app is notified even when no listener was given.
        notifyAppDataChanged(targetResult);

        if (targetListener == null) {
            return;
        }
        if (isMainThread()) {
            targetListener.onSuccess(targetResult);
        } else {
            mCallHandler.post(new Runnable() {
                @Override
                public void run() {
                    targetListener.onSuccess(targetResult);
                }
            });
        }
    }

    public static <Data extends ISyncable> void opFailed(final ISuccessListener<Data> targetListener
            , final OpException targetOpException) {
        if (targetListener == null) {
            return;
        }
        if (isMainThread()) {
            targetListener.onFail(targetOpException);
        } else {
            mCallHandler.post(new Runnable() {
                @Override
                public void run() {
                    targetListener.onFail(targetOpException);
                }
            });
        }
    }

    private static boolean isMainThread() {
        // On a thread without a looper, myLooper() is null, which also counts as not main, so that
        // thread's callbacks are posted.
        return (Looper.myLooper() == Looper.getMainLooper());
    }

    public static class CallHandler extends Handler {

        public CallHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // No messages are sent; the handler serves only for post(), so the default handling is
            // kept.
            super.handleMessage(msg);
        }
    }

    /**通知应用数据变更
     * @param result
     */
    private static <Data extends ISyncable>void notifyAppDataChanged(OpSuccessResult<Data> result) {
        LogUtils.d("CallbackHelper", "notifyAppDataChanged："+result);
        if (result == null) {
            return;
        }
        List<Data> resultList = result.getResultList();
        if (CollectionUtils.isEmpty(resultList)) {
            return;
        }
        // The first element's class picks the notification target, so the list is taken to hold
        // one item type. Remote ids are gathered from every element, nulls included.
        Data firstData = resultList.get(0);
        List<String> remoteIds = new ArrayList<>();
        for (Data data : resultList) {
            remoteIds.add(data.getRemoteId());
        }
        // Maps result types to codes: insert gives 1, delete 2 and update 3. Any other type
        // returns without notifying.
        int opType = 3;
        if (result.getType() == OpSuccessResult.TYPE_DELETE) {
            opType = 2;
        }else if (result.getType() == OpSuccessResult.TYPE_INSERT) {
            opType = 1;
        } else if (result.getType() == OpSuccessResult.TYPE_UPDATE) {
            opType = 3;
        }else {//其他类型不通知应用界面更新
            return;
        }
        // Items of none of the four checked classes produce no notification.
        if (firstData instanceof AirTask) {//净化
            RemoteController.getInstance().getRemoteDataUpdateController()
                    .notifyVentilatorTimerTaskUpdate(opType, remoteIds);
        }else if (firstData instanceof Menu) {//食谱
            RemoteController.getInstance().getRemoteDataUpdateController()
                    .notifyMyMenuUpdate(opType, remoteIds);
        }else if (firstData instanceof Cookbook) {//蒸立方
            RemoteController.getInstance().getRemoteDataUpdateController()
                    .notifySteamMenuUpdate(opType, remoteIds);
        } else if (firstData instanceof Picture) {//图库
            RemoteController.getInstance().getRemoteDataUpdateController()
                    .notifyGalleryUpdate(opType, remoteIds);
        }
    }

}
