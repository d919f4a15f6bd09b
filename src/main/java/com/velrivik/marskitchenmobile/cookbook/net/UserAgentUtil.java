/*
 * Builds a user-agent from a custom prefix followed by space-separated name/value pairs for the
 * platform, app name, version code, version name, Android version and phone model.
 */
package com.velrivik.marskitchenmobile.cookbook.net;

import android.content.Context;

import com.velrivik.marskitchenmobile.cookbook.utils.PhoneUtils;

public class UserAgentUtil {

    public static String getBaseUserAgent(Context context, String customUserAgent) {
        // Each pair starts with a space, so an empty prefix gives a string that begins with a
        // space, such as " platform/Android AppName/…".
        StringBuffer stringBuffer = new StringBuffer(customUserAgent);
        stringBuffer.append(" platform/Android");
        stringBuffer.append(" AppName/huofen");
        stringBuffer.append(" AppVersionCode/" + PhoneUtils.getAppVersionCode(context));
        stringBuffer.append(" AppVersion/" + PhoneUtils.getAppVersionName(context));
        stringBuffer.append(" systemVersion/" + PhoneUtils.getAndroidVersion());
        stringBuffer.append(" phoneType/" + PhoneUtils.getPhoneModel());
        return stringBuffer.toString();
    }
}
