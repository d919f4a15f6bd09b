/*
 * Collects a phone number to request a verification code, in one of two layouts chosen by the
 * "type" extra: 2 shows the retrieve-password title, and 0 shows the register title plus an
 * agreement checkbox. initViews builds the tappable agreement text, initListeners wires the phone
 * field, checkbox and buttons, and initData applies the layout for the type. Each edit or checkbox
 * change recomputes whether the get-code button is enabled. A tap sends the phone and type to the
 * view model, and a true getCodeResult opens InputCodeActivity with the same type and phone.
 */
package com.velrivik.marskitchenmobile.ui.login;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.tb.user.view.about.WebViewActivity;
import com.velrivik.business.basemvvm.BaseActivity;
import com.velrivik.marskitchenmobile.R;
import com.velrivik.marskitchenmobile.utils.NoLineCllikcSpan;
import com.velrivik.marskitchenmobile.viewmodel.ForgetRegisterViewModel;
import com.velrivik.marskitchenmobile.widget.InputEditext;

public class ForgetRegisterActivity extends BaseActivity<ForgetRegisterViewModel> implements TextWatcher, CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    private TextView text_back;
    private TextView text_retrieve_password;
    private TextView text_register;
    private CheckBox cb_protocol;
    private TextView text_protocol;
    private TextView text_get_code;
    private InputEditext et_phone;

    /**
     * Mode read from the "type" extra in initData; it stays 0 until then and is used by
     * checkCanRegister, the view model call and the next screen.
     */
    private int mType = 0;


    @Override
    public void initViews() {
        QMUIStatusBarHelper.translucent(this);
        text_back = findViewById(R.id.text_back);
        text_retrieve_password = findViewById(R.id.text_retrieve_password);
        text_register = findViewById(R.id.text_register);
        et_phone = findViewById(R.id.et_phone);
        cb_protocol = findViewById(R.id.cb_protocol);
        text_protocol = findViewById(R.id.text_protocol);
        text_get_code = findViewById(R.id.text_get_code);
        String privacy = getResources().getString(R.string.privacy_protocol);
        String user = getResources().getString(R.string.user_protocol);
        // The two agreement titles are joined by a separator character that lies outside both
        // click spans; e.g. titles of 4 and 6 characters give an 11-character text with spans 0–4
        // and 5–11.
        String content = privacy + "、" + user;
        SpannableString s = new SpannableString(content);
        // The first span covers exactly the privacy title and opens the web page with
        // agreement_type 0; the second span covers the last user.length() characters and passes 1.
        s.setSpan(new NoLineCllikcSpan(){
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(ForgetRegisterActivity.this, WebViewActivity.class);
                intent.putExtra("agreement_type", 0);
                startActivity(intent);
            }
        }, 0, privacy.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        s.setSpan(new NoLineCllikcSpan(){
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(ForgetRegisterActivity.this, WebViewActivity.class);
                intent.putExtra("agreement_type", 1);
                startActivity(intent);
            }
        }, content.length()- user.length(), content.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The colour span covers the whole text, separator included.
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_fd9807)), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text_protocol.setText(s);

        // Without a link movement method the TextView would not pass taps on to the spans'
        // onClick.
        text_protocol.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void initListeners() {
        super.initListeners();
        et_phone.addTextChangedListener(this);
        cb_protocol.setOnCheckedChangeListener(this);
        text_back.setOnClickListener(this);
        text_get_code.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        mType = getIntent().getExtras().getInt("type");
        // The params object is changed in place, so the get-code button's top margin follows the
        // branch chosen below; a type other than 0 or 2 leaves visibility and margin as the layout
        // file sets them.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) text_get_code.getLayoutParams();
        if (mType == 2) {
            text_retrieve_password.setVisibility(View.VISIBLE);
            text_register.setVisibility(View.GONE);
            cb_protocol.setVisibility(View.GONE);
            params.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp55);
        } else if (mType == 0) {
            text_retrieve_password.setVisibility(View.GONE);
            text_register.setVisibility(View.VISIBLE);
            cb_protocol.setVisibility(View.VISIBLE);
            params.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp91);
        }
    }



    @Override
    protected void dataObserver() {
        super.dataObserver();
        mViewModel.getCodeResult.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                // Only a true result moves on, and the phone is read from the field at this moment
                // rather than when the request was made.
                if (result) {
                    Intent intent = new Intent(ForgetRegisterActivity.this, InputCodeActivity.class);
                    intent.putExtra("type", mType);
                    intent.putExtra("phone", et_phone.getText().toString());

                    startActivity(intent);
                }
            }
        });

    }

    @Override
    public int setView() {
        return R.layout.activity_forget_register;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.text_back) {
            finish();
        } else if (v.getId() == R.id.text_get_code) {
            mViewModel.getCode(et_phone.getText().toString(), mType);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        checkCanRegister();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        checkCanRegister();
    }

    /**
     * Enables get-code only for an 11-character phone, and in type 0 also requires the agreement
     * box to be ticked; in type 2 the hidden box is ignored. E.g. 11 digits with the box unticked
     * gives enabled in type 2 and disabled in type 0.
     */
    private void checkCanRegister() {
        boolean enable = et_phone.getText().length() == 11;
        if (mType == 0) {
            enable = enable & cb_protocol.isChecked();
        }
        text_get_code.setEnabled(enable);
    }
}
