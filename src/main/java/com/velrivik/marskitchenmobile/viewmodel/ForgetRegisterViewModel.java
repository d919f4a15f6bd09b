/*
 * View model for verification-code, registration, password-reset and login requests made through
 * BrideDexUser. Every method shows the loading indicator, starts one asynchronous call, and in the
 * callback hides the indicator and posts true or false to its own LiveData field. On failure it
 * also shows a toast whose text CloudErrorDes builds from an operation key, the error code and the
 * server message.
 */
package com.velrivik.marskitchenmobile.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import com.google.gson.JsonObject;
import com.velrivik.business.basemvvm.BaseViewModel;
import com.velrivik.business.utils.CloudErrorDes;
import com.velrivik.lib.httplib.http.IHttpBaseTask;
import com.velrivik.lib.bridedex.entity.TBUser;
import com.velrivik.lib.bridedex.interfaces.HttpFormatCallback;
import com.velrivik.lib.bridedex.interfaces.BrideDexUser;
import com.velrivik.marskitchenmobile.R;

public class ForgetRegisterViewModel extends BaseViewModel {

    /**
     * Each field holds the outcome of the most recent call to the matching method. postValue can
     * be called from any thread, so observers get the result on the main thread whichever thread
     * runs the callback.
     */
    public MutableLiveData<Boolean> getCodeResult = new MutableLiveData<>();
    public MutableLiveData<Boolean> checkCodeResult = new MutableLiveData<>();
    public MutableLiveData<Boolean> registerResult = new MutableLiveData<>();
    public MutableLiveData<Boolean> forgotPasswordResult = new MutableLiveData<>();
    public MutableLiveData<Boolean> loginResult = new MutableLiveData<>();

    public ForgetRegisterViewModel(Application application) {
        super(application);
    }

    /**
     * type is passed unchanged to getVerificationCode, and a success posts true without reading
     * the returned JsonObject.
     */
    public void getCode(String account, int type) {
        showLoading(true);
        BrideDexUser.getBrideDexUser().getVerificationCode(account, type, new HttpFormatCallback<JsonObject>() {
            @Override
            public void onSuccess(IHttpBaseTask task, JsonObject data) {
                showLoading(false);
                getCodeResult.postValue(true);
            }

            @Override
            public void onFailure(IHttpBaseTask task, int errorCode, String errorMessage) {
                showLoading(false);
                String error = CloudErrorDes.instance().getErrorDes("getVerificationCode", errorCode, errorMessage);
                // Only in this flow is the error_22 description replaced with the error_69 string;
                // checkCode and the other methods show CloudErrorDes text as it is returned.
                if (error.equals(getApplication().getString(R.string.error_22))) {
                    error = getApplication().getString(R.string.error_69);
                }
                showToast(error);
                getCodeResult.postValue(false);
            }
        });
    }

    /**
     * The screen learns only whether the code was accepted, because the callback's JsonObject is
     * not read.
     */
    public void checkCode(String account, String code, int type) {
        showLoading(true);
        BrideDexUser.getBrideDexUser().checkVerificationCode(account, code, type, new HttpFormatCallback<JsonObject>() {
            @Override
            public void onSuccess(IHttpBaseTask task, JsonObject data) {
                showLoading(false);
                checkCodeResult.postValue(true);
            }

            @Override
            public void onFailure(IHttpBaseTask task, int errorCode, String errorMessage) {
                showLoading(false);
                showToast(CloudErrorDes.instance().getErrorDes("checkCode", errorCode, errorMessage));
                checkCodeResult.postValue(false);
            }
        });
    }

    /**
     * register and forgotPassword take the same three arguments and differ only in the
     * BrideDexUser call, the CloudErrorDes key and the LiveData field they post to.
     */
    public void register(String account, String password, String code) {
        showLoading(true);
        BrideDexUser.getBrideDexUser().register(account, password, code, new HttpFormatCallback<JsonObject>() {
            @Override
            public void onSuccess(IHttpBaseTask task, JsonObject data) {
                showLoading(false);
                registerResult.postValue(true);
            }

            @Override
            public void onFailure(IHttpBaseTask task, int errorCode, String errorMessage) {
                showLoading(false);
                showToast(CloudErrorDes.instance().getErrorDes("register", errorCode, errorMessage));
                registerResult.postValue(false);
            }
        });
    }

    public void forgotPassword(String account, String password, String code) {
        showLoading(true);
        BrideDexUser.getBrideDexUser().forgotPassword(account, password, code, new HttpFormatCallback<JsonObject>() {
            @Override
            public void onSuccess(IHttpBaseTask task, JsonObject data) {
                showLoading(false);
                forgotPasswordResult.postValue(true);
            }

            @Override
            public void onFailure(IHttpBaseTask task, int errorCode, String errorMessage) {
                showLoading(false);
                showToast(CloudErrorDes.instance().getErrorDes("forgotPassword", errorCode, errorMessage));
                forgotPasswordResult.postValue(false);
            }
        });
    }

    /**
     * Unlike LoginActivityViewModel.login, this method posts a Boolean and drops the returned
     * TBUser, and it checks neither the network nor the account format before calling userLogin.
     */
    public void login(String account, String password) {
        showLoading(true);
        BrideDexUser.getBrideDexUser().userLogin(account, password, new HttpFormatCallback<TBUser>() {
            @Override
            public void onSuccess(IHttpBaseTask task, TBUser tbUser) {
                showLoading(false);
                loginResult.postValue(true);
            }

            @Override
            public void onFailure(IHttpBaseTask task, int errorCode, String errorMessage) {
                showLoading(false);
                showToast(CloudErrorDes.instance().getErrorDes("userLogin", errorCode, errorMessage));
                loginResult.postValue(false);
            }
        });
    }
}
