/*
 * Base for the library's fragment dialogs: a subclass supplies a layout id plus initView and
 * bindListener, and this class inflates the layout, styles the dialog window and sizes it. The
 * public setters only store values in fields. onCreateView applies background, animation, dim and
 * outside-touch cancel, and onStart applies width, height and gravity, falling back to
 * GlobalDialogConfig and then to screen-based defaults. The flag mIsShowing makes show ignore
 * calls while already showing and onDismiss ignore calls while not showing.
 */
package com.velrivik.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDialogFragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.velrivik.dialog.util.DimensionUtils;
import com.velrivik.dialog.util.ScreenUtils;

public abstract class ZDialog extends AppCompatDialogFragment {
    /**
     * Static, so every instance shares it; onAttach overwrites it with the simple name of the
     * subclass attached most recently.
     */
    protected static String TAG;

    /**
     * Window animation styles to pass to setAnimationStyleRes.
     */
    public static final int ANIMATION_SCALA = R.style.OliverDialogScaleAnimation;// 缩放
    public static final int ANIMATION_ROTATE = R.style.OliverDialogRotateAnimation;// 旋转
    public static final int ANIMATION_TRANSLATE = R.style.OliverDialogTranslateAnimation;// 移动
    public static final int ANIMATION_TRANSLATE_SCALA = R.style.OliverDialogTranslateScaleAnimation; // 平移缩放


    protected Context mContext;
    protected LayoutInflater mInflater;
    protected View mContentView;
    /**
     * Dim behind the window, from 0 for none to 1 for fully dark; 0.7 unless changed.
     */
    protected float mDimAmount = 0.7f;
    protected int mGravity = Gravity.CENTER;
    /**
     * 0 means unset for width and height; onStart then uses the global or screen-based size.
     */
    protected int mWidth;
    protected int mHeight;
    protected int mAnimationStyleRes;
    /**
     * Background sources; onCreateView uses the first one set, in the order resource, drawable,
     * color, so a color of 0 counts as unset and the default image is used.
     */
    protected int mBackgroundRes;
    protected int mBackgroundColor;
    protected Drawable mBackgroundDrawable;
    protected boolean mCanceledOnTouchOutside = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TAG = getClass().getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setStyle only takes effect before the dialog is created, so it is called here ahead of
        // super.onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.OliverDialog);
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // A restored instance is still added and shown, so it must be dismissable.
            mIsShowing = true;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,@Nullable Bundle savedInstanceState){
        // Ids of 0 or less are rejected before inflating; attachToRoot is false, so the returned
        // view is not added to the container here.
        int layoutResId = setLayoutResId();
        if (layoutResId <= 0) {
            throw new IllegalArgumentException("there need a legal layoutRes!");
        }
        mContentView = inflater.inflate(layoutResId, container, false);

        // Assumes the fragment is shown as a dialog, so getDialog() returns the dialog created
        // before this view.
        Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        Window window = dialog.getWindow();
        if(window != null) {
            if(mBackgroundRes != 0) {
                window.setBackgroundDrawableResource(mBackgroundRes);
            } else if(mBackgroundDrawable != null) {
                window.setBackgroundDrawable(mBackgroundDrawable);
            } else if(mBackgroundColor != 0) {
                window.setBackgroundDrawable(new ColorDrawable(mBackgroundColor));
            }else {
                window.setBackgroundDrawableResource(R.mipmap.mars_bg);
            }
            // 0 leaves the window animation the dialog style gives.
            if(mAnimationStyleRes != 0) {
                window.setWindowAnimations(mAnimationStyleRes);
            }
            window.setDimAmount(mDimAmount);
        }
        return mContentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // After super.onStart() the dialog is shown, and sizing runs again on each start.
        setLayoutParams();
    }

    private void setLayoutParams() {
        Dialog dialog = getDialog();
        if(dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if(window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Only a positive width counts as set. For example, in portrait on a 1080-pixel-wide
        // screen the default is 1080 / 5 * 4 = 864; in landscape on 1920 it is 1920 * 0.4 = 768.
        // Integer division runs first, so 1083 also gives 216 * 4 = 864.
        if(mWidth > 0) {
            layoutParams.width = mWidth;
        } else {
            // 用户没有指定宽，先看是否设置了全局默认样式的宽度。
            if (GlobalDialogConfig.getInstance().getGlobalWidth() > 0) {
                layoutParams.width = GlobalDialogConfig.getInstance().getGlobalWidth();
            } else {
                // 全局默认宽度也没有设置，就按屏幕宽度计算。
                if (ScreenUtils.isScreenOnLandscape(mContext)) {
                    int width = DimensionUtils.getScreenWidth(mContext);
                    layoutParams.width = (int) (width * 0.4);
                } else {
                    layoutParams.width = (DimensionUtils.getScreenWidth(mContext) / 5 * 4);
                }
            }
        }
        // Unlike width, any non-zero height is used as is, so MATCH_PARENT (-1) and WRAP_CONTENT
        // (-2) pass straight to the window.
        if(mHeight != 0) {
            layoutParams.height = mHeight;
        } else {
            if (GlobalDialogConfig.getInstance().getGlobalHeight() > 0) {
                layoutParams.height = GlobalDialogConfig.getInstance().getGlobalHeight();
            } else {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }
        layoutParams.gravity = mGravity;
        window.setAttributes(layoutParams);
    }

    protected abstract int setLayoutResId();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        bindListener();
    }

    protected abstract void initView();

    protected abstract void bindListener();

    /**
     * Valid only after onCreateView has set mContentView; T is inferred from the caller, so a
     * wrong type fails as a cast at the caller.
     */
    protected <T extends View> T findViewById(int id) {
        return mContentView.findViewById(id);
    }

    protected Drawable getDrawableById(int resId) {
        // Id 0 yields null; any other id needs the fragment attached for getResources().
        if(resId == 0) {
            return null;
        }
        return getResources().getDrawable(resId);
    }

    /**
     * These setters only store values; they take effect when onCreateView and onStart next run, so
     * call them before show.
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

    public void setAnimationStyleRes(int animationStyleRes) {
        mAnimationStyleRes = animationStyleRes;
    }

    public void setDimAmount(float dimAmount) {
        mDimAmount = dimAmount;
    }

    public void setBackgroundDrawable(Drawable backgroundDrawable) {
        mBackgroundDrawable = backgroundDrawable;
    }

    public void setBackgroundRes(int backgroundRes) {
        mBackgroundRes = backgroundRes;
    }

    public void setBackgroundColor(int backgroundColor) {
        mBackgroundColor = backgroundColor;
    }



    /**
     * Set by show and by a restored instance, cleared by onDismiss; it keeps a second show or a
     * second dismiss from reaching the base class.
     */
    private boolean mIsShowing;

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A dismiss while not marked showing returns without calling super, so the base dismiss
        // handling runs once per show.
        if(!mIsShowing) {
            return;
        }
        mIsShowing = false;
        super.onDismiss(dialog);
        Log.d("ZDialog","弹窗消失");

    }


    @Override
    public void show(FragmentManager manager, String tag) {
        // A repeated call while showing is ignored, so the instance is not added twice.
        if(mIsShowing) {
            return;
        }
        mIsShowing = true;
        super.show(manager, tag);

    }

    public boolean isShowing() {
        return mIsShowing;
    }
}
