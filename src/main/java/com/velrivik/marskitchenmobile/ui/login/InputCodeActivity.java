/*
 * Takes a four-character verification code typed one character per box, with a resend button held
 * back by a 60-second countdown. Phone and type arrive as extras from the previous screen, and the
 * countdown starts in initData because a code was just requested there. Text watchers split pasted
 * text across the boxes and move focus forward, a backspace listener moves focus back, and once
 * all four boxes hold a character the code goes to checkCode. A true checkCodeResult opens
 * SetPasswordActivity with type, phone and code, and getCodeResult restarts or releases the
 * countdown.
 */
package com.velrivik.marskitchenmobile.ui.login;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.velrivik.business.basemvvm.BaseActivity;
import com.velrivik.common.utils.ToastUtils;
import com.velrivik.marskitchenmobile.R;
import com.velrivik.marskitchenmobile.viewmodel.ForgetRegisterViewModel;
import com.velrivik.marskitchenmobile.widget.MyEditText;
import com.velrivik.marskitchenmobile.widget.MyInputConnection;

public class InputCodeActivity extends BaseActivity<ForgetRegisterViewModel> implements TextWatcher, View.OnClickListener, MyInputConnection.BackspaceListener {
    private TextView text_back;
    private TextView text_send_phone;
    private TextView text_get_code;
    private MyEditText et_code1;
    private MyEditText et_code2;
    private MyEditText et_code3;
    private MyEditText et_code4;

    /**
     * Concatenation of the four boxes, rebuilt on each non-empty single-character edit; it is the
     * value handed to SetPasswordActivity.
     */
    private String mCode;

    /**
     * 60 000 ms in total with a tick every 1 000 ms, so the resend label counts down from about 60
     * seconds.
     */
    private CountDown mCountdown = new CountDown(60 * 1000, 1000);
    private int mType = 0;
    private String mPhone;

    @Override
    public void initViews() {
        QMUIStatusBarHelper.translucent(this);
        text_back = findViewById(R.id.text_back);
        text_send_phone = findViewById(R.id.text_send_phone);
        text_get_code = findViewById(R.id.text_get_code);
        et_code1 = findViewById(R.id.et_code1);
        et_code2 = findViewById(R.id.et_code2);
        et_code3 = findViewById(R.id.et_code3);
        et_code4 = findViewById(R.id.et_code4);

        // Focus starts in the first box, so typing begins there.
        et_code1.setFocusable(true);
        et_code1.setFocusableInTouchMode(true);
        et_code1.requestFocus();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        text_back.setOnClickListener(this);
        text_get_code.setOnClickListener(this);
        et_code1.addTextChangedListener(this);
        et_code2.addTextChangedListener(this);
        et_code3.addTextChangedListener(this);
        et_code4.addTextChangedListener(this);

        et_code1.setBackSpaceListener(this);
        et_code2.setBackSpaceListener(this);
        et_code3.setBackSpaceListener(this);
        et_code4.setBackSpaceListener(this);
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        mPhone = getIntent().getExtras().getString("phone");
        mType = getIntent().getExtras().getInt("type");
        text_send_phone.setText(String.format(getString(R.string.sent_to_phone), mPhone));
        // No request is made in this activity before this point; the timer covers the code the
        // previous screen just requested.
        mCountdown.start();
    }

    @Override
    public int setView() {
        return R.layout.activity_input_code;
    }

