/*
 * Base for dialogs built on layout_base_content_dialog: a title, a content area that a subclass
 * fills, and either a positive/negative button pair or a single neutral button. The setters,
 * usually reached through the chained Builder, only store values. initView reads them once to
 * inflate the subclass layout, set texts and the title drawable, and pick the visible control row,
 * then calls initChildViews; bindListener wires clicks and then calls bindChildListeners. Each
 * button click dismisses the dialog before notifying its listener, so settings must be in place
 * before the views are built.
 */
package com.velrivik.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrivik.dialog.listener.OnNegativeClickListener;
import com.velrivik.dialog.listener.OnNeutralClickListener;
import com.velrivik.dialog.listener.OnPositiveClickListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @Package com.velrivik.dialog
 * Use 可定制填充的内容布局
 *     支持单控制，即两按钮及单按钮的布局
 */
public abstract class BaseContentDialog extends ZDialog implements View.OnClickListener {

    /**
     * title drawable显示的位置,默认右边
     */
    public static final int LEFT = 0;
    /**
     * initView compares the stored position against these four values; any other value draws no
     * title drawable.
     */
    public static final int TOP = 1;
    public static final int RIGHT = 2;
    public static final int BOTTOM = 4;

    /**
     * View references filled by initView; bindListener dereferences them, so it needs initView to
     * have run first.
     */
    private TextView mTvTitle;
    private TextView mTvPositive;
    private TextView mTvNegative;
    private FrameLayout mFlContent;
    private TextView mTvNeutral;
    private RelativeLayout mRlControl;
    private RelativeLayout mRlSingleControl;

    protected LayoutInflater mInflater;
    private OnPositiveClickListener mOnPositiveClickListener;
    private OnNegativeClickListener mOnNegativeClickListener;
    private OnNeutralClickListener mOnNeutralClickListener;

    /**
     * Values recorded by the setters and read in initView; the text setters turn null into "",
     * which makes initView fall back to defaults.
     */
    private String mTitleText;
    private String mPositiveText;
    private String mNegativeText;
    private String mNeutralText;
    private boolean mIsShowTitle = true;
    private Drawable mTitleDrawable;

    /**
     * title drawable相对标题文字的位置
     */
    private int mTitleDrawablePosition = RIGHT;
    /**
     * When true, only the neutral button row is shown and bound; otherwise the positive/negative
     * pair is used.
     */
    private boolean mSupportSingleControl = false;
    private boolean mTitleCanClick;
    /**
     * Resource ids win over the plain string and Drawable values: a non-zero text id, or a
     * drawable id that resolves.
     */
    private int mTitleTextRes;
    private int mTitleDrawableRes;


    @Override
    protected int setLayoutResId() {
        return R.layout.layout_base_content_dialog;
    }

