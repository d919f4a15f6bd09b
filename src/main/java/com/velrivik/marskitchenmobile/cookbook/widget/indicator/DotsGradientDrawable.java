/*
 * A GradientDrawable that remembers the last colour given to setColor and returns it from
 * getCurrentColor; that value is 0 until setColor is first called.
 */
package com.velrivik.marskitchenmobile.cookbook.widget.indicator;

import android.graphics.drawable.GradientDrawable;

public class DotsGradientDrawable extends GradientDrawable {

    private int currentColor;

    @Override
    public void setColor(int argb) {
        super.setColor(argb);
        currentColor = argb;
    }

    public int getCurrentColor() {
        return currentColor;
    }
}
