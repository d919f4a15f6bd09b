// Stand-in for QMUI Android 1.x (com.qmuiteam:qmui): QMUITopBar, a title bar with a centred title,
// buttons added on the left and right, and an optional divider along its bottom edge. Written from
// the app's callers.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.alpha.QMUIAlphaButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

public class QMUITopBar extends RelativeLayout {
    private final int mButtonSize;
    private final LinearLayout mLeftBox;
    private final LinearLayout mRightBox;
    private final TextView mTitleView;
    private boolean mDividerEnabled = true;
    private final Paint mDividerPaint = new Paint();

    public QMUITopBar(Context context) {
        this(context, null);
    }

    public QMUITopBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * No attributes are read here, whereas QMUI's top bar takes its height, title style, divider
     * and background from XML and theme attributes; this stub uses fixed values instead.
     */
    public QMUITopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mButtonSize = dp(48);
        setMinimumHeight(mButtonSize);
        mLeftBox = new LinearLayout(context);
        mRightBox = new LinearLayout(context);
        LayoutParams left = new LayoutParams(LayoutParams.WRAP_CONTENT, mButtonSize);
        left.addRule(ALIGN_PARENT_LEFT);
        left.addRule(CENTER_VERTICAL);
        addView(mLeftBox, left);
        LayoutParams right = new LayoutParams(LayoutParams.WRAP_CONTENT, mButtonSize);
        right.addRule(ALIGN_PARENT_RIGHT);
        right.addRule(CENTER_VERTICAL);
        addView(mRightBox, right);
        mTitleView = new TextView(context);
        mTitleView.setTextSize(17);
        mTitleView.setTextColor(Color.BLACK);
        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mTitleView.setGravity(Gravity.CENTER);
        LayoutParams title = new LayoutParams(LayoutParams.WRAP_CONTENT, mButtonSize);
        title.addRule(CENTER_IN_PARENT);
        addView(mTitleView, title);
        mDividerPaint.setColor(Color.LTGRAY);
        setWillNotDraw(false);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public TextView setTitle(String title) {
        mTitleView.setText(title);
        return mTitleView;
    }

    public QMUIAlphaImageButton addLeftImageButton(int drawableResId, int viewId) {
        QMUIAlphaImageButton button = newImageButton(drawableResId, viewId);
        mLeftBox.addView(button, new LinearLayout.LayoutParams(mButtonSize, mButtonSize));
        return button;
    }

    public QMUIAlphaImageButton addRightImageButton(int drawableResId, int viewId) {
        QMUIAlphaImageButton button = newImageButton(drawableResId, viewId);
        mRightBox.addView(button, new LinearLayout.LayoutParams(mButtonSize, mButtonSize));
        return button;
    }

    public Button addRightTextButton(String text, int viewId) {
        QMUIAlphaButton button = new QMUIAlphaButton(getContext());
        button.setId(viewId);
        button.setText(text);
        button.setTextSize(16);
        button.setBackground(null);
        button.setMinWidth(mButtonSize);
        button.setPadding(dp(12), 0, dp(12), 0);
        button.setChangeAlphaWhenPress(true);
        mRightBox.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, mButtonSize));
        return button;
    }

    private QMUIAlphaImageButton newImageButton(int drawableResId, int viewId) {
        QMUIAlphaImageButton button = new QMUIAlphaImageButton(getContext());
        button.setId(viewId);
        button.setImageResource(drawableResId);
        button.setBackground(null);
        button.setChangeAlphaWhenPress(true);
        return button;
    }

    /** Shows or hides the one-pixel line along the bar's bottom edge. */
    public void setBackgroundDividerEnabled(boolean enabled) {
        mDividerEnabled = enabled;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDividerEnabled) {
            canvas.drawRect(0, getHeight() - 1, getWidth(), getHeight(), mDividerPaint);
        }
    }
}
