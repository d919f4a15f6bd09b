/*
 * Edits the account's name, phone and address. The form is filled by an observer on
 * GlobalAccountLiveData, which is registered in dataObserver, so it reflects the current account
 * values each time they change. Confirm validates the name and phone, builds a ModifyUserInfo with
 * a nested AppUserInfo, and passes it to modifyUserInfo. A true value on the view model's success
 * LiveData shows a toast and closes the screen.
 */
package com.tb.user.view.userinfo;

import android.arch.lifecycle.Observer;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.tb.user.R;
import com.tb.user.viewmodel.EditVM;
import com.velrivik.business.basemvvm.BaseActivity;
import com.velrivik.business.global.GlobalAccount;
import com.velrivik.business.global.GlobalAccountLiveData;
import com.velrivik.business.utils.GlobalToast;
import com.velrivik.common.utils.ToastUtils;
import com.velrivik.lib.bridedex.entity.AppUserInfo;
import com.velrivik.lib.bridedex.entity.ModifyUserInfo;

/**
 * @ClassName: EditActivity
 * @Description: 编辑用户信息
 */
public class EditActivity extends BaseActivity<EditVM> {
    private static final String TAG = "EditActivity";

    private EditText et_name, et_phone, et_addr;
    private LinearLayout ll_back;
    private TextView tv_confirm, tv_back;

    @Override
    public int setView() {
        return R.layout.activity_edit;
    }

    @Override
    public void initViews() {

        QMUIStatusBarHelper.translucent(this);
        et_name = findViewById(R.id.et_name);
        et_phone = findViewById(R.id.et_phone);
        et_addr = findViewById(R.id.et_addr);
        ll_back = findViewById(R.id.ll_back);
        tv_confirm = findViewById(R.id.text_confirm);

        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 返回
                EditActivity.this.finish();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 校验用户名
                if (et_name.getText().toString().trim().equals("")) {
                    ToastUtils.showShortToast(getString(R.string.user_info_edit_toast_name_empty));
                    return;
                }

                // 手机号校验
                if (!et_phone.getText().toString().equals("") && !mViewModel.isMobile(et_phone.getText().toString())) {
                    ToastUtils.showShortToast(getString(R.string.user_info_edit_toast_phone_format_error));
                    return;
                }

                // Telephone and address go into AppUserInfo, while the name is set directly on
                // ModifyUserInfo. All three values are sent untrimmed.
                ModifyUserInfo userInfo = new ModifyUserInfo();
                AppUserInfo appUserInfo = new AppUserInfo();

                appUserInfo.setTelephone(et_phone.getText().toString());
                appUserInfo.setAddress(et_addr.getText().toString());

                userInfo.appUserInfo = appUserInfo;
                userInfo.userName = et_name.getText().toString();

                mViewModel.modifyUserInfo(userInfo);

            }
        });
    }

    @Override
    protected void dataObserver() {
        super.dataObserver();

        //请求结果
        mViewModel.success.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // A null value is ignored. A false value leaves the form open with the user's
                // edits intact.
                if (aBoolean != null && aBoolean) {
                    GlobalToast.toast(R.string.edit_user_info_update);
                    finish();
                }
            }
        });

        GlobalAccountLiveData.getInstance().observe(this, onAccountDataListener);
    }

    /**
     * Each account update overwrites all three fields, so a change that arrives while the user is
     * typing replaces their unsaved edits.
     */
    Observer<GlobalAccount> onAccountDataListener = new Observer<GlobalAccount>() {
        @Override
        public void onChanged(GlobalAccount globalAccount) {
            // A null account leaves the fields as they are, instead of clearing them.
            if (globalAccount == null) {
                return;
            }
            et_name.setText(globalAccount.accountName);
            et_addr.setText(globalAccount.address);
            et_phone.setText(globalAccount.phone);

        }
    };
}
