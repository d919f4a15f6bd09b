/*
 * Inline notice with a close button and a handle button, each of which forwards its tap to an
 * optional OnButtonOnClickListener. Closing hides the notice itself before notifying the listener.
 * The handle button only notifies and leaves the notice visible, and showing the notice again is
 * left to the caller.
 */
package com.velrivik.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.velrivik.marskitchenmobile.business.R;

/**
 * 断连提醒类
 */
public class DisconnectTipView extends RelativeLayout {
    /**
     * 关闭按钮
     */
    private QMUIAlphaImageButton btn_close;
    /**
     * 去处理按钮
     */
    private QMUIAlphaImageButton btn_handle;
    /**
     * 点击事件回调接口
     */
    private OnButtonOnClickListener listener;

    public DisconnectTipView(Context context) {
        this(context, null);
    }

    public DisconnectTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DisconnectTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated into this layout so that initView can find the two buttons.
        LayoutInflater.from(context).inflate(R.layout.layout_tip_disconnect, this, true);
        initView();
    }

    private void initView() {
        btn_close = findViewById(R.id.btn_close);
        btn_handle = findViewById(R.id.btn_handle);
        btn_close.setChangeAlphaWhenPress(true);
        btn_handle.setChangeAlphaWhenPress(true);
        btn_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view is hidden first, so the notice disappears even when no listener is set.
                setVisibility(GONE);
                if (listener != null) {
                    listener.onCloseOnClick();
                }
            }
        });
        btn_handle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onHandleOnClick();
                }
            }
        });
    }

    /**
     * Read on each tap; null stops notifications, but the close button still hides the view.
     */
    public void setListener(OnButtonOnClickListener listener) {
        this.listener = listener;
    }

    public interface OnButtonOnClickListener {
        /**关闭按钮点击事件回调 */
        void onCloseOnClick();

        /**去处理按钮点击事件回调 */
        void onHandleOnClick();
    }
}