    @Override
    protected void initView() {

        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mTvTitle = (TextView) findViewById(R.id.base_content_dialog_tv_title);
        mTvPositive = (TextView) findViewById(R.id.base_content_dialog_tv_positive);
        mTvNegative = (TextView) findViewById(R.id.base_content_dialog_tv_negative);
        mFlContent = (FrameLayout) findViewById(R.id.base_content_fl_content);
        mTvNeutral = (TextView) findViewById(R.id.base_content_dialog_tv_neutral);
        mRlControl = (RelativeLayout) findViewById(R.id.base_content_dialog_rl_control);
        mRlSingleControl = (RelativeLayout) findViewById(R.id.base_content_dialog_rl_neutral);

        // A content layout id of 0 means no content, and the frame is hidden. Inflating with a
        // null parent drops the root's layout_ attributes, so explicit MATCH_PARENT params are
        // built here.
        View topLayout = setContentLayoutRes() == 0 ? null : mInflater.inflate(setContentLayoutRes(), null);

        if (null != topLayout) {
            Log.d("BaseEndianDialog", "topLayout.getLayoutParams():" + topLayout.getLayoutParams());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // A contentGravity of 0 falls back to START.
            int gravity = contentGravity() == 0 ? Gravity.START : contentGravity();
            params.gravity = gravity;
            topLayout.setLayoutParams(params);
            mFlContent.addView(topLayout);
        } else {
            mFlContent.setVisibility(View.GONE);
        }

        if (!mIsShowTitle) {
            mTvTitle.setVisibility(View.GONE);
        } else {

            // Title text order: the resource id if non-zero, else the placeholder "请设置标题栏" when
            // the string is null or empty, else the string. So setTitleText(null) stores "" and
            // the placeholder shows.
            if (mTitleTextRes != 0) {
                mTvTitle.setText(mTitleTextRes);
            } else if (TextUtils.isEmpty(mTitleText)) {
                mTvTitle.setText("请设置标题栏");
            } else {
                mTvTitle.setText(mTitleText);
            }
            mTvTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);

            // A drawable resolved from mTitleDrawableRes replaces one set directly; if it resolves
            // to null, the directly set Drawable stays.
            mTitleDrawable = this.getDrawableById(mTitleDrawableRes) == null ? mTitleDrawable : this.getDrawableById(mTitleDrawableRes);
            if (null != mTitleDrawable) {

                // Gap between the title text and its drawable, in pixels.
                mTvTitle.setCompoundDrawablePadding(20);
                if (mTitleDrawablePosition == LEFT) {
                    mTvTitle.setCompoundDrawablesWithIntrinsicBounds(mTitleDrawable, null, null, null);
                } else if (mTitleDrawablePosition == RIGHT) {
                    mTvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, mTitleDrawable, null);
                } else if (mTitleDrawablePosition == TOP) {
                    mTvTitle.setCompoundDrawablesWithIntrinsicBounds(null, mTitleDrawable, null, null);
                } else if (mTitleDrawablePosition == BOTTOM) {
                    mTvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, mTitleDrawable);
                }
            }

        }

        // Only one control row is visible; empty button texts fall back to the default string
        // resources.
        if (!mSupportSingleControl) {

            mRlSingleControl.setVisibility(View.GONE);
            mRlControl.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(mPositiveText)) {
                mTvPositive.setText(R.string.default_positive_text);
            } else {
                mTvPositive.setText(mPositiveText);
            }
            if (TextUtils.isEmpty(mNegativeText)) {
                mTvNegative.setText(R.string.default_negative_text);
            } else {
                mTvNegative.setText(mNegativeText);
            }
        } else {

            mRlControl.setVisibility(View.GONE);
            mRlSingleControl.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(mNeutralText)) {
                mTvNeutral.setText(R.string.default_neutral_text);
            } else {
                mTvNeutral.setText(mNeutralText);
            }
        }
        // Runs last, so subclasses see the content layout, title and control row already set up.
        initChildViews();
    }

    /**
     * Layout inflated into the content frame, or 0 for none; initView calls it up to twice.
     */
    public abstract int setContentLayoutRes();

    public abstract void initChildViews();

    @Override
    protected void bindListener() {

        // The title gets a listener only when it is both clickable and shown; setTitleCanClick
        // alone does nothing for a hidden title.
        if (mTitleCanClick && mIsShowTitle) {
            mTvTitle.setOnClickListener(this);
        }

        // Listeners follow the visible row, so hidden buttons are never bound by this class.
        if (!mSupportSingleControl) {
            mTvPositive.setOnClickListener(this);
            mTvNegative.setOnClickListener(this);
        } else {
            mTvNeutral.setOnClickListener(this);
        }
        bindChildListeners();
    }

    public abstract void bindChildListeners();

    /**
     * Like the other setters, this only stores the value; it reaches the view only if called
     * before initView runs.
     */
    public void setTitleText(String text) {
        mTitleText = text == null ? "" : text;
    }

    public void setTitleTextRes(int resId) {
        mTitleTextRes = resId;
    }

    public void setPositiveText(String text) {
        mPositiveText = text == null ? "" : text;
    }

    public void setNegativeText(String text) {
        mNegativeText = text == null ? "" : text;
    }

    public void setNeutralText(String text) {
        mNeutralText = text == null ? "" : text;
    }

    public void setShowTitle(boolean isShowTitle) {
        this.mIsShowTitle = isShowTitle;
    }

    public void setTitleDrawable(Drawable titleDrawable) {
        mTitleDrawable = titleDrawable;
    }

    public void setTitleDrawable(int titleDrawableRes) {
        mTitleDrawableRes = titleDrawableRes;
    }

    public void setTitleDrawablePosition(@TitleDrawablePosition int position) {
        mTitleDrawablePosition = position;
    }

    public void setSupportSingleControl(boolean supportSingleControl) {
        mSupportSingleControl = supportSingleControl;
    }

    public void setTitleCanClick(boolean titleCanClick) {
        mTitleCanClick = titleCanClick;
    }

    public void setOnNeutralClickListener(OnNeutralClickListener onNeutralClickListener) {
        mOnNeutralClickListener = onNeutralClickListener;
    }

    private View.OnClickListener mTitleClickListener;

    public void setTitleClickListener(View.OnClickListener titleClickListener) {
        mTitleClickListener = titleClickListener;
    }

    public void setOnPositiveClickListener(OnPositiveClickListener onPositiveClickListener) {
        mOnPositiveClickListener = onPositiveClickListener;
    }

    public void setOnNegativeClickListener(OnNegativeClickListener onNegativeClickListener) {
        mOnNegativeClickListener = onNegativeClickListener;
    }

    @Override
    public void onClick(View v) {

        // Dispatch by view id; a title click is forwarded to the title listener with mTvTitle.
        int viewId = v.getId();

        if (viewId == R.id.base_content_dialog_tv_positive) {
            handlePositiveEvent();
        } else if (viewId == R.id.base_content_dialog_tv_negative) {
            handleNegativeEvent();
        } else if (viewId == R.id.base_content_dialog_tv_title) {
            if (mTitleClickListener != null) {
                mTitleClickListener.onClick(mTvTitle);
            }
        } else if (viewId == R.id.base_content_dialog_tv_neutral) {
            handleNeutralEvent();
        }
    }

    /**
     * Source-retention marker on position parameters; it has no members and does not itself check
     * the value.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TitleDrawablePosition {
    }

    /**
     * Dismisses first, then notifies, so the listener runs after dismiss() has been called; the
     * negative and positive handlers follow the same order.
     */
    public void handleNeutralEvent() {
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

    /**
     * Gravity of the content view inside the frame; subclasses may override it, and a return of 0
     * is treated as START.
     */
    public int contentGravity() {
        return Gravity.START;
    }

    /**
     * Forwards each call to the wrapped dialog and returns builder, typed R so subclass builders
     * keep their own type for chaining. builder is set only by setBuilder, so a subclass must call
     * setBuilder with itself, or every setter returns null.
     */
    public static class Builder<T extends BaseContentDialog,R extends Builder> {

        protected T dialog;
        protected R builder;

        public Builder(T dialog) {
            this.dialog = dialog;
        }

        protected void setBuilder(R builder){
            this.builder = builder;
        }

        public R setOnPositiveClickListener(OnPositiveClickListener onPositiveClickListener) {
            dialog.setOnPositiveClickListener(onPositiveClickListener);
            return builder;
        }

        public R setOnNegativeClickListener(OnNegativeClickListener onNegativeClickListener) {
            dialog.setOnNegativeClickListener(onNegativeClickListener);
            return builder;
        }

        public R setOnNeutralClickListener(OnNeutralClickListener onNeutralClickListener) {
            dialog.setOnNeutralClickListener(onNeutralClickListener);
            return builder;
        }

        public R setTitleText(String text) {
            dialog.setTitleText(text);
            return builder;
        }

        public R setTitleTextRes(int resId) {
            dialog.setTitleTextRes(resId);
            return builder;
        }

        public R setShowTitle(boolean isShowTitle) {
            dialog.setShowTitle(isShowTitle);
            return builder;
        }

        public R setPositiveText(String text) {
            dialog.setPositiveText(text);
            return builder;
        }

        public R setNegativeText(String text) {
            dialog.setNegativeText(text);
            return builder;
        }

        public R setNeutralText(String text) {
            dialog.setNeutralText(text);
            return builder;
        }

        /**
         * Gravity, size, dim, background and animation calls forward to the dialog's inherited
         * setters.
         */
        public R setGravity(int gravity) {
            dialog.setGravity(gravity);
            return builder;
        }

        public R setWidth(int width) {
            dialog.setWidth(width);
            return builder;
        }

        public R setHeight(int height) {
            dialog.setHeight(height);
            return builder;
        }

        public R setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return builder;
        }

        public R setSupportSingleControl(boolean supportSingleControl) {
            dialog.setSupportSingleControl(supportSingleControl);
            return builder;
        }

        public R setAnimationStyleRes(int animationStyleRes) {
            dialog.setAnimationStyleRes(animationStyleRes);
            return builder;
        }

        public R setDimAmount(float dimAmount) {
            dialog.setDimAmount(dimAmount);
            return builder;
        }

        public R setBackgroundDrawable(Drawable background) {
            dialog.setBackgroundDrawable(background);
            return builder;
        }

        public R setBackgroundRes(int backgroundRes) {
            dialog.setBackgroundRes(backgroundRes);
            return builder;
        }

        public R setBackgroundColor(int backgroundRes) {
            dialog.setBackgroundColor(backgroundRes);
            return builder;
        }

        public R setTitleDrawable(Drawable titleDrawable) {
            dialog.setTitleDrawable(titleDrawable);
            return builder;
        }

        public R setTitleDrawable(int titleDrawableRes) {
            dialog.setTitleDrawable(titleDrawableRes);
            return builder;
        }

        public R setTitleDrawablePosition(@TitleDrawablePosition int position) {
            dialog.setTitleDrawablePosition(position);
            return builder;
        }

        public R setTitleCanClick(boolean titleCanClick) {
            dialog.setTitleCanClick(titleCanClick);
            return builder;
        }

        public R setTitleClickListener(View.OnClickListener titleClickListener) {
            dialog.setTitleClickListener(titleClickListener);
            return builder;
        }
    }
}
