/*
 * Loading dialog showing a spinning image and an optional text, built on ZDialog for window setup.
 * Text and image are stored by setters and applied to the views in initView, and onStart begins an
 * endless rotation of the image after the window is sized. The animator is created when missing
 * and is cancelled and dropped in both dismiss and onStop, so each start gets a new one. The
 * nested Builder forwards each call to one LoadingDialog it creates up front and returns that
 * dialog from build.
 */
package com.velrivik.dialog.mars;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrivik.dialog.R;
import com.velrivik.dialog.ZDialog;

public class LoadingDialog extends ZDialog {

    private String mLoadingText;
    /**
     * Image settings applied in initView; the resource id takes precedence over the drawable.
     */
    private int mLoadingRes;
    private Drawable mLoadingDrawable;
    private ImageView mLoadingIv;
    private TextView mLoadingTv;
    /**
     * Non-null only between startAnimation and the next dismiss or onStop.
     */
    private ObjectAnimator mObjectAnimator;

    @Override
    protected int setLayoutResId() {
        return R.layout.layout_loading_dialog;
    }

    @Override
    protected void initView() {
        mLoadingIv = (ImageView) findViewById(R.id.loading_dialog_iv_loading);
        mLoadingTv = (TextView) findViewById(R.id.loading_dialog_tv_loading);
        // Null or empty text keeps the text from the layout.
        if(!TextUtils.isEmpty(mLoadingText)) {
            mLoadingTv.setText(mLoadingText);
        }
        // With neither a resource id nor a drawable, the layout's own image stays.
        if(mLoadingRes != 0) {
            mLoadingIv.setImageResource(mLoadingRes);
        } else if(mLoadingDrawable != null){
            mLoadingIv.setImageDrawable(mLoadingDrawable);
        }
    }

    @Override
    protected void bindListener() {

    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart() has sized the window; the image view exists by then, since
        // onStart follows view creation.
        startAnimation();
    }

    public void setLoadingText(String loadingText) {
        // null is stored as empty, which initView then skips.
        if(loadingText == null) {
            loadingText = "";
        }
        mLoadingText = loadingText;
    }


    public void setLoadingRes(int loadingRes) {
        mLoadingRes = loadingRes;
    }

    public void setLoadingDrawable(Drawable loadingDrawable) {
        mLoadingDrawable = loadingDrawable;
    }

    public void startAnimation(){
        // Created when missing and reused until the dialog stops; the target is the image view
        // found in initView, so this must not run before the view is created.
        if(mObjectAnimator == null) {
            mObjectAnimator = ObjectAnimator.ofFloat(mLoadingIv, "rotation", 0f, 360f);
            // One full turn from 0 to 360 degrees every 2000 ms at a constant rate, restarting
            // from 0 with no end.
            mObjectAnimator.setDuration(2000);
            mObjectAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mObjectAnimator.setRepeatMode(ValueAnimator.RESTART);
            mObjectAnimator.setInterpolator(new LinearInterpolator());
        }
        mObjectAnimator.start();
    }

    @Override
    public void dismiss() {
        // The animator is cancelled after the base dismiss, then dropped so a later start builds a
        // fresh one.
        super.dismiss();
        if(mObjectAnimator != null && mObjectAnimator.isRunning()) {
            mObjectAnimator.cancel();
        }
        mObjectAnimator = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopped here too, since a cancel by back key or outside touch does not call dismiss();
        // onStart starts a new animator when the dialog is visible again.
        if(mObjectAnimator != null && mObjectAnimator.isRunning()) {
            mObjectAnimator.cancel();
        }
        mObjectAnimator = null;
    }


    /**
     * Wraps one dialog created in the constructor; each setter calls the matching dialog setter
     * and returns the builder for chaining.
     */
    public static final class Builder {

        LoadingDialog mLoadingDialog;

        public Builder(){
            mLoadingDialog = new LoadingDialog();
        }

        public Builder setLoadingText(String loadingText) {
            mLoadingDialog.setLoadingText(loadingText);
            return this;
        }

        public Builder setLoadingRes(int loadingRes) {
            mLoadingDialog.setLoadingRes(loadingRes);
            return this;
        }

        public Builder setLoadingDrawable(Drawable loadingDrawable) {
            mLoadingDialog.setLoadingDrawable(loadingDrawable);
            return this;
        }

        public Builder setGravity(int gravity) {
            mLoadingDialog.setGravity(gravity);
            return this;
        }

        public Builder setWidth(int width) {
            mLoadingDialog.setWidth(width);
            return this;
        }

        public Builder setHeight(int height) {
            mLoadingDialog.setHeight(height);
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            mLoadingDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return this;
        }

        public Builder setAnimationStyleRes(int animationStyleRes) {
            mLoadingDialog.setAnimationStyleRes(animationStyleRes);
            return this;
        }

        public Builder setDimAmount(float dimAmount) {
            mLoadingDialog.setDimAmount(dimAmount);
            return this;
        }

        public Builder setBackgroundDrawable(Drawable backgroundDrawable) {
            mLoadingDialog.setBackgroundDrawable(backgroundDrawable);
            return this;
        }

        public Builder setBackgroundRes(int backgroundRes) {
            mLoadingDialog.setBackgroundRes(backgroundRes);
            return this;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            mLoadingDialog.setBackgroundColor(backgroundColor);
            return this;
        }

        /**
         * Returns the same instance every time, so calling build twice gives one dialog.
         */
        public LoadingDialog build(){
            return mLoadingDialog;
        }
    }
}
