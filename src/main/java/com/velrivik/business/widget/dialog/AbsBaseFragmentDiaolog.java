/*
 * Base class for dialog fragments that applies a layout id and display settings from subclasses or
 * setters across the fragment lifecycle. onAttach caches the context and inflater, and onCreate
 * sets a no-title style. onCreateView inflates the layout and sets outside-touch, background,
 * animation and dim on the dialog window. onStart sets size and gravity, and onViewCreated then
 * runs the subclass hooks initViews, bindListeners and initDatas in that order. A private showing
 * flag guards show and onDismiss so repeated calls are dropped, and settings must be made before
 * showing to reach the window.
 */
package com.velrivik.business.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDialogFragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.velrivik.marskitchenmobile.business.R;

/**
 * Describe:所有自定义Dialog父类(继承Fragment)
 */

public abstract class AbsBaseFragmentDiaolog extends AppCompatDialogFragment {

    /**
     * Style resource ids meant for setAnimationStyleRes; onCreateView applies the chosen one as
     * the window animations.
     */
    public static final int ANIMATION_SCALA = R.style.O_DialogScaleAnimation;
    public static final int ANIMATION_ROTATE = R.style.O_DialogRotateAnimation;
    public static final int ANIMATION_TRANSLATE = R.style.O_DialogTranslateAnimation;
    public static final int ANIMATION_TRANSLATE_SCALA = R.style.O_DialogTranslateScaleAnimation;
    /**
     * Static, so all subclasses share it and it holds the simple class name of whichever dialog
     * attached most recently.
     */
    protected static String TAG;
    protected Context mContext;
    protected View mContentView;
    protected int mWidth;
    protected int mHeight;
    /**
     * Passed to Window.setDimAmount, where 0 leaves what is behind undimmed and 1 makes it fully
     * dark.
     */
    protected float mDimAmount = 0.7f;
    protected LayoutInflater mInflater;
    protected int mGravity = Gravity.CENTER;
    protected boolean mCanceledOnTouchOutside = true;
    /**
     * Zero in this field and the three background fields below means unset; onCreateView decides
     * their priority.
     */
    protected int mAnimationStyleRes;
    protected int mBackgroundColor;
    protected int mBackgroundRes;
    protected Drawable mBackgroundDrawable;

    /**
     * True from show until the first onDismiss, and also set when the fragment is rebuilt from
     * saved state.
     */
    private boolean mIsShowing;

    //设置dialog的布局，必须且至少设置一个
    protected abstract int setLayoutResId();

    //处理dialog的逻辑，从dialog中findviewbyid的工作必须放在这个方法里
    protected abstract void initViews();

    //设置监听的地方
    protected abstract void bindListeners();

    //dailog中一些其他数据的逻辑放在这里
    protected abstract void initDatas();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TAG = getClass().getSimpleName();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The style has to be set before super.onCreate, since the dialog itself is built later in
        // onCreateDialog from it.
        setStyle(STYLE_NO_TITLE, R.style.O_Dialog);//把系统自带的标题栏去掉了
        super.onCreate(savedInstanceState);
        // A dialog recreated from saved state was showing when it was saved.
        if (savedInstanceState != null) {
            mIsShowing = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutRes = setLayoutResId();
        // Zero or a negative id means the subclass gave no layout, so creation fails at once
        // instead of inflating nothing.
        if (layoutRes <= 0) {
            throw new IllegalArgumentException("there need a legal layoutRes!");
        }
        // Inflated against the container for its layout params but not attached; the fragment adds
        // the returned view itself.
        mContentView = inflater.inflate(layoutRes, container, false);

        Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);

