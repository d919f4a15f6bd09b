/*
 * Shows a small dialog with an optional image on top and either one button or two buttons, built
 * on BaseEndianDialog. Settings are kept in fields, set directly or through the nested Builder,
 * and are applied only inside inflateBottomLayout, initChildViews and bindChildListeners, so
 * values changed later do not update views already set up. The mSupportSingleControl flag picks
 * the bottom layout and decides which button views are looked up, filled and wired. A click on any
 * button dismisses the dialog, then calls the matching listener if one was set.
 */
package com.velrivik.dialog.mars.maintain;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrivik.dialog.BaseEndianDialog;
import com.velrivik.dialog.R;
import com.velrivik.dialog.listener.OnNegativeClickListener;
import com.velrivik.dialog.listener.OnNeutralClickListener;
import com.velrivik.dialog.listener.OnPositiveClickListener;

/**
 * Desc: 带图片小弹框,可显示一个or两个按钮
 */
public class ImageDialog extends BaseEndianDialog implements View.OnClickListener {

    //根据supportSingleControl属性判断,具体看属性的注释
    private TextView mImageTvPositive;//积极按钮
    /**
     * These two stay null unless mSupportSingleControl is true, because only that branch of
     * initChildViews looks them up; their getters return null otherwise.
     */
    private TextView mImageTvNegative;//消极按钮

    //支持一个按钮
    private TextView mImageTvNeutral;//单按钮

    private ImageView mImageIvTop;//头部图片
    private Drawable mTopDrawable;//设置图片
    /**
     * A non-zero resource id wins over mTopDrawable; with neither set, initChildViews hides the
     * image view.
     */
    private int mTopDrawableRes;//设置图片


    private String mPositiveText;//积极按钮文字
    private int mPositiveTextRes;//积极按钮文字

    private String mNegativeText;//消极/中立按钮文字
    /**
     * Also the fallback text for the single button when mNeutralText is empty, so a caller can set
     * only negative text for the one-button layout.
     */
    private int mNegativeTextRes;//消极/中立按钮文字

    private String mNeutralText;//中立按钮文字
    private int mNeutralTextRes;//中立按钮文字

    private OnPositiveClickListener mOnPositiveClickListener;//积极按钮点击监听
    private OnNegativeClickListener mOnNegativeClickListener;//取消按钮点击监听
    private OnNeutralClickListener mOnNeutralClickListener;//中立按钮点击监听

    /**
     * inflateBottomLayout, initChildViews and bindChildListeners all branch on this value, so
     * changing it between those calls makes them disagree about which buttons exist.
     */
    private boolean mSupportSingleControl;//true:显示积极和消极两个按钮;false:仅显示中立按钮(默认)

