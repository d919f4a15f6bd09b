/*
 * Builds a ready-made dialog from a fixed layout, with a title, a content text and positive and
 * negative buttons. The Builder creates one CommonDialog and writes every option into its fields.
 * initView then finds the views and applies the options: a value of 0, null or empty keeps what
 * the layout has, and an empty title or content is hidden. onStart sets the buttons' width and
 * height, and bindListener registers click handling that onClick routes to the two optional button
 * listeners. Because options are read when the view is built and started, they must be set before
 * the dialog is shown.
 */
package com.velrivik.dialog;

import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrivik.dialog.listener.OnNegativeClickListener;
import com.velrivik.dialog.listener.OnPositiveClickListener;

public class CommonDialog extends ZDialog implements View.OnClickListener {
    /**
     * View references, filled in initView.
     */
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvPositive;
    private TextView mTvNegative;
    /**
     * Copied into the views in initView; setting them afterwards does not touch a view that is
     * already built.
     */
    private String mTitleText;
    private String mContentText;
    private String mPositiveText;
    private String mNegativeText;
    /**
     * Gap in pixels between the title text and its compound drawables; the default 0 means no gap.
     */
    private int mTitleDrawablePadding;
    /**
     * Gravity for the title and content text; 0 equals Gravity.NO_GRAVITY and counts as unset, so
     * the layout's alignment stays.
     */
    private int mTitleGravity;
    private int mContentGravity;
    /**
     * Background drawable resource for both buttons, applied only when nonzero.
     */
    private int mBtnBgRes;
    /**
     * A value of 0 means no color was set, and the color from the layout is kept. The same
     * applies to the three fields below.
     */
    private int mTitleColor;
    private int mContentColor;
    private int mNegativeColor;
    private int mPositiveColor;

    /**
     * Text sizes; 0 keeps the size from the layout.
     */
    private int mTitleSize;
    private int mContentSize;
    private int mNegativeSize;
    private int mPositiveSize;
    /**
     * Padding shared by both buttons; any side still 0 is replaced in initView by the positive
     * button's padding on that side.
     */
    private int mControlLeftPadding;
    private int mControlTopPadding;
    private int mControlRightPadding;
    private int mControlBottomPadding;
    /**
     * Width and height for both buttons, applied in onStart; 0 means WRAP_CONTENT.
     */
    private int mControlWidth;
    private int mControlHeight;
    private RelativeLayout mRlControl;
    
    /**
     * Title drawables in setCompoundDrawables order: left, top, right, bottom. Created by the
     * first setTitleDrawable call, and null if it was never called.
     */
    private Drawable[] mTitleCompoundDrawables;
    
    /**
     * Either listener may be null; a click on that button then does nothing here.
     */
    private OnPositiveClickListener mOnPositiveClickListener;
    private OnNegativeClickListener mOnNegativeClickListener;


    @Override
    protected int setLayoutResId() {
        return R.layout.layout_common_dialog;
    }