        Window window = dialog.getWindow();
        if (window != null) {
            // Background priority is resource, then drawable, then color, then white. A color of
            // 0, fully transparent, counts as unset, so setBackgroundColor(0) still ends with
            // white.
            if (mBackgroundRes != 0) {
                window.setBackgroundDrawableResource(mBackgroundRes);
            } else if (mBackgroundDrawable != null) {
                window.setBackgroundDrawable(mBackgroundDrawable);
            } else if (mBackgroundColor != 0) {
                window.setBackgroundDrawable(new ColorDrawable(mBackgroundColor));
            } else {
                //未设置背景时默认使用白色背景
                window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.WHITE));
            }
            if (mAnimationStyleRes != 0) {
                window.setWindowAnimations(mAnimationStyleRes);
            }
            window.setDimAmount(mDimAmount);
        }
        return mContentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so setWidth, setHeight or setGravity calls made before a later
        // start take effect then.
        setLayoutParams();
    }

    private void setLayoutParams() {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // Only a positive width is used; 0 or a negative value, WRAP_CONTENT (-2) included, falls
        // back to MATCH_PARENT. Height takes any nonzero value, so setHeight(MATCH_PARENT), which
        // is -1, is kept.
        if (mWidth > 0) {
            params.width = mWidth;
        } else {//默认宽度
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if (mHeight != 0) {
            params.height = mHeight;
        } else {//默认高度
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        /*
         * 对齐方式
         * Gravity.CENTER_HORIZONTAL;//水平居中
         *  Gravity.CENTER_VERTICAL;//垂直居中
         * Gravity.CENTER;//垂直水平居中
         * Gravity.BOTTOM;//底部
         * Gravity.LEFT;//左边
         * Gravity.RIGHT;//右边
         * Gravity.TOP;//顶部
         */
        params.gravity = mGravity;
        window.setAttributes(params);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mContentView is already set by onCreateView, so findViewById works inside these hooks;
        // listeners are bound after the views are found, and data comes last.
        initViews();
        bindListeners();
        initDatas();
    }

    /**
     * Unchecked cast: the caller picks T, and a wrong type fails with ClassCastException at the
     * assignment. Calling this before onCreateView hits a null mContentView.
     */
    protected <T extends View> T findViewById(int id) {
        return (T) mContentView.findViewById(id);
    }

    protected Drawable getDrawableById(int id) {
        // Id 0 is the unset resource id, so it returns null instead of looking up a resource.
        if (id == 0) {
            return null;
        }
        return getResources().getDrawable(id);
    }

    /**
     * 对齐方式
     * Gravity.CENTER_HORIZONTAL;//水平居中
     * Gravity.CENTER_VERTICAL;//垂直居中
     * Gravity.CENTER;//垂直水平居中
     * Gravity.BOTTOM;//底部
     * Gravity.LEFT;//左边
     * Gravity.RIGHT;//右边
     * Gravity.TOP;//顶部
     */
    public void setGravity(int gravity) {
        mGravity = gravity;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        mCanceledOnTouchOutside = canceledOnTouchOutside;
    }

    public void setAnimationStyleRes(@StyleRes int animStyleRes) {
        mAnimationStyleRes = animStyleRes;
    }

    public void setDimAmount(float dimAmount) {
        mDimAmount = dimAmount;
    }

    public void setBackgroundDrawable(Drawable backgroundDrawable) {
        mBackgroundDrawable = backgroundDrawable;
    }

    public void setBackgroundRes(@DrawableRes int backgroundRes) {
        mBackgroundRes = backgroundRes;
    }

    public void setBackgroundColor(@ColorInt int backgroundColor) {
        mBackgroundColor = backgroundColor;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // When the flag is already false the call returns before super.onDismiss, so a second
        // dismiss is ignored.
        if (!mIsShowing)
            return;//防止重复dismiss
        mIsShowing = false;
        super.onDismiss(dialog);
        Log.d("ZDialog", "弹窗消失");
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A second show while the flag is still true does nothing, so the fragment is not added
        // twice.
        if (mIsShowing) return;//防止发生多次重复show的崩溃情况
        mIsShowing = true;
        super.show(manager, tag);
    }

    public boolean isShowing() {
        return mIsShowing;
    }
}
