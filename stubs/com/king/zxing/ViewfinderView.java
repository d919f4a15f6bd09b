// Stand-in for ZXingLite's com.king.zxing.ViewfinderView: the overlay over the camera preview. It
// dims what lies outside the scan frame, marks the frame's corners and shows a label below it.
package com.king.zxing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class ViewfinderView extends View {

    private static final int MASK_COLOR = 0x60000000;
    private static final int FRAME_COLOR = 0xFF1AAD19;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    private String labelText;

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
        invalidate();
    }

    /** The scan frame: a centred square of 5/8 of the shorter side. */
    private Rect getFrame() {
        int side = Math.min(getWidth(), getHeight()) * 5 / 8;
        int left = (getWidth() - side) / 2;
        int top = (getHeight() - side) / 2;
        frame.set(left, top, left + side, top + side);
        return frame;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect f = getFrame();
        int width = getWidth();
        int height = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(MASK_COLOR);
        canvas.drawRect(0, 0, width, f.top, paint);
        canvas.drawRect(0, f.top, f.left, f.bottom, paint);
        canvas.drawRect(f.right, f.top, width, f.bottom, paint);
        canvas.drawRect(0, f.bottom, width, height, paint);

        paint.setColor(FRAME_COLOR);
        int length = f.width() / 10;
        int thick = Math.max(4, f.width() / 60);
        canvas.drawRect(f.left, f.top, f.left + length, f.top + thick, paint);
        canvas.drawRect(f.left, f.top, f.left + thick, f.top + length, paint);
        canvas.drawRect(f.right - length, f.top, f.right, f.top + thick, paint);
        canvas.drawRect(f.right - thick, f.top, f.right, f.top + length, paint);
        canvas.drawRect(f.left, f.bottom - thick, f.left + length, f.bottom, paint);
        canvas.drawRect(f.left, f.bottom - length, f.left + thick, f.bottom, paint);
        canvas.drawRect(f.right - length, f.bottom - thick, f.right, f.bottom, paint);
        canvas.drawRect(f.right - thick, f.bottom - length, f.right, f.bottom, paint);

        if (labelText != null) {
            paint.setColor(Color.WHITE);
            canvas.drawText(labelText, width / 2f, f.bottom + paint.getTextSize() * 2, paint);
        }
    }
}
