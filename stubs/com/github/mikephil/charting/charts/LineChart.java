// Stand-in for MPAndroidChart (com.github.mikephil.charting, PhilJay): LineChart, a view that keeps
// a LineData and draws its lines (straight or smoothed, with optional dots and value labels) over
// the range of its axes, with labels on the left axis, bottom x axis and an x-axis sweep-in
// animation; with no data it shows its no-data text. Zooming, dragging and touch highlights are
// off in the app, so the whole x range is always in view. Written from the app's callers.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.Locale;

/**
 * Draws less than the library's LineChart. The right axis, legend, description and grid lines are
 * never drawn. X labels always go under the chart, whatever the XAxis position. The touch, scale,
 * drag and double-tap flags are only stored, so no gesture is handled. The library draws all of
 * these parts by default and pans, zooms and highlights on touch.
 */
public class LineChart extends View {
    private LineData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private String mNoDataText = "No chart data available.";
    private boolean mDrawGridBackground;
    private boolean mTouchEnabled = true;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mDragYEnabled = true;
    private boolean mDoubleTapToZoomEnabled = true;
    private float mPhaseX = 1f;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mContent = new RectF();

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setData(LineData data) {
        mData = data;
        if (data != null) {
            data.notifyDataChanged();
        }
        invalidate();
    }

    public LineData getData() {
        return mData;
    }

    /** Drops the data; the chart shows its no-data text. */
    public void clear() {
        mData = null;
        invalidate();
    }

