/*
 * Phone-and-password sign-in screen that also links to the agreements and opens
 * ForgetRegisterActivity with type 2 for a forgotten password or type 0 for registration. Launched
 * with a "kikt" code, it shows a kick dialog. Watchers on both fields enable the login button, and
 * a tap sends the credentials to the view model only if the agreement box is ticked. Each
 * loginResult saves the phone, installs the token handle and replaces this screen with
 * HomeActivity; the saved phone fills in the field on the next launch.
 */
package com.velrivik.marskitchenmobile.ui.login;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.tb.user.view.about.WebViewActivity;
import com.velrivik.business.basemvvm.BaseActivity;
import com.velrivik.business.utils.ActivityManager;
import com.velrivik.business.utils.CloudErrorDes;
import com.velrivik.business.utils.SPHelper;
import com.velrivik.common.utils.ToastUtils;
import com.velrivik.lib.bridedex.entity.TBUser;
import com.velrivik.lib.bridedex.interfaces.BrideDexUser;
import com.velrivik.marskitchenmobile.R;
import com.velrivik.marskitchenmobile.mvp.home.HomeActivity;
import com.velrivik.marskitchenmobile.ui.dialog.KickDialog;
import com.velrivik.marskitchenmobile.utils.CheckUtil;
import com.velrivik.marskitchenmobile.utils.NoLineCllikcSpan;
import com.velrivik.marskitchenmobile.viewmodel.LoginActivityViewModel;
import com.velrivik.marskitchenmobile.widget.InputEditext;
import com.bridedex.data.app.AppTokenHandle;
import com.bridedex.data.app.OpenAppDBManager;

/**
 * Registered with ARouter under the login route path, so it can be opened by that path instead of
 * by class.
 */
@com.alibaba.android.arouter.facade.annotation.Route(path = com.velrivik.business.utils.RouterRuler.ROUTER_PATH_LOGIN_ACTIVITY)
public class LoginActivity extends BaseActivity<LoginActivityViewModel> implements TextWatcher, View.OnClickListener {
    private final static String TAG = "LoginActivity";
    private InputEditext et_phone;
    private InputEditext et_password;
    private TextView text_forget;
    private TextView text_login;
    private CheckBox cb_protocol;
    private TextView text_register;
    private TextView text_protocol;
    private KickDialog mKickDialog;

