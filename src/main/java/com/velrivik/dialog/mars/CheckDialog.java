/*
 * Content dialog with a checkbox tip and a text body, built on BaseContentDialog. Its setters
 * store two texts and a checked-change listener; initChildViews applies non-empty text to the
 * views, and bindChildListeners attaches the listener when one is set. The nested Builder creates
 * the dialog up front, registers itself with the base builder, and forwards its calls to that
 * dialog.
 */
package com.velrivik.dialog.mars;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.velrivik.dialog.BaseContentDialog;
import com.velrivik.dialog.R;

public class CheckDialog extends BaseContentDialog{

    private String mCheckCbTipText;
    private CheckBox mCheckCbTip;
    private TextView mCheckTvContent;

    private String mCheckCbContentText;
    private CompoundButton.OnCheckedChangeListener mCheckCbTipListener;


    /**
     * Aligns the content to the start edge.
     */
    @Override
    public int contentGravity() {
        return Gravity.START;
    }

    @Override
    public int setContentLayoutRes() {
        return R.layout.layout_check_dialog_content;
    }

    @Override
    public void initChildViews() {
        mCheckCbTip = (CheckBox) findViewById(R.id.check_dialog_cb_tip);
        mCheckTvContent = (TextView) findViewById(R.id.check_dialog_tv_content);
        // Null or empty text leaves the layout's own text in place.
        if(!TextUtils.isEmpty(mCheckCbTipText)) {
            mCheckCbTip.setText(mCheckCbTipText);
        }
        if(!TextUtils.isEmpty(mCheckCbContentText)) {
            mCheckTvContent.setText(mCheckCbContentText);
        }
    }

    public void setCheckCbTipText(String checkCbTipText) {
        // null is stored as empty, so initChildViews keeps the layout's text.
        if(checkCbTipText == null) {
            checkCbTipText = "";
        }
        mCheckCbTipText = checkCbTipText;
    }

    public void setCheckCbContentText(String checkCbContentText) {
        if(checkCbContentText == null) {
            checkCbContentText = "";
        }
        mCheckCbContentText = checkCbContentText;
    }

    public void setCheckCbTipListener(CompoundButton.OnCheckedChangeListener checkCbTipListener) {
        mCheckCbTipListener = checkCbTipListener;
    }

    @Override
    public void bindChildListeners() {
        // With no listener the checkbox still toggles, but nothing is notified.
        if(mCheckCbTipListener != null) {
            mCheckCbTip.setOnCheckedChangeListener(mCheckCbTipListener);
        }
    }

    public static class Builder extends BaseContentDialog.Builder<CheckDialog, CheckDialog.Builder>{

        /**
         * Passes a new dialog to the base builder, whose dialog field the setters below use.
         */
        public Builder() {
            super(new CheckDialog());
            setBuilder(this);
        }

        /**
         * Sets the text that initChildViews puts in the body text view.
         */
        public Builder setCheckTvContentText(String text) {
            dialog.setCheckCbContentText(text);
            return this;
        }

        public Builder setCheckCbTipText(String text) {
            dialog.setCheckCbTipText(text);
            return this;
        }

        public Builder setCheckCbTipListener(CompoundButton.OnCheckedChangeListener checkCbTipListener) {
            dialog.setCheckCbTipListener(checkCbTipListener);
            return this;
        }



        /**
         * Returns the same instance each time, so two calls give one dialog.
         */
        public CheckDialog build() {
            return dialog;
        }

    }
}
