/*
 * Edits the signed-in user's profile. modifyNickName changes only the name through AccountApi,
 * while modifyUserInfo sends a ModifyUserInfo and takes name, phone and address from the returned
 * user. Both update the shared GlobalAccount held in GlobalAccountLiveData and then set success,
 * so every observer of the account sees the change. isMobile is a local format check on a phone
 * number string.
 */
package com.tb.user.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.velrivik.business.basemvvm.BaseViewModel;
import com.velrivik.business.global.AccountApi;
import com.velrivik.business.global.GlobalAccount;
import com.velrivik.business.global.GlobalAccountLiveData;
import com.velrivik.lib.httplib.http.IHttpBaseTask;
import com.velrivik.lib.bridedex.entity.ModifyUserInfo;
import com.velrivik.lib.bridedex.entity.TBUser;
import com.velrivik.lib.bridedex.interfaces.HttpFormatCallback;
import com.velrivik.lib.bridedex.interfaces.BrideDexUser;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditVM extends BaseViewModel {

    /**
     * 判断操作是否成功
     */
    public MutableLiveData<Boolean> success = new MutableLiveData<>();

    private AccountApi accountApi = new AccountApi();

    public EditVM(Application application) {
        super(application);
    }

    /**
     * 修改昵称
     *
     * @param newName 新昵称
     */
    public void modifyNickName(final String newName) {
        // A null or empty name stops here with a prompt; no request is sent and no loading
        // indicator is shown.
        if (TextUtils.isEmpty(newName)) {
            showToast("请输入昵称");
            return;
        }
        showLoading(true);
        accountApi.modifyUserName(newName, new HttpFormatCallback<JsonObject>() {
            @Override
            public void onSuccess(IHttpBaseTask task, JsonObject data) {
                showLoading(false);
                GlobalAccount account = GlobalAccountLiveData.getInstance().getValue();
                // The account object is changed in place and reposted. If no account is held,
                // nothing is updated and success is never posted, so the caller gets no signal at
                // all.
                if (account != null) {
                    account.accountName = newName;
                    GlobalAccountLiveData.getInstance().postValue(account);
                    success.postValue(true);
                }
            }

            @Override
            public void onFailure(IHttpBaseTask task, int statusCode, String str) {
                showLoading(false);
                showToast(str);
            }


        });
    }


    public void modifyUserInfo(ModifyUserInfo info){
        showLoading(true);
        // Uses BrideDexUser rather than AccountApi. On success name, phone and address are all
        // copied from the returned user, so the server's values replace what was sent.
        BrideDexUser.getBrideDexUser().modifyUserInfo(info, new HttpFormatCallback<TBUser>() {
            @Override
            public void onSuccess(IHttpBaseTask task, TBUser data) {
                showLoading(false);
                GlobalAccount account = GlobalAccountLiveData.getInstance().getValue();
                if (account != null) {
                    account.accountName = data.getUserName();
                    account.phone = data.getAppUserInfo().getTelephone();
                    account.address = data.getAppUserInfo().getAddress();
                    GlobalAccountLiveData.getInstance().postValue(account);
                    success.postValue(true);
                }
            }

            @Override
            public void onFailure(IHttpBaseTask task, int statusCode, String str) {
                showLoading(false);
                showToast(str);
            }
        });
    }


    public boolean isMobile(final String str) {
        Pattern p = null;
        Matcher m = null;
        boolean b = false;
        // The pattern needs exactly 11 characters, a 13, 15 or 18 prefix, then the class shown and
        // 8 digits. For example, 13812345678 and 15012345678 match, while 15412345678 fails
        // because 4 is excluded after 15, and 18112345678 fails too. A null str throws
        // NullPointerException from matcher.
        p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$"); // 验证手机号
        m = p.matcher(str);
        b = m.matches();
        return b;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }
}
