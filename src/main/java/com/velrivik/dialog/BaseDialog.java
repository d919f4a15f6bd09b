/*
 * Provides a dialog base whose shell layout holds a FrameLayout, into which a subclass's own
 * content layout is inflated. initView gets the inflater, finds the container and adds the content
 * view at full width and wrapped height. Only after that does it call initChildViews, so subclass
 * code can already find its views; bindListener likewise hands off to bindChildListeners. The
 * nested Builder wraps one dialog instance, forwards window settings such as gravity, size, dim
 * and background to it, and returns the subclass builder for chaining.
 */
package com.velrivik.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * @description 公共对话框基类 子类通过setContentLayoutId提供内容布局 由此类装载到容器中
 */
public abstract class BaseDialog extends ZDialog {
    /**
     * Filled from mContext in initView and then used to inflate the content layout.
     */
    protected LayoutInflater mInflater;
    private FrameLayout mBaseFl;

    @Override
    protected int setLayoutResId() {
        return R.layout.layout_base_dialog;
    }

    /**
     * @description 设置内容的布局
     **/
    protected abstract int setContentLayoutId();

    @Override
    protected void bindListener() {
        // 绑定子类的控件监听器 在此方法中绑定监听事件
        bindChildListeners();
    }

    /**
     * @description 初始化底层容器布局
     **/
    @Override
    protected void initView() {
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 获取fl容器
        mBaseFl = (FrameLayout) findViewById(R.id.base_dialog_fl);
        // A return of 0 means no content: the container stays empty, but initChildViews still
        // runs.
        int resId = setContentLayoutId();
        if (resId != 0) {
            // Inflating with no parent drops the XML root's layout attributes, which is why
            // explicit params are built and set below.
            View view = mInflater.inflate(resId, null);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            mBaseFl.addView(view);
        }
        initChildViews();
    }

    /**
     * @description 初始化子控件
     **/
    protected abstract void initChildViews();

    /**
     * @description 绑定监听事件
     **/
    protected abstract void bindChildListeners();
    //======================================= 建造类 ========================================
    public static class Builder<T extends BaseDialog, R extends Builder> {

        /**
         * T is the dialog being configured; R is the concrete builder type that each setter
         * returns, so chained calls keep the subclass's own methods.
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
            // Every setter returns r, so until this is called each setter returns null and a chain
            // cannot continue past its first call.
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

    }
}
