package com.velrivik.business.widget.roll;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.xb.viewlib.pickerview.lib.WheelView;

/**
 * The picker wheel of the business screens: a {@link WheelView} with a label after the centre item
 * and, on request, centre lines drawn in a gradient.
 */
public class RollView extends WheelView {

    private boolean mDrawLineUseGradient;
    /**
     * The default fades from transparent at both ends to opaque in the middle.
     */
    private int[] mGradientColors = {0x001E88E5, 0xff1E88E5, 0x001E88E5};

    public RollView(Context context) {
        super(context);
    }

    public RollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLabel(String label) {
        mLabel = label;
        invalidate();
    }

    public void setDrawLineUseGradient(boolean useGradient) {
        mDrawLineUseGradient = useGradient;
        invalidate();
    }

    public void setGradientColors(int[] colors) {
        // Held, not copied, so later edits to the array show on the next draw.
        mGradientColors = colors;
        invalidate();
    }

    @Override
    protected void drawLines(Canvas canvas, float top, float bottom) {
        // A gradient needs two colours at least; with fewer the plain line is drawn.
        if (mDrawLineUseGradient && mGradientColors != null && mGradientColors.length > 1) {
            // Rebuilt on each draw so that it spans the current width from 0 to getWidth.
            mPaintLine.setShader(new LinearGradient(0, 0, getWidth(), 0, mGradientColors, null,
                    Shader.TileMode.CLAMP));
        } else {
            // Cleared so that an earlier gradient does not persist once it is turned off.
            mPaintLine.setShader(null);
        }
        super.drawLines(canvas, top, bottom);
    }
}