    @Override
    protected void initView() {
        // These lookups need the layout from setLayoutResId to be in place; later steps and
        // bindListener use these references.
        mTvTitle = (TextView) findViewById(R.id.common_dialog_tv_title);
        mTvContent = (TextView) findViewById(R.id.common_dialog_tv_content);
        mTvPositive = (TextView) findViewById(R.id.common_dialog_tv_positive);
        mTvNegative = (TextView) findViewById(R.id.common_dialog_tv_negative);
        mRlControl = (RelativeLayout) findViewById(R.id.common_dialog_rl_control);
        // 显示文本
        if (!TextUtils.isEmpty(mTitleText)) {
            mTvTitle.setText(mTitleText);
            // Drawables are attached only when there is title text; with empty or null text the
            // title is GONE and setTitleDrawable has no visible effect.
            initTitleDrawables();
        }else
            mTvTitle.setVisibility(View.GONE);
        // Empty or null content hides the content view with GONE.
        if (!TextUtils.isEmpty(mContentText)){
            mTvContent.setText(mContentText);
        }else
            mTvContent.setVisibility(View.GONE);
        // Empty button text keeps the layout's text; the button is not hidden.
        if (!TextUtils.isEmpty(mPositiveText)){
            mTvPositive.setText(mPositiveText);
        }
        if (!TextUtils.isEmpty(mNegativeText)){
            mTvNegative.setText(mNegativeText);
        }
        // 设置对齐方式
        if (mTvTitle.getVisibility() == View.VISIBLE && mTitleGravity!=0)
            mTvTitle.setGravity(mTitleGravity);
        // Gravity is applied only to a view that is still shown, and only when nonzero.
        if (mTvContent.getVisibility() == View.VISIBLE && mContentGravity!=0)
            mTvContent.setGravity(mContentGravity);
        // 按钮背景资源
        if (mBtnBgRes!=0){
            // The same resource id goes to both buttons.
            mTvNegative.setBackgroundResource(mBtnBgRes);
            mTvPositive.setBackgroundResource(mBtnBgRes);
        }
        // 文字颜色
        if (mTitleColor!=0)
            mTvTitle.setTextColor(mTitleColor);
        // Because 0 is the unset value, a fully transparent color (0x00000000) cannot be chosen
        // through these fields.
        if (mContentColor!=0)
            mTvContent.setTextColor(mContentColor);
        if (mNegativeColor!=0)
            mTvNegative.setTextColor(mNegativeColor);
        if (mPositiveColor!=0)
            mTvPositive.setTextColor(mPositiveColor);
        // 控制文字大小
        if (mTitleSize!=0)
            mTvTitle.setTextSize(mTitleSize);
        // Sizes go to TextView.setTextSize(float), which reads them as scaled pixels:
        // setContentSize(14) shows the content at 14sp.
        if (mContentSize!=0)
            mTvContent.setTextSize(mContentSize);
        if (mNegativeSize!=0)
            mTvNegative.setTextSize(mNegativeSize);
        if (mPositiveSize!=0)
            mTvPositive.setTextSize(mPositiveSize);
        // 控制按钮边距
        if (mControlLeftPadding==0)
            mControlLeftPadding = mTvPositive.getPaddingLeft();
        // As with the left side above, a side still at 0 takes the positive button's layout
        // padding. For example, with setControlLeftPadding(20) and a layout padding of 8 on every
        // side, both buttons end with 20, 8, 8, 8, so an explicit 0 cannot remove padding.
        if (mControlTopPadding==0)
            mControlTopPadding = mTvPositive.getPaddingTop();
        if (mControlRightPadding==0)
            mControlRightPadding = mTvPositive.getPaddingRight();
        if (mControlBottomPadding==0)
            mControlBottomPadding = mTvPositive.getPaddingBottom();
        // The fields now hold the resolved values, so a later initView keeps them instead of
        // reading the layout again.
        Log.d(TAG, "mControlLeftPadding:"+mControlLeftPadding);
        Log.d(TAG, "mControlTopPadding:"+mControlTopPadding);
        Log.d(TAG, "mControlRightPadding:"+mControlRightPadding);
        Log.d(TAG, "mControlBottomPadding:"+mControlBottomPadding);
        mTvPositive.setPadding(mControlLeftPadding, mControlTopPadding, mControlRightPadding, mControlBottomPadding);
        // The negative button gets the same four values, which come from the positive button's
        // padding.
        mTvNegative.setPadding(mControlLeftPadding, mControlTopPadding, mControlRightPadding, mControlBottomPadding);
    }

