/*
 * ClickableSpan that keeps the link colour but removes the underline; onClick is empty, so a tap
 * does nothing unless a subclass overrides it.
 */
package com.velrivik.marskitchenmobile.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 设置字符串的点击事件后文字有下划线，这个可以去除下划线.
 */
public class NoLineCllikcSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {

    }
}
