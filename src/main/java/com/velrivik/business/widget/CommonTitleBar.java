/*
 * Title bar that inflates a fixed layout into itself and offers setters for a left and a right
 * icon, a centre title, right-side text and colours. The constructor chain ends in the
 * three-argument constructor, which inflates, looks up the child views and then wires clicks, so
 * every setter depends on those lookups having found their views. Taps on the left and right
 * frames pass through a two-second throttle, while the title uses a shared listener that
 * dispatches by id. Both paths report to one optional OnClickViewListener that is read at click
 * time, so it can be set or replaced after construction.
 */
package com.velrivik.business.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.jakewharton.rxbinding2.view.RxView;
import com.qmuiteam.qmui.alpha.QMUIAlphaFrameLayout;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.velrivik.marskitchenmobile.business.R;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 公共标题栏布局
 */

public class CommonTitleBar extends QMUIRelativeLayout {

    //使用QMUI自定义的FrameLayout进行处理
    private QMUIAlphaFrameLayout mLeftFl;
    private QMUIAlphaFrameLayout mRightFl;
    private ImageView mLeftImageView;               //左边的图片
    private ImageView mRightImageView;              //右边的图片
    private QMUIAlphaTextView mTvTitle;             //标题
    private QMUIAlphaTextView mTvRight;             //右边的文字
    /**
     * The single receiver for left, title and right callbacks; while it is null, every tap is
     * ignored.
     */
    private OnClickViewListener mOnClickViewListener;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot true adds the layout's children directly to this view, which
        // the findViewById calls in initViews rely on. initViews must run before initListeners,
        // because the listeners are attached to the views it looks up.
        LayoutInflater.from(context).inflate(R.layout.layout_common_title_bar, this, true);
        initViews();
        initListeners();
    }

    private void initListeners() {
        // mOnClickListener is a field initialiser, so it is already assigned once super() returns
        // and is not null here. A title tap reaches onTitleViewClick through its id check.
        mTvTitle.setOnClickListener(mOnClickListener);

        // throttleFirst passes the first tap and drops any further taps for the next two seconds.
        // For example, taps at 0 s, 1 s and 2.5 s deliver only the ones at 0 s and 2.5 s.
        RxView.clicks(mLeftFl)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (null != mOnClickViewListener) mOnClickViewListener.onLeftViewClick();
                    }
                });

        RxView.clicks(mRightFl)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (null != mOnClickViewListener) mOnClickViewListener.onRightViewClick();
                    }
                });

    }

    private void initViews() {
        mLeftFl = findViewById(R.id.title_bar_fl_left);
        mRightFl = findViewById(R.id.title_bar_fl_right);
        mLeftImageView = findViewById(R.id.title_bar_iv_left);
        mRightImageView = findViewById(R.id.title_bar_iv_right);
        mTvTitle = findViewById(R.id.title_bar_tv_title);
        mTvRight = findViewById(R.id.title_bar_tv_right);
        // Only the two side frames fade while pressed.
        mLeftFl.setChangeAlphaWhenPress(true);
        mRightFl.setChangeAlphaWhenPress(true);
        mTvTitle.setChangeAlphaWhenPress(false);    //默认不显示按下状态效果
        mLeftFl.setChangeAlphaWhenDisable(false);
        mRightFl.setChangeAlphaWhenDisable(false);
        mTvTitle.setChangeAlphaWhenDisable(false);  //禁用时不改变透明度
    }

    public void setLeftFlVisibility(int visibility) {
        mLeftFl.setVisibility(visibility);
    }

    public void setRightFlVisibility(int visibility) {
        mRightFl.setVisibility(visibility);
    }

    public void setLeftImageView(int resId) {
        mLeftImageView.setImageResource(resId);
    }

    public void setLeftImageView(Drawable drawable) {
        mLeftImageView.setImageDrawable(drawable);
    }

    public void setLeftImageView(Bitmap bitmap) {
        mLeftImageView.setImageBitmap(bitmap);
    }

    public void setRightImageView(int resId) {
        mRightImageView.setImageResource(resId);
    }

    public void setRightImageView(Drawable drawable) {
        mRightImageView.setImageDrawable(drawable);
    }

    public void setRightImageView(Bitmap bitmap) {
        mRightImageView.setImageBitmap(bitmap);
    }

    public void setTitle(int resId) {
        mTvTitle.setText(resId);
    }

    public void setTitle(CharSequence text) {
        mTvTitle.setText(text);
    }

    public void setRightText(int resId) {
        mTvRight.setText(resId);
    }

    public void setRightText(CharSequence text) {
        mTvRight.setText(text);
    }

    public void setRightTextViewVisible() {
        mTvRight.setVisibility(VISIBLE);
    }

    public void setRightTextViewGone() {
        mTvRight.setVisibility(GONE);
    }

    /**
     * Resolves a colour resource id to a colour value first; setTitleColor instead takes a colour
     * value that is already resolved.
     */
    public void setTitleColorRes(int colorRes) {
        mTvTitle.setTextColor(getResources().getColor(colorRes));
    }

    public void setTitleColor(int color) {
        mTvTitle.setTextColor(color);
    }

    /**
     * Takes a colour resource id, unlike setBackground(int), which takes a resolved colour value;
     * both end in setBackgroundColor on the bar itself.
     */
    public void setBackgroundRes(int colorRes) {
        setBackgroundColor(getResources().getColor(colorRes));
    }

    public void setBackground(int color) {
        setBackgroundColor(color);
    }

    /**
     * Returns whatever drawable the left image currently holds, or null if neither the layout nor
     * a setter gave it one.
     */
    public Drawable getLeftDrawable() {
        return mLeftImageView.getDrawable();
    }

    public Drawable getRightDrawable() {
        return mRightImageView.getDrawable();
    }

    /**
     * Has empty bodies, so a caller can override only the callbacks it needs.
     */
    public static class SimpleClickViewListener implements OnClickViewListener {
        @Override
        public void onLeftViewClick() { }

        @Override
        public void onTitleViewClick() { }

        @Override
        public void onRightViewClick() { }
    }

    public View.OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Dispatches by view id: a side's frame or image id maps to that side's callback, the
            // title id maps to onTitleViewClick, and any other id does nothing.
            if (view.getId() == R.id.title_bar_fl_left || view.getId() == R.id.title_bar_iv_left) {
                if (null != mOnClickViewListener) mOnClickViewListener.onLeftViewClick();
            } else if (view.getId() == R.id.title_bar_fl_right || view.getId() == R.id.title_bar_iv_right) {
                if (null != mOnClickViewListener) mOnClickViewListener.onRightViewClick();
            } else if (view.getId() == R.id.title_bar_tv_title) {
                if (null != mOnClickViewListener) mOnClickViewListener.onTitleViewClick();
            }
        }
    };

    /**
     * 视图点击事件
     */
    public interface OnClickViewListener {
        void onLeftViewClick();

        void onTitleViewClick();

        void onRightViewClick();
    }

    /**
     * 设置视图点击事件
     *
     * @param mOnClickViewListener 点击事件回调
     */
    public void setOnClickViewListener(OnClickViewListener mOnClickViewListener) {
        // Only stored here; each click path reads this field when a tap arrives, so passing null
        // stops all callbacks.
        this.mOnClickViewListener = mOnClickViewListener;
    }
}