    @Override
    protected void initChildViews() {
        // The top image is resolved in priority order resource, drawable, hidden: e.g. resource 0
        // with a drawable set shows the drawable, and both unset gives View.GONE.
        mImageIvTop = (ImageView) findViewById(R.id.base_iv_top);

        if (mTopDrawableRes != 0) {//优先加载资源文件
            mImageIvTop.setImageResource(mTopDrawableRes);
        } else if (mTopDrawable != null) {
            mImageIvTop.setImageDrawable(mTopDrawable);
        } else {
            mImageIvTop.setVisibility(View.GONE);
        }
        // In the two-button mode each button hides itself when it has no text, so setting only
        // positive text leaves one visible positive button.
        if (mSupportSingleControl) {
            mImageTvPositive = (TextView) findViewById(R.id.base_tv_positive);
            mImageTvNegative = (TextView) findViewById(R.id.base_tv_negative);
            initTextView(mImageTvPositive, mPositiveTextRes, mPositiveText, true);//初始化积极按钮
            initTextView(mImageTvNegative, mNegativeTextRes, mNegativeText, true);//初始化消极按钮
        } else {
            mImageTvNeutral = (TextView) findViewById(R.id.base_tv_neutral);
            // Priority for the one button is neutral resource, then neutral text, then negative
            // text: e.g. no neutral resource, empty neutral text and negative text "Close" shows
            // "Close". The negative resource id is not consulted here.
            initTextView(mImageTvNeutral, mNeutralTextRes, TextUtils.isEmpty(mNeutralText) ? mNegativeText : mNeutralText, true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A resource id beats the string; when both are missing, autoHide chooses between GONE and
     * forcing VISIBLE. Every caller in this class passes true, so buttons without text disappear.
     */
    private void initTextView(TextView tv, int res, String str, boolean autoHide) {
        if (res != 0) {//优先加载资源文件
            tv.setText(res);
        } else if (!TextUtils.isEmpty(str)) {
            tv.setText(str);
        } else {
            if (autoHide) {//是否需要自动隐藏
                tv.setVisibility(View.GONE);
            } else {
                tv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Must run after initChildViews, since it uses the fields that method fills; only the buttons
     * of the current mode get this dialog as click listener.
     */
    @Override
    protected void bindChildListeners() {
        if (mSupportSingleControl) {
            mImageTvPositive.setOnClickListener(this);
            mImageTvNegative.setOnClickListener(this);
        } else {
            mImageTvNeutral.setOnClickListener(this);
        }
    }

    /**
     * Each branch calls a public handler rather than the listener directly, so subclasses can
     * override what a click does.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.base_tv_positive) {
            handlePositiveEvent();

        } else if (id == R.id.base_tv_negative) {
            handleNegativeEvent();

        } else if (id == R.id.base_tv_neutral) {
            handleNeutralEvent();
        }
    }

    //按钮点击处理,子类可重写
    public void handleNeutralEvent() {
        // Dismissing comes before the listener call, so the listener runs with the dialog already
        // closing; with no listener set, the click only closes the dialog.
        dismiss();
        if (mOnNeutralClickListener != null) {
            mOnNeutralClickListener.onNeutralClick();
        }
    }

    public void handleNegativeEvent() {
        dismiss();
        if (mOnNegativeClickListener != null) {
            mOnNegativeClickListener.onNegativeClick();
        }
    }

    public void handlePositiveEvent() {
        dismiss();
        if (mOnPositiveClickListener != null) {
            mOnPositiveClickListener.onPositiveClick();
        }
    }

    @Override
    public int inflateTopLayout() {
        return R.layout.layout_single_image;
    }

    @Override
    public int inflateBottomLayout() {
        // Must agree with initChildViews: the two-button layout goes with true, the single-button
        // layout with false.
        return mSupportSingleControl ? R.layout.layout_double_control : R.layout.layout_single_control;
    }

    /**
     * The view getters return null until initChildViews has assigned the views.
     */
    public ImageView getImageIvTop() {
        return mImageIvTop;
    }

    public TextView getImageTvPositive() {
        return mImageTvPositive;
    }

    public TextView getImageTvNegative() {
        return mImageTvNegative;
    }

    public TextView getImageTvNeutral() {
        return mImageTvNeutral;
    }

    public Drawable getTopDrawable() {
        return mTopDrawable;
    }

    public void setTopDrawable(Drawable topDrawable) {
        mTopDrawable = topDrawable;
    }

    public int getTopDrawableRes() {
        return mTopDrawableRes;
    }

    public void setTopDrawableRes(int topDrawableRes) {
        mTopDrawableRes = topDrawableRes;
    }

    public String getPositiveText() {
        return mPositiveText;
    }

    public void setPositiveText(String positiveText) {
        // Null is stored as an empty string, which initTextView treats the same as no text; the
        // other text setters do the same.
        mPositiveText = positiveText == null ? "" : positiveText;
    }

    public int getPositiveTextRes() {
        return mPositiveTextRes;
    }

    public void setPositiveTextRes(int positiveTextRes) {
        mPositiveTextRes = positiveTextRes;
    }

    public String getNegativeText() {
        return mNegativeText;
    }

    public void setNegativeText(String negativeText) {
        mNegativeText = negativeText == null ? "" : negativeText;
    }

    public int getNegativeTextRes() {
        return mNegativeTextRes;
    }

    public void setNegativeTextRes(int negativeTextRes) {
        mNegativeTextRes = negativeTextRes;
    }

    public String getNeutralText() {
        return mNeutralText;
    }

    public void setNeutralText(String neutralText) {
        mNeutralText = neutralText == null ? "" : neutralText;
    }

    public int getNeutralTextRes() {
        return mNeutralTextRes;
    }

    public void setNeutralTextRes(int neutralTextRes) {
        mNeutralTextRes = neutralTextRes;
    }

    public OnPositiveClickListener getOnPositiveClickListener() {
        return mOnPositiveClickListener;
    }

    public void setOnPositiveClickListener(OnPositiveClickListener onPositiveClickListener) {
        mOnPositiveClickListener = onPositiveClickListener;
    }

    public OnNegativeClickListener getOnNegativeClickListener() {
        return mOnNegativeClickListener;
    }

    public void setOnNegativeClickListener(OnNegativeClickListener onNegativeClickListener) {
        mOnNegativeClickListener = onNegativeClickListener;
    }

    public OnNeutralClickListener getOnNeutralClickListener() {
        return mOnNeutralClickListener;
    }

    public void setOnNeutralClickListener(OnNeutralClickListener onNeutralClickListener) {
        mOnNeutralClickListener = onNeutralClickListener;
    }

    public boolean getSupportSingleControl() {
        return mSupportSingleControl;
    }

    /**
     * true:弹框显示积极和消极两个按钮
     * <br/>
     * false:弹框仅显示中立按钮(默认)
     *
     * @param supportSingleControl
     */
    public void setSupportSingleControl(boolean supportSingleControl) {
        mSupportSingleControl = supportSingleControl;
    }

    /**
     * Passes a new ImageDialog to the base builder; every setter returns this so calls can be
     * chained, and build returns t.
     */
    public static class Builder extends BaseEndianDialog.Builder<ImageDialog, Builder> {
        public Builder() {
            super(new ImageDialog());
            setBuilder(this);
        }

        public Builder setTopDrawableRes(int topDrawableRes) {
            t.setTopDrawableRes(topDrawableRes);
            return this;
        }

        public Builder setTopDrawable(Drawable drawable) {
            t.setTopDrawable(drawable);
            return this;
        }


        public Builder setPositiveText(String positiveText) {
            t.setPositiveText(positiveText);
            return this;
        }


        /**
         * The int overloads store string resource ids, which take priority over any string set for
         * the same button, whatever the call order.
         */
        public Builder setPositiveText(int positiveText) {
            t.setPositiveTextRes(positiveText);
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            t.setNegativeText(negativeText);
            return this;
        }


        public Builder setNegativeText(int negativeText) {
            t.setNegativeTextRes(negativeText);
            return this;
        }


        public Builder setNeutralText(String neutralText) {
            t.setNeutralText(neutralText);
            return this;
        }


        public Builder setNeutralText(int neutralText) {
            t.setNeutralTextRes(neutralText);
            return this;
        }

        public Builder setSupportSingleControl(boolean supportSingleControl) {
            t.setSupportSingleControl(supportSingleControl);
            return this;
        }

        /**
         * Returning Builder here keeps chained calls typed as this builder, so the image-dialog
         * setters stay reachable after it.
         */
        @Override
        public Builder setEndianContentText(int endianContentText) {
            t.setEndianContentText(endianContentText);
            return this;
        }

        @Override
        public Builder setEndianContentText(String endianContentText) {
            t.setEndianContentText(endianContentText);
            return this;
        }

        public Builder setOnPositiveClickListener(OnPositiveClickListener onPositiveClickListener) {
            t.setOnPositiveClickListener(onPositiveClickListener);
            return this;
        }

        public Builder setOnNegativeClickListener(OnNegativeClickListener onNegativeClickListener) {
            t.setOnNegativeClickListener(onNegativeClickListener);
            return this;
        }

        public Builder setOnNeutralClickListener(OnNeutralClickListener onNeutralClickListener) {
            t.setOnNeutralClickListener(onNeutralClickListener);
            return this;
        }


        public ImageDialog build() {
            return t;
        }
    }
}
