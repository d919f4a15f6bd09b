/*
 * Reports whether the application's current configuration is landscape; any other orientation
 * value, including undefined, gives false.
 */
package com.velrivik.dialog.util;

import android.content.Context;
import android.content.res.Configuration;

public class ScreenUtils {
    /**
     * 屏幕方向是否是横向
     * @param context
     * @return
     */
    public static boolean isScreenOnLandscape(Context context) {
        Configuration mConfiguration = context.getApplicationContext().getResources().getConfiguration();//获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        return ori == Configuration.ORIENTATION_LANDSCAPE;
    }
}
