/*
 * Runs BrideDexUser's automatic login and reports the outcome as a boolean on autoLoginResult. On
 * success it first registers a token provider with OpenAppDBManager and only then posts true, so
 * anything reacting to true finds the provider already in place. On failure it posts false and
 * registers nothing.
 */
package com.velrivik.marskitchenmobile.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import com.velrivik.business.basemvvm.BaseViewModel;
import com.velrivik.business.utils.LogUtils;
import com.velrivik.lib.httplib.http.IHttpBaseTask;
import com.velrivik.lib.bridedex.entity.TBUser;
import com.velrivik.lib.bridedex.interfaces.HttpFormatCallback;
import com.velrivik.lib.bridedex.interfaces.BrideDexUser;
import com.bridedex.data.app.AppTokenHandle;
import com.bridedex.data.app.OpenAppDBManager;

public class WelcomeActivityViewModel extends BaseViewModel {

    private static final String TAG = "WelcomeActivityViewModel";

    public MutableLiveData<Boolean> autoLoginResult = new MutableLiveData<>();

    public WelcomeActivityViewModel(Application application) {
        super(application);
    }


    public void autoLogin() {
        LogUtils.d(TAG, "autoLogin");
        BrideDexUser.getBrideDexUser().userAutoLogin(new HttpFormatCallback<TBUser>() {
            @Override
            public void onSuccess(IHttpBaseTask iHttpBaseTask, TBUser tbUser) {
                LogUtils.d(TAG, "autoLogin onSuccess");
                OpenAppDBManager.instance().setTokenHandle(new AppTokenHandle() {
                    @Override
                    public String getToken() {
                        // Returns the token from this login's user object, fixed when the login
                        // succeeded, whereas getUserId below asks BrideDexUser afresh on every
                        // call.
                        return tbUser.getToken();
                    }

                    @Override
                    public String getUserId() {
                        return BrideDexUser.getBrideDexUser().getUserId();
                    }
                });
                autoLoginResult.postValue(true);
            }

            @Override
            public void onFailure(IHttpBaseTask iHttpBaseTask, int code, String msg) {
                LogUtils.d(TAG, "autoLogin onFailure");
                autoLoginResult.postValue(false);
            }
        });
    }

}
