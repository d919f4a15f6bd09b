/*
 * Builds a message dialog with a title, an optional message and two buttons from one layout, on
 * top of the QMUI dialog builder. Setters store the texts, and onCreateContent, called by the base
 * builder when the dialog is made, inflates the layout, fills the views from the stored texts and
 * adds it to the parent. Setters called after that also update the live views. Both buttons only
 * forward clicks to an optional listener and do not close the dialog themselves.
 */
package com.velrivik.business.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogBuilder;
import com.velrivik.marskitchenmobile.business.R;

public class CommonDialogBuilder extends QMUIDialogBuilder<CommonDialogBuilder> {
    private Context mContext;
    private TextView mTvMessageDialogTitle, mTvMessageDialogContent;
    private QMUIAlphaTextView mTvMessageDialogNegative, mTvMessageDialogPositive;
    /**
     * Texts held until onCreateContent reads them; null or empty ones leave the layout's own text
     * in place, except the message, which is hidden.
     */
    private String title, content, leftBtnText, rightBtnText;

    public CommonDialogBuilder(Context context) {
        super(context);
        this.mContext = context;

    }

    @Override
    protected void onCreateContent(QMUIDialog dialog, ViewGroup parent, Context context) {
        // Inflated with no parent, so the root's XML layout params are not used; the params set
        // below give full width, wrapped height and centered gravity.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.layout_messaage_dialog, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        rootView.setLayoutParams(params);
        mTvMessageDialogTitle = rootView.findViewById(R.id.tv_message_dialog_title);
        mTvMessageDialogContent = rootView.findViewById(R.id.tv_message_dialog_content);
        mTvMessageDialogNegative = rootView.findViewById(R.id.tv_message_dialog_negative);
        mTvMessageDialogPositive = rootView.findViewById(R.id.tv_message_dialog_positive);
        if (!TextUtils.isEmpty(title)) {
            mTvMessageDialogTitle.setText(title);
        }
        // An empty message hides its view entirely, while the title and buttons keep their layout
        // text when unset.
        if (!TextUtils.isEmpty(content)) {
            mTvMessageDialogContent.setVisibility(View.VISIBLE);
            mTvMessageDialogContent.setText(content);
        } else {
            mTvMessageDialogContent.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(leftBtnText)) {
            mTvMessageDialogNegative.setText(leftBtnText);
        }
        if (!TextUtils.isEmpty(rightBtnText)) {
            mTvMessageDialogPositive.setText(rightBtnText);
        }
        // Listeners are attached to this set of views right after they are found, before the root
        // is added to the parent.
        initListeners();


        parent.addView(rootView);
    }

    private void initListeners() {
        mTvMessageDialogNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setOnClickDialogChildListener may be
                // called before or after the dialog is created; with none set, a click does
                // nothing.
                if (mOnClickDialogChildListener != null) {
                    mOnClickDialogChildListener.onCancel();
                }
            }
        });
        mTvMessageDialogPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickDialogChildListener != null) {
                    mOnClickDialogChildListener.onConfirm();
                }
            }
        });
    }

    public void setTitleText(String title) {
        this.title = title;
        // Views are null until onCreateContent runs, so before that the text is only stored;
        // afterwards a non-empty value shows at once and an empty one leaves the current text.
        if (mTvMessageDialogTitle != null && !TextUtils.isEmpty(title)) {
            mTvMessageDialogTitle.setText(title);
        }
    }

    public void setContentText(String content) {
        this.content = content;
        // After creation an empty value is stored, but the view keeps its old text and visibility,
        // unlike onCreateContent, which hides it.
        if (mTvMessageDialogTitle != null && !TextUtils.isEmpty(content)) {
            mTvMessageDialogContent.setText(content);
        }
    }

    public void setLeftBtnText(String leftText) {
        this.leftBtnText = leftText;
        if (mTvMessageDialogNegative != null && !TextUtils.isEmpty(leftText)) {
            mTvMessageDialogNegative.setText(leftText);
        }
    }

    public void setRightBtnText(String rightText) {
        this.rightBtnText = rightText;
        if (mTvMessageDialogPositive != null && !TextUtils.isEmpty(rightText)) {
            mTvMessageDialogPositive.setText(rightText);
        }
    }

    /**
     * Callback for the two buttons: onCancel for the negative one and onConfirm for the positive
     * one.
     */
    public interface OnClickDialogChildListener {
        void onCancel();

        void onConfirm();
    }

    private OnClickDialogChildListener mOnClickDialogChildListener;

    public void setOnClickDialogChildListener(OnClickDialogChildListener l) {
        this.mOnClickDialogChildListener = l;
    }
}