    /** Recomputes the ranges after the data changed. */
    public void notifyDataSetChanged() {
        if (mData != null) {
            mData.notifyDataChanged();
        }
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setDragYEnabled(boolean enabled) {
        mDragYEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    /** Draws the lines from left to right over this many milliseconds. */
    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * Centres the view on (xValue, yValue). The chart is never zoomed in, so the whole range
     * already shows and the view stays where it is; it is redrawn.
     */
    public void moveViewToAnimated(float xValue, float yValue, YAxis.AxisDependency axis, long duration) {
        invalidate();
    }

    private boolean hasData() {
        return mData != null && mData.getEntryCount() > 0;
    }

    private float xMin() {
        return mXAxis.minimumFor(hasData() ? mData.getXMin() : 0f);
    }

    private float xMax() {
        float max = mXAxis.maximumFor(hasData() ? mData.getXMax() : 0f);
        return max > xMin() ? max : xMin() + 1f;
    }

    /**
     * The y range here is the data's exact extent, plus 1 at the top when the extent is flat. The
     * library also adds spare room above and below the data (ten percent of the range by default)
     * unless the axis ends are fixed.
     */
    private float yMin() {
        return mAxisLeft.minimumFor(hasData() ? mData.getYMin() : 0f);
    }

    private float yMax() {
        float max = mAxisLeft.maximumFor(hasData() ? mData.getYMax() : 0f);
        return max > yMin() ? max : yMin() + 1f;
    }

    /** Lowest x in view: the x axis's lower end, as the chart is never zoomed in. */
    public float getLowestVisibleX() {
        return xMin();
    }

    /** Highest x in view: the x axis's upper end, as the chart is never zoomed in. */
    public float getHighestVisibleX() {
        return xMax();
    }

    private float px(float x) {
        return mContent.left + (x - xMin()) / (xMax() - xMin()) * mContent.width();
    }

    private float py(float y) {
        return mContent.bottom - (y - yMin()) / (yMax() - yMin()) * mContent.height();
    }

    private static String label(float value) {
        return value == (long) value ? String.valueOf((long) value) : String.format(Locale.US, "%.1f", value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!hasData()) {
            mTextPaint.setColor(Color.rgb(247, 189, 51));
            mTextPaint.setTextSize(dp(12));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        float pad = dp(8);
        float leftLabels = 0;
        if (mAxisLeft.isEnabled()) {
            mTextPaint.setTextSize(dp(mAxisLeft.getTextSize()));
            leftLabels = Math.max(mTextPaint.measureText(label(yMax())), mTextPaint.measureText(label(yMin()))) + pad;
        }
        float bottomLabels = mXAxis.isEnabled() ? dp(mXAxis.getTextSize()) + pad : 0;
        mContent.set(pad + leftLabels, pad, getWidth() - pad, getHeight() - pad - bottomLabels);
        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, mPaint);
        }
        drawAxes(canvas);
        for (ILineDataSet set : mData.getDataSets()) {
            drawSet(canvas, set);
        }
    }

    private void drawAxes(Canvas canvas) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1f);
        mPaint.setPathEffect(null);
        if (mAxisLeft.isEnabled()) {
            mPaint.setColor(mAxisLeft.getAxisLineColor());
            canvas.drawLine(mContent.left, mContent.top, mContent.left, mContent.bottom, mPaint);
            mTextPaint.setColor(mAxisLeft.getTextColor());
            mTextPaint.setTextSize(dp(mAxisLeft.getTextSize()));
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            int count = mAxisLeft.getLabelCount();
            for (int i = 0; i < count; i++) {
                // The labels split the range into equal steps, with both ends labelled. Unless the
                // label count is forced, the library rounds the step to a readable interval, so
                // its labels can sit at other values.
                float value = yMin() + (yMax() - yMin()) * i / (count - 1);
                canvas.drawText(label(value), mContent.left - dp(4), py(value) + mTextPaint.getTextSize() / 3f, mTextPaint);
            }
        }
        if (mXAxis.isEnabled()) {
            mPaint.setColor(mXAxis.getAxisLineColor());
            canvas.drawLine(mContent.left, mContent.bottom, mContent.right, mContent.bottom, mPaint);
            mTextPaint.setColor(mXAxis.getTextColor());
            mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            int count = mXAxis.getLabelCount();
            for (int i = 0; i < count; i++) {
                float value = xMin() + (xMax() - xMin()) * i / (count - 1);
                canvas.drawText(label(value), px(value), mContent.bottom + mTextPaint.getTextSize() + dp(2), mTextPaint);
            }
        }
    }

    private void drawSet(Canvas canvas, ILineDataSet set) {
        int count = (int) Math.ceil(set.getEntryCount() * mPhaseX);
        if (count == 0) {
            return;
        }
        mPath.reset();
        Entry first = set.getEntryForIndex(0);
        mPath.moveTo(px(first.getX()), py(first.getY()));
        // Both smoothed modes here place the control points only horizontally, at the intensity
        // times the gap between points. The library's CUBIC_BEZIER also uses the slopes to the
        // neighbouring points, so its curves differ from these.
        boolean smooth = set.getMode() == LineDataSet.Mode.CUBIC_BEZIER || set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER;
        for (int i = 1; i < count; i++) {
            Entry prev = set.getEntryForIndex(i - 1);
            Entry cur = set.getEntryForIndex(i);
            float x0 = px(prev.getX()), y0 = py(prev.getY()), x1 = px(cur.getX()), y1 = py(cur.getY());
            if (smooth) {
                float dx = (x1 - x0) * set.getCubicIntensity();
                mPath.cubicTo(x0 + dx, y0, x1 - dx, y1, x1, y1);
            } else if (set.getMode() == LineDataSet.Mode.STEPPED) {
                mPath.lineTo(x1, y0);
                mPath.lineTo(x1, y1);
            } else {
                mPath.lineTo(x1, y1);
            }
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(set.getColor());
        mPaint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(mPath, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(dp(set.getValueTextSize()));
        mTextPaint.setColor(set.getColor());
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = px(e.getX()), y = py(e.getY());
            if (set.isDrawCirclesEnabled()) {
                mPaint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, dp(set.getCircleRadius()), mPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    mPaint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, dp(set.getCircleRadius()) / 2f, mPaint);
                }
            }
            if (set.isDrawValuesEnabled()) {
                canvas.drawText(label(e.getY()), x, y - dp(5), mTextPaint);
            }
        }
    }
}
