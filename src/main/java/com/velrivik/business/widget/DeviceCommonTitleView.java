/*
 * Title header that inflates its own layout, which holds a left and a right image button and a
 * clickable title group with text and an arrow image. Each of the three clickable parts forwards
 * its tap to one optional OnButtonOnClickListener. The listener is checked for null at click time,
 * so it can be set after construction. The setters only change the text, images or colour of the
 * inflated children.
 */
package com.velrivik.business.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.velrivik.marskitchenmobile.business.R;

/**
 * 视图类
 */
public class DeviceCommonTitleView extends QMUIRelativeLayout {
    private QMUILinearLayout qll_title;
    private TextView tv_title;
    /**
     * 左侧按钮
     */
    private QMUIAlphaImageButton btn_device_left;
    /**
     * 右侧按钮
     */
    private QMUIAlphaImageButton btn_device_right;
    private ImageView iv_arrow;
    /**点击事件回调 */
    private OnButtonOnClickListener listener;

    public DeviceCommonTitleView(Context context) {
        this(context, null);
    }

    public DeviceCommonTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeviceCommonTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The children are attached directly to this view so that init's lookups find them; init
        // must therefore follow inflation.
        LayoutInflater.from(context).inflate(R.layout.layout_common_title, this, true);
        init();
    }

    private void init() {
        btn_device_left = findViewById(R.id.btn_device_left);
        btn_device_right = findViewById(R.id.btn_device_right);
        qll_title = findViewById(R.id.qll_title);
        tv_title = findViewById(R.id.tv_title);
        iv_arrow = findViewById(R.id.iv_arrow);
        btn_device_left.setChangeAlphaWhenPress(true);
        btn_device_right.setChangeAlphaWhenPress(true);
        // The whole title group, not just the text, fades on press and receives the title click.
        qll_title.setChangeAlphaWhenPress(true);
        btn_device_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set yet, the tap is ignored; the same holds for the other two
                // buttons.
                if (null != listener) listener.onLeftOnClick();
            }
        });
        btn_device_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) listener.onRightOnClick();
            }
        });

        qll_title.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) listener.onTitleOnClick();
            }
        });
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setLeftImage(int res) {
        btn_device_left.setImageResource(res);
    }

    public void setRightImage(int res) {
        btn_device_right.setImageResource(res);
    }

    public void setRightImage(Drawable drawable) {
        btn_device_right.setImageDrawable(drawable);
    }

    public void setArrowImage(int res) {
        iv_arrow.setImageResource(res);
    }

    public void setTitleColor(int color) {
        tv_title.setTextColor(color);
    }

    /**
     * Returns the live arrow view itself, so a caller's changes to it, such as its image, show on
     * the bar at once.
     */
    public ImageView getArrow() {
        return iv_arrow;
    }

    /**
     * 点击事件回调接口
     */
    public interface OnButtonOnClickListener {
        /**点击标题事件回调 */
        void onTitleOnClick();

        /**点击右侧 */
        void onRightOnClick();

        /**点击左侧 */
        void onLeftOnClick();
    }

    /**
     * Replaces any earlier listener; null disables all three callbacks.
     */
    public void setListener(OnButtonOnClickListener listener) {
        this.listener = listener;
    }
}
