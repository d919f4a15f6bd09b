/*
 * Provides a base for full-screen, untitled dialog fragments whose subclasses supply a layout id
 * and set up their own views and listeners. onCreateView inflates the subclass layout and makes
 * outside taps cancel the dialog, and onStart stretches the window through the overridable
 * setWindow hook. onViewCreated then calls initView, bindListener and initData in that order, so
 * listeners can rely on views already found. A showing flag, kept in the saved state across
 * recreation, makes repeated show calls do nothing until the dialog is dismissed, and lets
 * onDismiss pass through only once per show.
 */
package com.velrivik.marskitchenmobile.cookbook.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.velrivik.marskitchenmobile.cookbook.R;

public abstract class BaseScaleFragment extends DialogFragment {

    protected Context mContext;
    protected String TAG;
    protected View mContentView;
    protected LayoutInflater mInflater;
    private boolean mIsShowing;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TAG = this.getClass().getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The style is set before super.onCreate and before the dialog is built, so the no-title
        // style and the ScaleDialog theme apply to it.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ScaleDialog);
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the flag so a recreated dialog that was visible still counts as showing and
            // can be dismissed normally.
            mIsShowing = savedInstanceState.getBoolean("base_scale_is_showing", false);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("base_scale_is_showing", mIsShowing);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = setLayoutResId();
        // Subclasses must return a real layout resource; zero or a negative id fails at once
        // instead of inflating nothing.
        if (layoutId <= 0) {
            throw new IllegalArgumentException("there need a legal layoutRes!");
        }
        mContentView = inflater.inflate(layoutId, container, false);
        Dialog dialog = getDialog();
        // 其它区域触摸dialog消失
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (null != window) {
            // Darkens whatever lies behind the dialog to 80 percent.
            window.setDimAmount(0.8f);
        }
        return mContentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        // Subclasses can override setWindow to size the dialog differently; the base version fills
        // the screen in both directions.
        setWindow(window);
    }

    protected void setWindow(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        bindListener();
        initData();
    }

    /**
     * Searches only the inflated content, so it works only after onCreateView; before that
     * mContentView is null.
     */
    protected <T extends View> T findViewById(@IdRes int id) {
        return mContentView.findViewById(id);
    }

    protected abstract int setLayoutResId();

    protected abstract void initView();

    protected abstract void bindListener();

    protected void initData() {
    }

    protected Drawable getDrawableById(@DrawableRes int id) {
        // An id of 0 gives null instead of a resource lookup, so an unset drawable id can be
        // passed straight through.
        if (id == 0) {
            return null;
        } else {
            return getResources().getDrawable(id);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Only the first dismiss after a show clears the flag and reaches the superclass; any
        // later dismiss callback is dropped.
        if (mIsShowing) {
            mIsShowing = false;
            super.onDismiss(dialog);
            Log.d("ZDialog", "弹窗消失");
        }

    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // While the flag is set, further show calls are ignored, so quick repeated taps cannot
        // stack a second copy of the dialog.
        if (!mIsShowing) {
            mIsShowing = true;
            super.show(manager, tag);
        }
    }

    public boolean isShowing() {
        return mIsShowing;
    }

}