    @Override
    public void initViews() {
        QMUIStatusBarHelper.translucent(this);

        et_phone = findViewById(R.id.et_phone);
        et_password = findViewById(R.id.et_password);
        // The password field takes at most 20 characters, and only those the key listener below
        // accepts.
        et_password.setMaxLength(20);
        et_password.setCanInputChinese(false);
        et_password.setKeyListener(new DigitsKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                // Accepted characters are digits, both letter cases and the listed punctuation;
                // anything else typed, spaces included, is filtered out.
                String str = "0123456789" +
                        "abcdefghijklmnopqrstuvwxyz" +
                        "ABCDEFGHIJKLMNOPQRSTUVWXYZ" +
                        "`~!@#$%^&*()-_=+" +
                        ",.;':|><?";
                return str.toCharArray();
            }

            @Override
            public int getInputType() {
                // Marks the field's input as password text.
                return android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }
        });
        text_forget = findViewById(R.id.text_forget);
        text_login = findViewById(R.id.text_login);
        cb_protocol = findViewById(R.id.cb_protocol);
        text_register = findViewById(R.id.text_register);
        text_protocol = findViewById(R.id.text_protocol);
        String privacy = getResources().getString(R.string.privacy_protocol);
        String user = getResources().getString(R.string.user_protocol);
        // Here the titles are joined with no separator, so the two click spans sit side by side:
        // the first covers the privacy title and passes agreement_type 0, the second covers the
        // user title and passes 1.
        String content = privacy + user;
        SpannableString s = new SpannableString(content);
        s.setSpan(new NoLineCllikcSpan(){
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                intent.putExtra("agreement_type", 0);
                startActivity(intent);
            }
        }, 0, privacy.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        s.setSpan(new NoLineCllikcSpan(){
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                intent.putExtra("agreement_type", 1);
                startActivity(intent);
            }
        }, content.length()- user.length(), content.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white_40)), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text_protocol.setText(s);

        // The link movement method lets taps on the text reach the spans.
        text_protocol.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void initListeners() {
        super.initListeners();
        et_phone.addTextChangedListener(this);
        et_password.addTextChangedListener(this);
        text_forget.setOnClickListener(this);
        text_login.setOnClickListener(this);
        text_register.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // Fills in the phone saved by the last successful login, or leaves the field empty.
        et_phone.setText(SPHelper.getString("phone", ""));
        ActivityManager.getManager().closeAllActivity(LoginActivity.class);
        String message = getIntent().getStringExtra("message");
        // The extra is read under the key "kikt" and defaults to 0, which shows nothing. Code 50
        // gets its own description, while 49 and 17 both use the description for 49; each case
        // passes the intent's message to CloudErrorDes.
        int kickt = getIntent().getIntExtra("kikt", 0);
        switch (kickt) {
            case 50:
                forced(CloudErrorDes.instance().getErrorDes(TAG + "kikt", 50, message));
                break;
            case 49:
            case 17:
                forced(CloudErrorDes.instance().getErrorDes(TAG + "kikt", 49, message));
                break;
            default:
                break;
        }
    }

    private void forced(String message) {
        // The dialog is created once and reused for any later message.
        if (null == mKickDialog)
            mKickDialog = new KickDialog(this);
        mKickDialog.show(message);
    }

    @Override
    protected void dataObserver() {
        super.dataObserver();
        mViewModel.loginResult.observe(this, new Observer<TBUser>() {
            @Override
            public void onChanged(TBUser user) {
                // Saved before leaving, so initData can fill in the phone next time.
                SPHelper.put("phone", et_phone.getText().toString());
                // Installs the handle that OpenAppDBManager uses to obtain the token and the user
                // id.
                OpenAppDBManager.instance().setTokenHandle(new AppTokenHandle() {
                    @Override
                    public String getToken() {
                        // The token is captured from this login's user; the user id is read live
                        // from BrideDexUser on each call.
                        return user.getToken();
                    }

                    @Override
                    public String getUserId() {
                        return BrideDexUser.getBrideDexUser().getUserId();
                    }
                });
                ToastUtils.showShortToast(getString(R.string.login_success));
                Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                startActivity(intent);
                // Finishing takes the login screen out of the back stack, so going back from home
                // does not return here.
                finish();
            }
        });
    }

    @Override
    public int setView() {
        return R.layout.activity_login;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Enabled only with an 11-character phone and a password that CheckUtil.isPassword
        // accepts; both fields call this watcher, so an edit to either one refreshes the state.
        text_login.setEnabled(et_phone.getText().toString().length() == 11 && CheckUtil.isPassword(et_password.getText().toString()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.text_forget) {
            Intent intent = new Intent(this, ForgetRegisterActivity.class);
            intent.putExtra("type", 2);
            startActivity(intent);
        } else if (v.getId() == R.id.text_login) {
            // The agreement box is checked at tap time rather than in the enable rule, so with the
            // box unticked a toast appears instead of a login.
            if (cb_protocol.isChecked())
                mViewModel.login(et_phone.getText().toString(), et_password.getText().toString());
            else ToastUtils.showShortToast(getString(R.string.not_check_yet));
        } else if (v.getId() == R.id.text_register) {
            Intent intent = new Intent(this, ForgetRegisterActivity.class);
            intent.putExtra("type", 0);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog that is still showing is dismissed, so its window does not outlive the
        // activity.
        if (mKickDialog != null && mKickDialog.isShowing())
            mKickDialog.dismiss();
    }
}
