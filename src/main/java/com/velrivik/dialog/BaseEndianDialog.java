/*
 * Provides a dialog base with three slots taken from a shared shell layout: an optional top
 * layout, a text content view and an optional bottom layout. initView finds the two FrameLayouts
 * and the TextView and inflates whatever top and bottom layouts the subclass returns. It hides any
 * slot that has no layout, fills the text from the stored resource id or string, then calls
 * initChildViews. Content text must be set before initView runs, because it is read only there;
 * later changes go through getEndianTvContent or getContentTextView. The nested Builder forwards
 * window settings and content text to one dialog instance.
 */
package com.velrivik.dialog;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * @description 带顶部和底部布局的dialog基类
 */
public abstract class BaseEndianDialog extends ZDialog  {

    private FrameLayout mEndianFlTop;
    private FrameLayout mEndianFlBottom;
    private TextView mEndianTvContent;
    /**
     * Never null once the String setter has been used, since that setter stores null as an empty
     * string.
     */
    private String mEndianContentText;
    /**
     * In initView a nonzero id wins over mEndianContentText; with neither set, the content view is
     * given empty text.
     */
    private int mEndianContentTextRes;

    @Override
    protected int setLayoutResId() {
        return R.layout.layout_base_endian_dialog;
    }

    /**
     * @description 设置顶部布局文件资源id
     **/
    public abstract int inflateTopLayout();

    /**
     * @description 设置底部布局文件资源id
     **/
    public abstract int inflateBottomLayout();

    /**
     * @description topLayout位置 默认居中
     **/
    public int topLayoutGravity(){
        // Override to place the top layout inside its container; the value becomes the FrameLayout
        // params gravity, so for example Gravity.START pins the view to the start edge.
        return Gravity.CENTER;
    }
    
    @Override
    protected void initView() {
        mEndianFlTop = (FrameLayout) findViewById(R.id.base_endian_fl_top);
        mEndianFlBottom = (FrameLayout) findViewById(R.id.base_endian_fl_bottom);
        mEndianTvContent = (TextView) findViewById(R.id.base_endian_tv_content);
        // 装载顶部的布局
        int topLayout = inflateTopLayout();
        // A return of 0 hides the top container with GONE, so it takes no space.
        if (topLayout!=0) {
            View topLayoutView = mInflater.inflate(topLayout,null);
            if (topLayoutView == null) 
                mEndianFlTop.setVisibility(View.GONE);
            else {
                Log.d("BaseEndianDialog", "topLayout.getLayoutParams():"+topLayoutView.getLayoutParams());
                // The view is inflated without a parent, so its XML root size is lost; it gets
                // wrapped width and height here, plus the gravity from topLayoutGravity.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                layoutParams.gravity = topLayoutGravity();
                topLayoutView.setLayoutParams(layoutParams);
                mEndianFlTop.addView(topLayoutView);
            }
        }else 
            mEndianFlTop.setVisibility(View.GONE);
        // 装载底部的布局
        int bottomLayout = inflateBottomLayout();
        if (bottomLayout!=0) {
            // Unlike the top slot, the bottom view is added without params built here, so the
            // FrameLayout applies its default child params (match parent in both directions).
            View bottomLayoutView = mInflater.inflate(bottomLayout,null);
            if (bottomLayoutView == null)
                mEndianFlBottom.setVisibility(View.GONE);
            else
                mEndianFlBottom.addView(bottomLayoutView);
        }else
            mEndianFlBottom.setVisibility(View.GONE);
        // 显示内容
        if (mEndianContentTextRes!=0)
            mEndianTvContent.setText(mEndianContentTextRes);
        else if(!TextUtils.isEmpty(mEndianContentText))
            mEndianTvContent.setText(mEndianContentText);
        else
            mEndianTvContent.setText("");
        // 初始化子类的控件
        initChildViews();
    }

    /**
     * @description 初始化子类的子控件
     **/
    protected abstract void initChildViews();

    /**
     * Subclass listeners can only reach views that initView has already set up.
     */
    @Override
    protected void bindListener() {
        //绑定子类子控件的点击监听事件
        bindChildListeners();
    }

    /**
     * @description 绑定子类子控件的点击等监听事件
     **/
    protected abstract void bindChildListeners();
    
    //============================= getter ================================
    
    /**
     * @description 顶部的布局容器
     **/
    public FrameLayout getEndianFlTop() {
        // Null until initView has run.
        return mEndianFlTop;
    }
    /**
     * @description 底部的布局容器
     **/
    public FrameLayout getEndianFlBottom() {
        return mEndianFlBottom;
    }

    /**
     * @description 内容控件
     **/
    public TextView getEndianTvContent() {
        return mEndianTvContent;
    }

    public void setEndianContentText(String text){
        // Only stored; initView reads it, so calling this after the view is built does not change
        // the TextView.
        this.mEndianContentText = text==null?"":text;
    }


    public void setEndianContentText(int resId){
        // A nonzero id takes priority over any string; setting 0 lets the string apply again.
        mEndianContentTextRes = resId;
    }

    /**
     * Returns the same TextView as getEndianTvContent.
     */
    public TextView getContentTextView() {
        return mEndianTvContent;
    }
    //========================== 建造类 ====================================
    
    public static class Builder<T extends BaseEndianDialog, R extends Builder> {

        /**
         * T is the dialog being configured; R is the builder type that every setter returns.
         */
        protected T t;
        protected R r;

        public Builder(T t) {
            this.t = t;
        }

        /**
         * @description 设置建造者 必须调用
         **/
        public void setBuilder(R r) {
            // Skipping this leaves r null, so every setter returns null.
            this.r = r;
        }

        /**
         * @description 设置重心
         **/
        public R setGravity(int gravity) {
            t.setGravity(gravity);
            return r;
        }

        /**
         * @description 设置宽度
         **/
        public R setWidth(int width) {
            t.setWidth(width);
            return r;
        }

        /**
         * @description 设置高度
         **/
        public R setHeight(int height) {
            t.setHeight(height);
            return r;
        }

        /**
         * @description 设置点击外部是否能取消
         **/
        public R setCanceledOnTouchOutside(boolean outside) {
            t.setCanceledOnTouchOutside(outside);
            return r;
        }

        /**
         * @description 设置动画
         **/
        public R setAnimationStyleRes(int animationStyleRes) {
            t.setAnimationStyleRes(animationStyleRes);
            return r;
        }

        /**
         * @description 设置背景的黑暗度 0-1
         **/
        public R setDimAmount(float dimAmount){
            t.setDimAmount(dimAmount);
            return r;
        }

        /**
         * @description 设置背景Drawable
         **/
        public R setBackgroundDrawable(Drawable drawable) {
            t.setBackgroundDrawable(drawable);
            return r;
        }

        /**
         * @description 设置背景Drawable资源id
         **/
        public R setBackgroundRes(int resId) {
            t.setBackgroundRes(resId);
            return r;
        }

        /**
         * @description 设置背景色
         **/
        public R setBackgroundColor(int bgColor) {
            t.setBackgroundColor(bgColor);
            return r;
        }

        /**
         * @description 设置内容的文本
         **/
        public R setEndianContentText(String text) {
            // Only stored on the dialog; the text reaches the TextView when initView runs.
            t.setEndianContentText(text);
            return r;
        }

        /**
         * @description 设置内容的文本 资源id
         **/
        public R setEndianContentText(int resId) {
            t.setEndianContentText(resId);
            return r;
        }

    }

}
