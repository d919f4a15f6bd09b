/*
 * Login view model: login first checks the network and that the account is a mobile number,
 * showing an error toast and returning without a request if either check fails. It then calls
 * BrideDexUser.userLogin and posts the returned TBUser to loginResult.
 */
package com.velrivik.marskitchenmobile.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import com.velrivik.business.basemvvm.BaseViewModel;
import com.velrivik.business.utils.CloudErrorDes;
import com.velrivik.lib.httplib.http.IHttpBaseTask;
import com.velrivik.lib.httplib.httputils.HttpUtils;
import com.velrivik.lib.bridedex.entity.TBUser;
import com.velrivik.lib.bridedex.interfaces.HttpFormatCallback;
import com.velrivik.lib.bridedex.interfaces.BrideDexUser;
import com.velrivik.marskitchenmobile.R;
import com.velrivik.marskitchenmobile.utils.CheckUtil;

public class LoginActivityViewModel extends BaseViewModel {

    public MutableLiveData<TBUser> loginResult = new MutableLiveData<>();

    public LoginActivityViewModel(Application application) {
        super(application);
    }

    public void login(String account, String password) {
        if (!HttpUtils.isNetworkAvailable(getApplication())) {
            showToast(getApplication().getString(R.string.error_259));
            return;
        }
        // The network is checked before the format, so with no connection the user sees error_259
        // even when the number is malformed.
        if (!CheckUtil.isMobileNumber(account)) {
            showToast(getApplication().getString(R.string.error_12));
            return;
        }
        showLoading(true);
        BrideDexUser.getBrideDexUser().userLogin(account, password, new HttpFormatCallback<TBUser>() {
            @Override
            public void onSuccess(IHttpBaseTask task, TBUser tbUser) {
                showLoading(false);
                loginResult.postValue(tbUser);
            }

            @Override
            public void onFailure(IHttpBaseTask task, int errorCode, String errorMessage) {
                showLoading(false);
                showToast(CloudErrorDes.instance().getErrorDes("userLogin", errorCode, errorMessage));
            }
        });
    }
}