    @Override
    protected void dataObserver() {
        super.dataObserver();
        mViewModel.getCodeResult.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                // The running timer is cancelled first, so a successful resend restarts the full
                // 60 seconds instead of running two timers; on failure the button is re-enabled at
                // once so the user can retry.
                mCountdown.cancel();
                if (result) {
                    mCountdown.start();
                    ToastUtils.showLongToast(getString(R.string.sent));
                } else {
                    text_get_code.setEnabled(true);
                }
            }
        });
        mViewModel.checkCodeResult.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                if (result) {
                    Intent intent = new Intent(InputCodeActivity.this, SetPasswordActivity.class);
                    intent.putExtra("type", mType);
                    intent.putExtra("phone", mPhone);
                    intent.putExtra("code", mCode);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.text_back) {
            // Goes through the override below, so the back label does nothing while the countdown
            // runs.
            onBackPressedSupport();
        } else if (v.getId() == R.id.text_get_code) {
            mViewModel.getCode(mPhone, mType);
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
        // Text longer than one character, such as a paste, keeps its first character in this box
        // and pushes the rest into the next box. Each setText re-enters this watcher, so "1234" in
        // box 1 cascades as 1|234, then 2|34, then 3|4, until every box holds one character. Extra
        // characters that reach box 4 are dropped.
        if (s.toString().length() > 1) {
            if (et_code1.getEditableText() == s) {
                et_code1.setText(s.toString().substring(0, 1));
                et_code2.setText(s.toString().substring(1));
            } else if (et_code2.getEditableText() == s) {
                et_code2.setText(s.toString().substring(0, 1));
                et_code3.setText(s.toString().substring(1));

            } else if (et_code3.getEditableText() == s) {
                et_code3.setText(s.toString().substring(0, 1));
                et_code4.setText(s.toString().substring(1));
            } else if (et_code4.getEditableText() == s) {
                et_code4.setText(s.toString().substring(0, 1));
            }
        } else {
            // All boxes are made unfocusable first, so that only the one box picked by the branch
            // below becomes focusable and takes focus.
            banned();
            // An emptied box keeps focus on itself; moving back to the previous box is handled by
            // onBackspace.
            if (TextUtils.isEmpty(s.toString())) {
                //delete
                if (et_code4.getEditableText() == s) {
                    et_code4.setFocusable(true);
                    et_code4.setFocusableInTouchMode(true);
                    et_code4.requestFocus();
                } else if (et_code3.getEditableText() == s) {
                    et_code3.setFocusable(true);
                    et_code3.setFocusableInTouchMode(true);
                    et_code3.requestFocus();
                } else if (et_code2.getEditableText() == s) {
                    et_code2.setFocusable(true);
                    et_code2.setFocusableInTouchMode(true);
                    et_code2.requestFocus();
                } else if (et_code1.getEditableText() == s) {
                    et_code1.setFocusable(true);
                    et_code1.setFocusableInTouchMode(true);
                    et_code1.requestFocus();
                }
            } else {
                // A filled box passes focus to the next box, and box 4 keeps it.
                if (et_code1.getEditableText() == s) {
                    et_code2.setFocusable(true);
                    et_code2.setFocusableInTouchMode(true);
                    et_code2.requestFocus();
                } else if (et_code2.getEditableText() == s) {
                    et_code3.setFocusable(true);
                    et_code3.setFocusableInTouchMode(true);
                    et_code3.requestFocus();
                } else if (et_code3.getEditableText() == s || et_code4.getEditableText() == s) {
                    et_code4.setFocusable(true);
                    et_code4.setFocusableInTouchMode(true);
                    et_code4.requestFocus();
                }
                // Longer text is split above, so each box holds at most one character here and a
                // length of 4 means all four are filled; e.g. boxes 1–3 filled and box 4 empty
                // give length 3 and no check.
                mCode = et_code1.getText().toString() + et_code2.getText().toString() + et_code3.getText().toString() + et_code4.getText().toString();
                if (mCode.length() == 4) {//四个数字全齐全，就自动往下操作
                    mViewModel.checkCode(mPhone, mCode, mType);
                }
            }
        }
    }

    @Override
    public boolean onBackspace(MyEditText editText) {
        banned();
        if (TextUtils.isEmpty(editText.getText().toString())) {
            if (editText.getId() == R.id.et_code2 || editText.getId() == R.id.et_code1) {
                et_code1.setFocusable(true);
                et_code1.setFocusableInTouchMode(true);
                et_code1.requestFocus();
                et_code1.setText("");
            } else if (editText.getId() == R.id.et_code3) {
                et_code2.setFocusable(true);
                et_code2.setFocusableInTouchMode(true);
                et_code2.requestFocus();
                et_code2.setText("");
            } else if (editText.getId() == R.id.et_code4) {
                et_code3.setFocusable(true);
                et_code3.setFocusableInTouchMode(true);
                et_code3.requestFocus();
                et_code3.setText("");
            }
        } else {
            editText.setText("");
        }
        return true;
    }

    /**
     * Clears focusability on all four boxes; each caller then re-enables the one box that should
     * take focus.
     */
    private void banned() {
        et_code1.setFocusable(false);
        et_code1.setFocusableInTouchMode(false);
        et_code2.setFocusable(false);
        et_code2.setFocusableInTouchMode(false);
        et_code3.setFocusable(false);
        et_code3.setFocusableInTouchMode(false);
        et_code4.setFocusable(false);
        et_code4.setFocusableInTouchMode(false);
    }

    @Override
    public void onBackPressedSupport() {
        if (text_get_code.isEnabled())
        super.onBackPressedSupport();
    }

    class CountDown extends CountDownTimer {

        public CountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            text_get_code.setEnabled(false);
            text_get_code.setText(String.format(getString(R.string.resend), millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // At the end the button becomes tappable again and shows the plain resend text.
            text_get_code.setEnabled(true);
            text_get_code.setText(R.string.resend2);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the ticks from updating views of a destroyed activity.
        mCountdown.cancel();
    }
}
