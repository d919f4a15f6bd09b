/*
 * Compact notice that inflates its layout, fades as a whole when pressed and shows a fault count
 * set by the caller; it sets no click handling of its own.
 */
package com.velrivik.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.velrivik.marskitchenmobile.business.R;

/**
 * 故障提醒类
 */
public class FaultTipView extends QMUILinearLayout {

    /**
     * 故障数量文本框
     */
    private TextView tv_fault_num;

    public FaultTipView(Context context) {
        this(context, null);
    }

    public FaultTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FaultTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_tip_fault, this, true);
        tv_fault_num = findViewById(R.id.tv_fault_num);
        setChangeAlphaWhenPress(true);
    }

    /**
     * 设置故障数量
     * @param num 故障数量
     */
    public void setFaultNum(int num) {
        // The count is shown as a plain decimal string. Zero or negative values are displayed as
        // given; the view is not hidden.
        tv_fault_num.setText(String.valueOf(num));
    }
}
