/*
 * Supplies a web page screen with the title and the local htm file name for one of two agreement
 * types, chosen by the int constants below.
 */
package com.tb.user.viewmodel;

import android.app.Application;

import com.tb.user.R;
import com.velrivik.business.basemvvm.BaseViewModel;

public class WebViewVM extends BaseViewModel {

    /**
     * These two values are the only types that getTitle and getHtmName recognise.
     */
    public static final int TYPE_PRIVACY_AGREEMENT = 0x00;//隐私协议
    public static final int TYPE_USER_AGREEMENT = 0x01;//用户协议

    private static final String PRIVACY_AGREEMENT = "privacy_agreement.htm";
    private static final String USER_AGREEMENT = "user_agreement.htm";

    public WebViewVM(Application application) {
        super(application);
    }

    /**
     * 获取页面标题
     */
    public String getTitle(int type) {
        // Titles come from the application's string resources, so they follow the device locale.
        if (type == TYPE_PRIVACY_AGREEMENT) {
            return getApplication().getResources().getString(R.string.agreement_privacy);
        } else if (type == TYPE_USER_AGREEMENT) {
            return getApplication().getResources().getString(R.string.agreement_user);
        }
        return "";
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }

    /**
     * 获取htm文件名
     */
    public String getHtmName(int type) {
        switch (type) {
            case TYPE_PRIVACY_AGREEMENT:
                return PRIVACY_AGREEMENT;
            case TYPE_USER_AGREEMENT:
                return USER_AGREEMENT;
        }
        // Any type other than the two constants falls through to an empty name, as in getTitle.
        return "";
    }
}
