/*
 * Shows short toasts through ToastUtils, either for a given string resource or text, or for fixed
 * offline and server-failure messages.
 */
package com.velrivik.business.utils;

import com.velrivik.common.utils.ToastUtils;
import com.velrivik.marskitchenmobile.business.R;

public class GlobalToast {


    public static void toast(int textId) {
        ToastUtils.showShortToast(textId);
    }

    /**
     * A null text is ignored, so no toast appears.
     */
    public static void toast(CharSequence str) {
        if (null != str) {
            ToastUtils.showShortToast(str);
        }
    }

    public static void showOfflineToast() {
        ToastUtils.showShortToast(R.string.global_offline);
    }

    public static void showServerErrorToast() {
        ToastUtils.showShortToast(R.string.global_connect_server_failure);
    }
}
