/*
 * Builds an input dialog on top of ZDialog, with a title, a text field and positive and negative
 * buttons. Options are stored in fields, usually through the nested fluent Builder, and initView
 * reads them once after looking up the views in the layout named by setLayoutResId, so later
 * changes do not reach views already set up. bindListener then attaches the text watcher, the
 * optional title click handler and the two button handlers, which route through onClick. The
 * positive button can enforce a length range on the typed text before it dismisses the dialog and
 * notifies its listener.
 */
package com.velrivik.dialog.mars.edit;

import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrivik.dialog.R;
import com.velrivik.dialog.ZDialog;
import com.velrivik.dialog.listener.OnNegativeClickListener;
import com.velrivik.dialog.listener.OnPositiveClickListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BasicEditDialog extends ZDialog implements View.OnClickListener {

    /**
     * Literal labels are used only when the matching resource id below is 0. Setters store null as
     * an empty string, so the view keeps the layout's text, or for the title, the default title.
     */
    private String mTitleText;
    private String mPositiveText;
    private String mNegativeText;
    private int mTitleTextRes;
    private int mPositiveTextRes;
    private int mNegativeTextRes;

    /**
     * When false, the title view is hidden and neither its text nor its drawable is applied.
     */
    private boolean mShowTitle = true;

    private int mTitleDrawableRes;
    /**
     * Positions accepted by setTitleDrawablePosition. initView compares against exactly these four
     * values, and any other value attaches no drawable.
     */
    public static final int LEFT = 0;
    public static final int TOP = 1;
    public static final int RIGHT = 2;
    public static final int BOTTOM = 4;
    /**
     * A drawable set directly wins over mTitleDrawableRes. initView stores the resolved drawable
     * back here, so getTitleDrawable returns it afterwards.
     */
    private Drawable mTitleDrawable;
    private int mTitleDrawablePosition = LEFT;

    /**
     * The title click listener is attached only when this flag is true and a listener is set.
     */
    private boolean mSupportTitleClick;
    private View.OnClickListener mTitleClickListener;

    private OnPositiveClickListener mOnPositiveClickListener;
    private OnNegativeClickListener mOnNegativeClickListener;

    private TextWatcher mTextWatcher;
    /**
     * Length limits are checked only when mHasLimit is true. A limit still equal to its default is
     * skipped, so leaving mMinLength at 0 or mMaxLength at Integer.MAX_VALUE means no bound on
     * that side.
     */
    private boolean mHasLimit;
    private static final int DEFAULT_MIN_LENGTH = 0;
    private static final int DEFAULT_MAX_LENGTH = Integer.MAX_VALUE;
    private int mMinLength = DEFAULT_MIN_LENGTH;
    private int mMaxLength = DEFAULT_MAX_LENGTH;

    private String mHintText;
    private int mHintTextRes;
    private boolean mSupportPasswordInputType;     // 使用密码输入类型

    /**
     * These view references are null until initView runs, and the getters below hand out these
     * same instances.
     */
    private TextView mEditTvTitle;
    private TextView mEditTvPositive;
    private TextView mEditTvNegative;
    private EditText mEditEt;
    private RelativeLayout mEndianRlBottom;

    @Override
    protected int setLayoutResId() {
        // initView looks up its ids in this layout; findViewById returns null for an id not found,
        // and the calls that follow on that view would then throw.
        return R.layout.layout_base_edit_dialog;
    }

    @Override
    protected void initView() {
        mEditTvTitle = findViewById(R.id.base_edit_tv_title);
        mEditTvPositive = findViewById(R.id.base_tv_positive);
        mEditTvNegative = findViewById(R.id.base_tv_negative);
        mEditEt = findViewById(R.id.base_edit_et);
        mEndianRlBottom = findViewById(R.id.base_edit_control);

        // A nonzero resource id takes precedence over literal text, and with neither the button
        // keeps the layout's text. For example, setPositiveTextRes(r) plus setPositiveText("OK")
        // shows r's string.
        if (mPositiveTextRes != 0) {
            mEditTvPositive.setText(mPositiveTextRes);
        } else if (!TextUtils.isEmpty(mPositiveText)) {
            mEditTvPositive.setText(mPositiveText);
        }
        if (mNegativeTextRes != 0) {
            mEditTvNegative.setText(mNegativeTextRes);
        } else if (!TextUtils.isEmpty(mNegativeText)) {
            mEditTvNegative.setText(mNegativeText);
        }

        if (!mShowTitle) {
            mEditTvTitle.setVisibility(View.GONE);
        } else {
            // Resolution order is resource id, then non-empty literal, then
            // R.string.default_title_text, so a title with nothing configured shows the default
            // string.
            if (mTitleTextRes != 0) {
                mEditTvTitle.setText(mTitleTextRes);
            } else if (!TextUtils.isEmpty(mTitleText)) {
                mEditTvTitle.setText(mTitleText);
            } else {
                mEditTvTitle.setText(R.string.default_title_text);
            }

            // The drawable is resolved from the resource id only when no drawable object was
            // given. The result is cached in mTitleDrawable, so once a drawable exists, a later
            // setTitleDrawableRes has no effect on this step.
            mTitleDrawable = mTitleDrawable == null ? this.getDrawableById(mTitleDrawableRes) : mTitleDrawable;
            if (mTitleDrawable != null) {
                // Padding between text and drawable is 20 pixels and is not scaled by density. It
                // is set even when the position matches none of the branches below.
                mEditTvTitle.setCompoundDrawablePadding(20);
                if (mTitleDrawablePosition == LEFT) {
                    // setCompoundDrawablesWithIntrinsicBounds replaces all four slots, so only the
                    // chosen side carries the drawable.
                    mEditTvTitle.setCompoundDrawablesWithIntrinsicBounds(mTitleDrawable, null, null, null);
                } else if (mTitleDrawablePosition == RIGHT) {
                    mEditTvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, mTitleDrawable, null);
                } else if (mTitleDrawablePosition == TOP) {
                    mEditTvTitle.setCompoundDrawablesWithIntrinsicBounds(null, mTitleDrawable, null, null);
                } else if (mTitleDrawablePosition == BOTTOM) {
                    mEditTvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, mTitleDrawable);
                }
            }
        }

        // An empty hint leaves the layout's hint in place, and since setHintText turns null into
        // empty, null has the same effect.
        if (!TextUtils.isEmpty(mHintText)) {
            mEditEt.setHint(mHintText);
        }

        //使用密码输入模式
        if (mSupportPasswordInputType) {
            // Replaces the field's input type outright so the text is masked, and any input type
            // set in the layout is lost.
            mEditEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    @Override
    protected void bindListener() {
        // Uses the views assigned in initView, so it must run after it. The watcher is added on
        // each call here and is removed in onDestroyView.
        if (mTextWatcher != null) {
            mEditEt.addTextChangedListener(mTextWatcher);
        }

        if (mSupportTitleClick && mTitleClickListener != null) {
            mEditTvTitle.setOnClickListener(mTitleClickListener);
        }
        // Both buttons share this dialog as listener, and onClick tells them apart by view id.
        mEditTvPositive.setOnClickListener(this);
        mEditTvNegative.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Only the two button ids are handled, and any other view passed in is ignored.
        int id = view.getId();
        if (id == R.id.base_tv_positive) {
            this.handlePositiveEvent();
        } else if (id == R.id.base_tv_negative) {
            this.handleNegativeEvent();
        }
    }

    public void handleNegativeEvent() {
        // Dismisses first and then notifies, so the listener runs after the dismiss request. With
        // no listener, the button just closes the dialog.
        this.dismiss();
        if (mOnNegativeClickListener != null) {
            mOnNegativeClickListener.onNegativeClick();
        }
    }

    public void handlePositiveEvent() {
        if (mHasLimit) {
            // Length counts the chars of the current text. Example: with min 3, max 10 and input
            // "ab", the length is 2, so the minimum toast shows and the method returns with the
            // dialog still open; "abcdefghijk" gives 11 and trips the maximum instead.
            int length = mEditEt.getText().toString().length();
            // A minimum of 0 is skipped, since no length can fall below it.
            if (mMinLength != DEFAULT_MIN_LENGTH && length < mMinLength) {
                Toast.makeText(mContext, "输入长度不能小于" + mMinLength, Toast.LENGTH_SHORT).show();
                return;
            }
            if (mMaxLength != DEFAULT_MAX_LENGTH && length > mMaxLength) {
                Toast.makeText(mContext, "输入长度不能大于" + mMaxLength, Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Reached only when limits are off or the text passed them. Dismissal precedes the
        // callback, as in handleNegativeEvent.
        this.dismiss();
        if (mOnPositiveClickListener != null) {
            mOnPositiveClickListener.onPositiveClick();
        }
    }

    /**
     * Returns null before initView has run.
     */
    public TextView getTitleTextView() {
        return mEditTvTitle;
    }

    public TextView getPositiveTextView() {
        return mEditTvPositive;
    }

    public TextView getNegativeTextView() {
        return mEditTvNegative;
    }

    public EditText getEditText() {
        return mEditEt;
    }

    public String getTitleText() {
        return mTitleText;
    }

    public void setTitleText(String titleText) {
        // Null is stored as "" so the isEmpty checks in initView treat it as unset.
        this.mTitleText = titleText == null ? "" : titleText;
    }

    public int getTitleTextRes() {
        return mTitleTextRes;
    }

    public void setTitleTextRes(int titleTextRes) {
        this.mTitleTextRes = titleTextRes;
    }

    public String getPositiveText() {
        return mPositiveText;
    }

    public void setPositiveText(String positiveText) {
        this.mPositiveText = positiveText == null ? "" : positiveText;
    }

    public int getPositiveTextRes() {
        return mPositiveTextRes;
    }

    public void setPositiveTextRes(int positiveTextRes) {
        this.mPositiveTextRes = positiveTextRes;
    }

    public String getNegativeText() {
        return mNegativeText;
    }

    public void setNegativeText(String negativeText) {
        this.mNegativeText = negativeText == null ? "" : negativeText;
    }

    public int getNegativeTextRes() {
        return mNegativeTextRes;
    }

    public void setNegativeTextRes(int negativeTextRes) {
        this.mNegativeTextRes = negativeTextRes;
    }

    public boolean getShowTitle() {
        return mShowTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.mShowTitle = showTitle;
    }

    public Drawable getTitleDrawable() {
        return mTitleDrawable;
    }

    /**
     * Takes precedence over any drawable resource id when initView resolves the title icon.
     */
    public void setTitleDrawable(Drawable mTitleDrawable) {
        this.mTitleDrawable = mTitleDrawable;
    }

    public int getTitleDrawableRes() {
        return mTitleDrawableRes;
    }

    public void setTitleDrawableRes(int titleDrawableRes) {
        this.mTitleDrawableRes = titleDrawableRes;
    }

    public int getTitleDrawablePosition() {
        return mTitleDrawablePosition;
    }

    /**
     * Expected to be LEFT, TOP, RIGHT or BOTTOM; other values are stored but show no icon.
     */
    public void setTitleDrawablePosition(int titleDrawablePosition) {
        this.mTitleDrawablePosition = titleDrawablePosition;
    }

    public boolean isSupportTitleClick() {
        return mSupportTitleClick;
    }

    public void setSupportTitleClick(boolean supportTitleClick) {
        this.mSupportTitleClick = supportTitleClick;
    }

    public View.OnClickListener getTitleClickListener() {
        return mTitleClickListener;
    }

    public void setTitleClickListener(View.OnClickListener titleClickListener) {
        this.mTitleClickListener = titleClickListener;
    }

    public OnPositiveClickListener getOnPositiveClickListener() {
        return mOnPositiveClickListener;
    }

    public void setOnPositiveClickListener(OnPositiveClickListener onPositiveClickListener) {
        this.mOnPositiveClickListener = onPositiveClickListener;
    }

    public OnNegativeClickListener getOnNegativeClickListener() {
        return mOnNegativeClickListener;
    }

    public void setOnNegativeClickListener(OnNegativeClickListener onNegativeClickListener) {
        this.mOnNegativeClickListener = onNegativeClickListener;
    }

    public TextWatcher getTextWatcher() {
        return mTextWatcher;
    }

    /**
     * Must be set before bindListener runs to be attached. Replacing it afterwards leaves the
     * earlier watcher on the field, and onDestroyView then removes only the one stored here.
     */
    public void setTextWatcher(TextWatcher textWatcher) {
        this.mTextWatcher = textWatcher;
    }

    public boolean getHasLimit() {
        return mHasLimit;
    }

    public void setHasLimit(boolean hasLimit) {
        this.mHasLimit = hasLimit;
    }

    public int getMinLength() {
        return mMinLength;
    }

    /**
     * Only enforced when mHasLimit is true, and 0 means no minimum.
     */
    public void setMinLength(int minLength) {
        this.mMinLength = minLength;
    }

    public int getMaxLength() {
        return mMaxLength;
    }

    /**
     * Only enforced when mHasLimit is true, and Integer.MAX_VALUE means no maximum.
     */
    public void setMaxLength(int maxLength) {
        this.mMaxLength = maxLength;
    }

    public String getHintText() {
        return mHintText;
    }

    public void setHintText(String hintText) {
        this.mHintText = hintText == null ? "" : hintText;
    }

    public int getHintTextRes() {
        return mHintTextRes;
    }

    public void setHintTextRes(int hintTextRes) {
        this.mHintTextRes = hintTextRes;
    }

    public boolean getSupportPasswordInputType() {
        return mSupportPasswordInputType;
    }

    public void setSupportPasswordInputType(boolean supportPasswordInputType) {
        this.mSupportPasswordInputType = supportPasswordInputType;
    }

    /**
     * remove Text Listener
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the add in bindListener, using the same field reference that initView
        // assigned.
        if (mTextWatcher != null) {
            mEditEt.removeTextChangedListener(mTextWatcher);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface TitleDrawablePosition {
    }

    /**
     * Self-typed fluent builder: each setter writes straight into the wrapped dialog and returns
     * builder, so chained calls keep the subclass type B. builder is null until setBuilder is
     * called and the setters would return that null, so a subclass constructor must call
     * setBuilder(this).
     */
    public static class Builder<D extends BasicEditDialog, B extends BasicEditDialog.Builder> {

        protected D dialog;
        protected B builder;

        public Builder(D dialog) {
            this.dialog = dialog;
        }

        public void setBuilder(B builder) {
            this.builder = builder;
        }

        /**
         * Values are written into the dialog immediately, but they reach the views only if set
         * before the dialog's initView runs.
         */
        public B setTitleText(String titleText) {
            dialog.setTitleText(titleText);
            return builder;
        }

        public B setTitleTextRes(int titleTextRes) {
            dialog.setTitleTextRes(titleTextRes);
            return builder;
        }

        public B setPositiveText(String positiveText) {
            dialog.setPositiveText(positiveText);
            return builder;
        }

        public B setPositiveTextRes(int positiveTextRes) {
            dialog.setPositiveTextRes(positiveTextRes);
            return builder;
        }

        public B setNegativeText(String negativeText) {
            dialog.setNegativeText(negativeText);
            return builder;
        }

        public B setNegativeTextRes(int negativeTextRes) {
            dialog.setNegativeTextRes(negativeTextRes);
            return builder;
        }

        public B setShowTitle(boolean showTitle) {
            dialog.setShowTitle(showTitle);
            return builder;
        }

        public B setTitleDrawable(Drawable mTitleDrawable) {
            dialog.setTitleDrawable(mTitleDrawable);
            return builder;
        }

        public B setTitleDrawableRes(int titleDrawableRes) {
            dialog.setTitleDrawableRes(titleDrawableRes);
            return builder;
        }

        public B setTitleDrawablePosition(int titleDrawablePosition) {
            dialog.setTitleDrawablePosition(titleDrawablePosition);
            return builder;
        }

        public B setSupportTitleClick(boolean supportTitleClick) {
            dialog.setSupportTitleClick(supportTitleClick);
            return builder;
        }

        public B setTitleClickListener(View.OnClickListener titleClickListener) {
            dialog.setTitleClickListener(titleClickListener);
            return builder;
        }

        public B setOnPositiveClickListener(OnPositiveClickListener onPositiveClickListener) {
            dialog.setOnPositiveClickListener(onPositiveClickListener);
            return builder;
        }

        public B setOnNegativeClickListener(OnNegativeClickListener onNegativeClickListener) {
            dialog.setOnNegativeClickListener(onNegativeClickListener);
            return builder;
        }

        public B setTextWatcher(TextWatcher textWatcher) {
            dialog.setTextWatcher(textWatcher);
            return builder;
        }

        public B setHasLimit(boolean hasLimit) {
            dialog.setHasLimit(hasLimit);
            return builder;
        }

        public B setMinLength(int minLength) {
            dialog.setMinLength(minLength);
            return builder;
        }

        public B setMaxLength(int maxLength) {
            dialog.setMaxLength(maxLength);
            return builder;
        }

        public B setHintText(String hintText) {
            dialog.setHintText(hintText);
            return builder;
        }

        public B setHintTextRes(int hintTextRes) {
            dialog.setHintTextRes(hintTextRes);
            return builder;
        }

        public B setSupportPasswordInputType(boolean supportPasswordInputType) {
            dialog.setSupportPasswordInputType(supportPasswordInputType);
            return builder;
        }

        /**
         * These last setters forward to layout and window options inherited from ZDialog.
         */
        public B setGravity(int gravity) {
            dialog.setGravity(gravity);
            return builder;
        }

        public B setWidth(int width) {
            dialog.setWidth(width);
            return builder;
        }

        public B setHeight(int height) {
            dialog.setHeight(height);
            return builder;
        }

        public B setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return builder;
        }

        public B setAnimationStyleRes(int animationStyleRes) {
            dialog.setAnimationStyleRes(animationStyleRes);
            return (B) builder;
        }

        public B setDimAmount(float dimAmount) {
            dialog.setDimAmount(dimAmount);
            return (B) builder;
        }

        public B setBackgroundDrawable(Drawable backgroundDrawable) {
            dialog.setBackgroundDrawable(backgroundDrawable);
            return (B) builder;
        }

        public B setBackgroundRes(int backgroundRes) {
            dialog.setBackgroundRes(backgroundRes);
            return (B) builder;
        }

        public B setBackgroundColor(int backgroundColor) {
            dialog.setBackgroundColor(backgroundColor);
            return (B) builder;
        }

    }
}
