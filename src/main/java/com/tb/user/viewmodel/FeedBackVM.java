/*
 * Sends one feedback entry (type, text and contact) to the server and sets feedBackResult to true
 * once it is accepted. A failure shows the CloudErrorDes text for "userFeedBack" instead and
 * leaves feedBackResult unset. The loading indicator is shown for the length of the request.
 */
package com.tb.user.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import com.google.gson.JsonObject;
import com.velrivik.business.basemvvm.BaseViewModel;
import com.velrivik.business.global.AccountApi;
import com.velrivik.business.utils.CloudErrorDes;
import com.velrivik.lib.httplib.http.IHttpBaseTask;
import com.velrivik.lib.bridedex.interfaces.HttpFormatCallback;

public class FeedBackVM extends BaseViewModel {

    private static final String TAG = FeedBackVM.class.getSimpleName();

    public MutableLiveData<Boolean> feedBackResult = new MutableLiveData<>();

    private AccountApi accountApi = new AccountApi();

    public FeedBackVM(Application application) {
        super(application);
    }

    /**
     * feedBackType and both strings are passed on as given; nothing here checks them, so empty
     * input reaches the server.
     */
    public void userFeedBack(int feedBackType, String content, String tvContact){
        showLoading(true);
        accountApi.userFeedBack(feedBackType, content, tvContact, new HttpFormatCallback<JsonObject>() {
            @Override
            public void onSuccess(IHttpBaseTask task, JsonObject data) {
                showLoading(false);
                feedBackResult.postValue(true);
            }

            @Override
            public void onFailure(IHttpBaseTask task, int statusCode, String str) {
                showLoading(false);
                showToast(CloudErrorDes.instance().getErrorDes("userFeedBack", statusCode, str));
            }
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }
}