    @Override
    public void onStart() {
        // Button size is set here, not in initView, by changing the existing params objects in
        // place.
        super.onStart();
        // Both buttons follow one rule per dimension: a nonzero value is used for both, while 0
        // forces WRAP_CONTENT and replaces any fixed size from the layout. For example,
        // setControlWidth(300) gives both buttons a width of 300 pixels.
        ViewGroup.LayoutParams negLayoutParams = mTvNegative.getLayoutParams();
        ViewGroup.LayoutParams posLayoutParams = mTvPositive.getLayoutParams();
        // 控制按钮宽度
        if (mControlWidth!=0){
            negLayoutParams.width = mControlWidth;
            posLayoutParams.width = mControlWidth;
        }else {
            negLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            posLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // 控制按钮高度
        if (mControlHeight!=0){
            negLayoutParams.height = mControlHeight;
            posLayoutParams.height = mControlHeight;
        }else {
            negLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            posLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        
    }

    @Override
    protected void bindListener() {
        // Uses the views found in initView, so initView has to run before this method.
        mTvTitle.setOnClickListener(this);
        mTvContent.setOnClickListener(this);
        mTvPositive.setOnClickListener(this);
        mTvNegative.setOnClickListener(this);
        mRlControl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Routes by view id; title and content clicks match neither branch, and neither branch
        // dismisses the dialog itself.
        int id = v.getId();
        if (id == R.id.common_dialog_tv_positive) {
            if (mOnPositiveClickListener !=null)
                mOnPositiveClickListener.onPositiveClick();
        } else if (id == R.id.common_dialog_tv_negative) {
            if (mOnNegativeClickListener !=null)
                mOnNegativeClickListener.onNegativeClick();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    //=============================== builder ======================================
    public static class Builder{
        /**
         * The single dialog that every setter writes into. build returns this same instance, so
         * calling build twice yields one dialog, and setters used after build still change it.
         */
        CommonDialog mCommonDialog;
        
        public Builder(){
            // Options are only stored in fields and take effect when the view is created and
            // started.
            mCommonDialog = new CommonDialog();
        }

        // 设置按钮监听
        public Builder setOnPositiveClickListener(OnPositiveClickListener onPositiveClickListener) {
            mCommonDialog.setOnPositiveClickListener(onPositiveClickListener);
            return this;
        }

        public Builder setOnNegativeClickListener(OnNegativeClickListener negativeClickListener) {
            mCommonDialog.setOnNegativeClickListener(negativeClickListener);
            return this;
        }
        // 设置显示文本
        public Builder setTitleText(String titleText) {
            mCommonDialog.setTitleText(titleText);
            return this;
        }

        public Builder setTitleGravity(int gravity){
            mCommonDialog.setTitleGravity(gravity);
            return this;
        }

        // 设置按钮的背景资源
        public Builder setBtnBgRes(int resId){
            mCommonDialog.setBtnBgRes(resId);
            return this;
        }
        // 设置文字颜色
        public Builder setTitleColor(int color){
            mCommonDialog.setTitleColor(color);
            return this;
        }
        public Builder setContentColor(int color){
            mCommonDialog.setContentColor(color);
            return this;
        }
        public Builder setNegativeColor(int color){
            mCommonDialog.setNegativeColor(color);
            return this;
        }
        public Builder setPositiveColor(int color){
            mCommonDialog.setPositiveColor(color);
            return this;
        }


        //控制文字大小
        public Builder setTitleSize(int size){
            mCommonDialog.setTitleSize(size);
            return this;
        }
        public Builder setContentSize(int size){
            mCommonDialog.setContentSize(size);
            return this;
        }
        public Builder setNegativeSize(int size){
            mCommonDialog.setNegativeSize(size);
            return this;
        }
        public Builder setPositiveSize(int size){
            mCommonDialog.setPositiveSize(size);
            return this;
        }
        public Builder setControlSize(int size){
            // Sets one text size on both buttons; a later setPositiveSize or setNegativeSize
            // overrides just one of them.
            mCommonDialog.setPositiveSize(size);
            mCommonDialog.setNegativeSize(size);
            return this;
        }
        // 控制按钮的宽高
        public Builder setControlWidth(int width){
            mCommonDialog.setControlWidth(width);
            return this;
        }
        public Builder setControlHeight(int height){
            mCommonDialog.setControlHeight(height);
            return this;
        }
        // 控制按钮边距
        public Builder setControlLeftPadding(int leftPadding){
            mCommonDialog.setControlLeftPadding(leftPadding);
            return this;
        }
        public Builder setControlTopPadding(int topPadding){
            mCommonDialog.setControlTopPadding(topPadding);
            return this;
        }
        public Builder setControlRightPadding(int rightPadding){
            mCommonDialog.setControlRightPadding(rightPadding);
            return this;
        }
        public Builder setControlBottomPadding(int bottomPadding){
            mCommonDialog.setControlBottomPadding(bottomPadding);
            return this;
        }

        public Builder setControlPadding(int padding){
            // Writes one value to all four sides; 0 leaves every side to fall back to the positive
            // button's layout padding.
            mCommonDialog.setControlLeftPadding(padding);
            mCommonDialog.setControlTopPadding(padding);
            mCommonDialog.setControlRightPadding(padding);
            mCommonDialog.setControlBottomPadding(padding);
            return this;
        }
        // 内容显示对齐方式
        public Builder setContentGravity(int gravity){
            mCommonDialog.setContentGravity(gravity);
            return this;
        }
        // 设置显示文本
        public Builder setContentText(String contentText) {
            mCommonDialog.setContentText(contentText);
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            mCommonDialog.setPositiveText(positiveText);
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            mCommonDialog.setNegativeText(negativeText);
            return this;
        }

        /**
         * @description 设置重心
         **/
        public Builder setGravity(int gravity) {
            mCommonDialog.setGravity(gravity);
            return this;
        }

        /**
         * @description 设置宽度
         **/
        public Builder setWidth(int width) {
            mCommonDialog.setWidth(width);
            return this;
        }

        /**
         * @description 设置高度
         **/
        public Builder setHeight(int height) {
            mCommonDialog.setHeight(height);
            return this;
        }

        /**
         * @description 设置点击外部是否能取消
         **/
        public Builder setCanceledOnTouchOutside(boolean outside) {
            mCommonDialog.setCanceledOnTouchOutside(outside);
            return this;
        }

        /**
         * @description 设置动画
         **/
        public Builder setAnimationStyleRes(int animationStyleRes) {
            mCommonDialog.setAnimationStyleRes(animationStyleRes);
            return this;
        }

        /**
         * @description 设置背景的黑暗度 0-1
         **/
        public Builder setDimAmount(float dimAmount){
            mCommonDialog.setDimAmount(dimAmount);
            return this;
        }

        /**
         * @description 设置背景Drawable
         **/
        public Builder setBackgroundDrawable(Drawable drawable) {
            mCommonDialog.setBackgroundDrawable(drawable);
            return this;
        }

        /**
         * @description 设置背景Drawable资源id
         **/
        public Builder setBackgroundRes(int resId) {
            mCommonDialog.setBackgroundRes(resId);
            return this;
        }

        /**
         * @description 设置背景色
         **/
        public Builder setBackgroundColor(int bgColor) {
            mCommonDialog.setBackgroundColor(bgColor);
            return this;
        }

        public Builder setTitleDrawable(int gravity, Drawable drawable) {
            // gravity picks the side: TOP, BOTTOM, LEFT or START, RIGHT or END; any other value is
            // ignored.
            mCommonDialog.setTitleDrawable(gravity,drawable);
            return this;
        }
        public Builder setTitleDrawablePadding(int drawablePadding) {
            mCommonDialog.setTitleDrawablePadding(drawablePadding);
            return this;
        }

        public CommonDialog build(){
            // Returns the configured dialog without showing it.
            return mCommonDialog;
        }
        
    }
    //================================= setter ===========================================

    public void setTitleText(String titleText) {
        mTitleText = titleText;
    }

    public void setContentText(String contentText) {
        mContentText = contentText;
    }

    public void setPositiveText(String positiveText) {
        mPositiveText = positiveText;
    }

    public void setNegativeText(String negativeText) {
        mNegativeText = negativeText;
    }

    public void setTitleDrawablePadding(int titleDrawablePadding) {
        mTitleDrawablePadding = titleDrawablePadding;
    }

    public void setTitleGravity(int titleGravity) {
        mTitleGravity = titleGravity;
    }

    public void setContentGravity(int contentGravity) {
        mContentGravity = contentGravity;
    }

    public void setBtnBgRes(int btnBgRes) {
        mBtnBgRes = btnBgRes;
    }

    public void setTitleColor(int titleColor) {
        mTitleColor = titleColor;
    }

    public void setContentColor(int contentColor) {
        mContentColor = contentColor;
    }

    public void setNegativeColor(int negativeColor) {
        mNegativeColor = negativeColor;
    }

    public void setPositiveColor(int positiveColor) {
        mPositiveColor = positiveColor;
    }

    public void setTitleSize(int titleSize) {
        mTitleSize = titleSize;
    }

    public void setContentSize(int contentSize) {
        mContentSize = contentSize;
    }

    public void setNegativeSize(int negativeSize) {
        mNegativeSize = negativeSize;
    }

    public void setPositiveSize(int positiveSize) {
        mPositiveSize = positiveSize;
    }

    public void setControlLeftPadding(int controlLeftPadding) {
        mControlLeftPadding = controlLeftPadding;
    }

    public void setControlTopPadding(int controlTopPadding) {
        mControlTopPadding = controlTopPadding;
    }

    public void setControlRightPadding(int controlRightPadding) {
        mControlRightPadding = controlRightPadding;
    }

    public void setControlBottomPadding(int controlBottomPadding) {
        mControlBottomPadding = controlBottomPadding;
    }

    public void setControlWidth(int controlWidth) {
        mControlWidth = controlWidth;
    }

    public void setControlHeight(int controlHeight) {
        mControlHeight = controlHeight;
    }

    public void setTitleDrawable(int gravity, Drawable drawable){
        // The array is created on the first call, so sides never set stay null and draw nothing; a
        // second call for the same side replaces the earlier drawable.
        if (mTitleCompoundDrawables == null)
            mTitleCompoundDrawables = new Drawable[4];
        // Only single-side constants match, so a combined value such as Gravity.TOP | Gravity.LEFT
        // hits no case and the drawable is dropped. START and END go to the left and right slots,
        // and setCompoundDrawables places drawables by absolute side.
        switch (gravity){
            case Gravity.TOP:
                mTitleCompoundDrawables[1] = drawable;
                break;
            case Gravity.BOTTOM:
                mTitleCompoundDrawables[3] = drawable;
                break;
            case Gravity.LEFT:
            case Gravity.START:
                mTitleCompoundDrawables[0] = drawable;
                break;
            case Gravity.RIGHT:
            case Gravity.END:
                mTitleCompoundDrawables[2] = drawable;
                break;
        }
    }

    /**
     * onClick reads this field at click time, so it can be set before or after the view is built.
     */
    public void setOnPositiveClickListener(OnPositiveClickListener onPositiveClickListener) {
        mOnPositiveClickListener = onPositiveClickListener;
    }

    public void setOnNegativeClickListener(OnNegativeClickListener onNegativeClickListener) {
        mOnNegativeClickListener = onNegativeClickListener;
    }

    //======================== 初始化标题drawable ================================
    private void initTitleDrawables() {
        // Nothing to do when no title drawable was set.
        if (mTitleCompoundDrawables==null)
            return;
        // setCompoundDrawables draws each drawable within its own bounds, so bounds are set first
        // from the minimum size; an icon with a minimum size of 24 by 24 gets bounds (0, 0, 24,
        // 24).
        for (int i = 0; i < 4; i++) {
            Drawable drawable = mTitleCompoundDrawables[i];
            if (drawable!=null)
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        }
        mTvTitle.setCompoundDrawables(mTitleCompoundDrawables[0],
                mTitleCompoundDrawables[1],
                mTitleCompoundDrawables[2],
                mTitleCompoundDrawables[3]);
        // Padding is applied even when it is 0, which leaves no gap between the text and the
        // drawable.
        mTvTitle.setCompoundDrawablePadding(mTitleDrawablePadding);
    }
    //========================================== getter ==========================================
    public TextView getTvTitle() {
        // These getters return null until initView has run.
        return mTvTitle;
    }

    public TextView getTvContent() {
        return mTvContent;
    }

    public TextView getTvPositive() {
        return mTvPositive;
    }

    public TextView getTvNegative() {
        return mTvNegative;
    }
}
