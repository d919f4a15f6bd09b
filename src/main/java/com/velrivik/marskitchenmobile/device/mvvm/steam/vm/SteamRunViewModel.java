/*
 * Supports the steam run screen: it fetches one cookbook by id into remoteCookBook, decides
 * whether a new SteamStatus differs enough from the old one to redraw, and turns status fields
 * into display text and images. getOrderEndTimeStr and setCacheOrderStatus share the start time
 * and total order time kept in the CookbookDataHelp singleton. Because that cache lives outside
 * this view model, a cached end time survives the view model and is reused while it stays within a
 * minute of the fresh estimate.
 */
package com.velrivik.marskitchenmobile.device.mvvm.steam.vm;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.util.Log;

import com.velrivik.business.basemvvm.BaseViewModel;
import com.velrivik.business.db.steamer.SteamCookBook;
import com.velrivik.business.device.Device;
import com.velrivik.business.global.DeviceApi;
import com.velrivik.business.remote.bean.SteamStatus;
import com.velrivik.datas.sync.help.CookbookDataHelp;
import com.velrivik.lib.httplib.http.IHttpBaseTask;
import com.velrivik.lib.bridedex.interfaces.HttpFormatCallback;
import com.velrivik.marskitchenmobile.device.R;
import com.bridedex.data.app.entity.DBQueryResult;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class SteamRunViewModel extends BaseViewModel {
    private static final String TAG = "SteamRunViewModel";
    public MutableLiveData<SteamCookBook> remoteCookBook = new MutableLiveData<>(); //远程查询到的食谱
    private DeviceApi mDeviceApi = new DeviceApi();

    public static final long MILLS_ONE_MINUTE = TimeUnit.MINUTES.toMillis(1);

    public SteamRunViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 查询食谱信息
     *
     * @param force  是否强制查询
     * @param cookId 查询获取的菜谱ID
     */
    public void queryCookBook(boolean force, String cookId) {
        showLoading(true);
        mDeviceApi.querySteamCookBook(Device.current().getDeviceUId(), force, cookId, new HttpFormatCallback<DBQueryResult<SteamCookBook>>() {
            @Override
            public void onSuccess(IHttpBaseTask task, DBQueryResult<SteamCookBook> value) {
                showLoading(false);
                // A null result, a null row list or an empty list all publish null, so observers
                // must read null as nothing found; otherwise only the first row is used.
                if (value == null || value.getRows() == null || value.getRows().size() <= 0) {
                    // setValue delivers at once and LiveData requires the main thread for it,
                    // while the failure path uses postValue, which queues delivery to the main
                    // thread.
                    remoteCookBook.setValue(null);
                    return;
                }
                remoteCookBook.setValue(value.getRows().get(0));//默认拿第一个
            }

            @Override
            public void onFailure(IHttpBaseTask task, int errorType, String errorMessage) {
                showLoading(false);
                remoteCookBook.postValue(null);
            }
        });
    }


    /**
     * 判断是否需要更新主食谱展示信息
     *
     * @param oldStatus 旧的设备状态
     * @param newStatus 新的设备状态
     */
    public boolean needUpdateCookDisplay(SteamStatus oldStatus, SteamStatus newStatus) {
        if (newStatus == null)
            return false;

        boolean update = false;

        // With no earlier status, every non-null new status forces a redraw. Otherwise a
        // difference in any one of the six fields is enough: run time 120 against 121 returns
        // true, and equal values in all six return false. Each getter is unboxed with intValue, so
        // all six must be non-null on both objects.
        if (oldStatus == null) {
            update = true;
        } else {
            if (oldStatus.getStatus().intValue() != newStatus.getStatus().intValue() //烹饪状态不一样时
                    || oldStatus.getRunSetting().intValue() != newStatus.getRunSetting().intValue() //烹饪设置时间不一样时
                    || oldStatus.getRunTime().intValue() != newStatus.getRunTime().intValue()  //烹饪当前时间不一样时
                    || oldStatus.getOrderTimeSetting().intValue() != newStatus.getOrderTimeSetting().intValue() //预约设置时间不一样时
                    || oldStatus.getOrderTime().intValue() != newStatus.getOrderTime().intValue()  //当前预约时间  不一样时
                    || oldStatus.getTargetTemp().intValue() != newStatus.getTargetTemp().intValue() //目标温度 不一样时
            )
                update = true;
        }
        return update;
    }

    /**
     * 获取当天或者第二天预约时间点
     *
     * @return 完成时间点字符串，格式：今天12:00  或者  明天11:23
     */
    public String getOrderEndTimeStr(SteamStatus newStatus) {
        //设计如下：
        //如果预约设置时间和缓存的不一样，或者新算出的时间点与缓存相差超过一分钟，就以设备当前状态重新计算并缓存；
        //否则沿用缓存的时间点，避免显示来回跳动

        long current = System.currentTimeMillis();
        // Status times are treated as seconds, since they are scaled by 1000 before being added to
        // the millisecond clock.
        long orderTimeSetting = newStatus.getOrderTimeSetting() * 1000; //预约干扰时的设定值
        long orderHasTakeEffectZ = orderTimeSetting - newStatus.getOrderTime() * 1000;  //预约干扰已经过时间
        // Example: orderTimeSetting 3600 and orderTime 600 make orderHasTakeEffectZ 3,000,000 ms,
        // so the end point lands 50 minutes after now.
        long showDisturbEnd = current + orderHasTakeEffectZ;

        long oldEnd = CookbookDataHelp.getInstance().getCurStartTime(); //先取缓存的
        // Recalculates when the setting differs from the cached total or the new end is 60 s or
        // more from the cached one. A cached 12:00:00 against a fresh 12:00:40 keeps 12:00:00, so
        // the shown minute does not jump as the clock and the device counter drift.
        if (orderTimeSetting != CookbookDataHelp.getInstance().getCurTotalOrderTime() || Math.abs(showDisturbEnd - oldEnd) >= MILLS_ONE_MINUTE) {//干扰时间变化了或者与缓存相差超过60s
            setCacheOrderStatus(showDisturbEnd, orderTimeSetting); //缓存开始时间
        } else { //没变化或者还算不过60s
            showDisturbEnd = oldEnd; //更新结束时间为缓存
        }
        // Any end that is not on today's date gets the tomorrow label.
        String today = isSameDate(current, showDisturbEnd) ? "今天" : "明天";
        return String.format("%s%s", today, new SimpleDateFormat("HH:mm", Locale.getDefault()).format(showDisturbEnd));
    }

    /**
     * 判断是否同一天
     */
    private boolean isSameDate(long t1, long t2) {
        // Both times are formatted and parsed back in the default time zone, then compared by era,
        // year and day of year; a parse failure is printed and counts as different days.
        try {
            Calendar cal1 = Calendar.getInstance();
            Calendar cal2 = Calendar.getInstance();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss", Locale.getDefault());
            String format1 = format.format(t1);
            String format2 = format.format(t2);
            Log.d(TAG, " isSameDate data1 = " + format1 + " data2 = " + format2);
            Date date1 = format.parse(format1);
            Date date2 = format.parse(format2);
            cal1.setTime(date1);
            cal2.setTime(date2);
            return isSameDay(cal1, cal2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean isSameDay(Calendar cal1, Calendar cal2) {
        if (cal1 != null && cal2 != null) {
            return cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) &&
                    cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                    cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
        } else {
            return false;
        }
    }

    /**
     * Splits millis into days, hours, minutes and seconds but prints only the last three, each
     * padded to two digits. 3,725,000 gives 01:02:05, while 90,000,000 (one day and one hour)
     * gives 01:00:00 because the day is dropped.
     */
    public String getMinuteSecond(long millis) {
        long days = millis / (1000 * 60 * 60 * 24);
        long hours = (millis - (days * (1000 * 60 * 60 * 24))) / (1000 * 60 * 60);
        long minutes = (millis - (days * (1000 * 60 * 60 * 24)) - (hours * (1000 * 60 * 60))) / (1000 * 60);
        long second = (millis - (days * (1000 * 60 * 60 * 24)) - (hours * (1000 * 60 * 60)) - (minutes * (1000 * 60))) / 1000;
        String hoursStr = "";
        hoursStr = hours < 10 ? "0" + hours : hours + "";
        String minutesStr = "";
        minutesStr = minutes < 10 ? "0" + minutes : minutes + "";
        String secondStr = "";
        secondStr = second < 10 ? "0" + second : second + "";
        return hoursStr + ":" + minutesStr + ":" + secondStr;
    }

    /**
     * 获取系统食谱图标
     *
     * @param sysKey 系统食谱key
     * @return 返回系统图标资源ID
     */
    public int getSystemCookImg(String sysKey) {
        // sysKey must be non-null, since a switch on a null String throws NullPointerException;
        // any unknown key falls back to the pot image.
        switch (sysKey) {
            case "cookbook_normal":
                return R.drawable.image_cooking;
            case "cookbook_fish":
                return R.drawable.image_fish;
            case "cookbook_thaw":
                return R.drawable.image_thaw;
            case "cookbook_fermentation":
                return R.drawable.image_ferment;
            default:
                return R.mipmap.image_pot;
        }
    }

    /**
     * Writes the pair that getOrderEndTimeStr compares against into the shared CookbookDataHelp
     * instance, so every caller sees the latest values.
     */
    public void setCacheOrderStatus(long start, long orderTimeSetting) {
        CookbookDataHelp.getInstance().setCurStartTime(start);
        CookbookDataHelp.getInstance().setCurTotalOrderTime(orderTimeSetting);
    }
}
