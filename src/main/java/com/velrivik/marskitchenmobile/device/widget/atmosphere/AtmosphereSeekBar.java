/*
 * Draws a horizontal bar of gradient colour segments separated by white gaps, with a thumb bitmap
 * the user drags, and maps colours to and from positions on that bar. onSizeChanged renders the
 * segments described by the config built in init into mGradientBitmap, and every colour lookup
 * samples the middle row of that bitmap. Dragging moves mThumbX, and on release a debounced
 * CallbackColorRunnable reads the pixel under the thumb's centre and reports it to the listener at
 * half scale. In the other direction, setCurColor(r, g, b) doubles the channels, debounces through
 * mHandler, searches the bitmap with CalculateColorRunnable and animates the thumb to the result
 * through setThumbX.
 */
package com.velrivik.marskitchenmobile.device.widget.atmosphere;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.velrivik.business.utils.ExecutorUtils;
import com.velrivik.business.utils.LogUtils;
import com.velrivik.marskitchenmobile.device.R;

import java.util.List;

public class AtmosphereSeekBar extends View {
    public static final String TAG = "AtmosphereSeekBar";
    /**
     * The what value for mHandler messages that carry a pending ColorWrapper from the public
     * setCurColor.
     */
    private static final int MSG_UPDATE_COLOR = 1;

    /**
     * One paint per segment, sized to the proportions array; onSizeChanged gives each one its own
     * LinearGradient shader.
     */
    public Paint[] mColorPaints;
    /**
     * Solid fill for the gaps between segments, also passed as the paint for both bitmap draws in
     * onDraw.
     */
    public Paint mSpacePaint;
    /**
     * Prerendered bar, null until the first onSizeChanged; setCurColor, both runnables and onDraw
     * read colours and size from it.
     */
    public Bitmap mGradientBitmap;
    protected float[] mSegmentWidthProportions;

    private List<int[]> mColors;
    private List<float[]> mPositions;
    private Shader.TileMode mTileMode;

    /**
     * Colour the thumb was last matched to or read at, in full 0..255 bar scale; setCurColor
     * compares against it to skip repeat searches.
     */
    private ColorWrapper mLastColorWrapper;
    /**
     * Left edge of the thumb in pixels, kept within [0, mThumbXLimit] so the thumb bitmap stays
     * inside the view.
     */
    private float mThumbX;
    private float mThumbXLimit;

    private ExecutorUtils mExecutorUtils;
    /**
     * Single reused instances, so removeCallbacks in callbackColor finds the same object that
     * postDelayed queued.
     */
    private CalculateColorRunnable mCalculateColorRunnable = new CalculateColorRunnable();
    private CallbackColorRunnable mCallbackColorRunnable = new CallbackColorRunnable();
    private OnColorChangedListener mOnColorChangedListener;

    public Bitmap mThumbBitmap;
    public int mWidth, mHeight;
    public int mThumbWidth, mThumbHeight;

    /**
     * True while the ObjectAnimator from startAnim runs; onTouchEvent ignores movement during that
     * time.
     */
    private boolean mIsAnimating;
    /**
     * Set from ACTION_DOWN until release or cancel; while set, the public setCurColor drops
     * incoming colours so the finger takes precedence.
     */
    private boolean isTouching;
    private int mTotalSegmentWidth;

    /**
     * Static but assigned in each instance's init, so all instances share the last computed value.
     */
    private static int MIN_HEIGHT;   // minimum height value
    public int mSegmentSpaceWidth;  // The width of the interval between color blocks
    public SegmentConfig mSegmentConfig;

    private Handler mHandler;

    public AtmosphereSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public AtmosphereSeekBar(Context context) {
        this(context, null);
    }

    public AtmosphereSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the segment layout from the config once, so later changes to the config object do not
     * reach this view. A Handler built from only a callback uses the looper of the constructing
     * thread, which is where the debounced colour messages get delivered.
     */
    private void init() {
        mSegmentConfig = new SimpleSegmentConfig();
        mSegmentWidthProportions = mSegmentConfig.getSegmentWidthProportions();
        mColors = mSegmentConfig.getColors();
        mPositions = mSegmentConfig.getPositions();
        mTileMode = mSegmentConfig.getTileMode();
        // 15dp, for example 30px at a display density of 2.
        MIN_HEIGHT = dp2Px(15);
        mSegmentSpaceWidth = dp2Px(2);
        mExecutorUtils = new ExecutorUtils();
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_UPDATE_COLOR:
                        if (msg.obj != null) {
                            setCurColor((ColorWrapper) msg.obj);
                        }
                        break;
                }
                return false;
            }
        });
        // initPaint must run after the proportions are read, because the paint count comes from
        // their length.
        initPaint();
        initBitmap();

    }

    private void initPaint() {
        mSpacePaint = new Paint();
        mSpacePaint.setAntiAlias(true);
        mSpacePaint.setDither(true);
        mSpacePaint.setStyle(Paint.Style.FILL);
        mSpacePaint.setColor(mSegmentSpaceColor);

        mColorPaints = new Paint[mSegmentWidthProportions.length];
        for (int i = 0; i < mColorPaints.length; i++) {
            mColorPaints[i] = createPaint();
        }
    }

    public Paint createPaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        return paint;
    }

    private void initBitmap() {
        // The thumb's size comes from the decoded bitmap and later sets both the thumb limit and
        // the height of the gradient bar.
        mThumbBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.lighting_atmosphere_thumb);
        mThumbWidth = mThumbBitmap.getWidth();
        mThumbHeight = mThumbBitmap.getHeight();
    }

    /**
     * Rebuilds mGradientBitmap for the new width, left to right: each segment gets its proportion
     * of the width left after the gaps, a LinearGradient fill, and a gap after it unless it is the
     * last. The first and last segments are shortened by half the bar height and capped with
     * circles so the bar has rounded ends.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        mThumbXLimit = mWidth - mThumbWidth;
        // Gaps come out of the width first, e.g. width 1000 with 12 segments and 4px gaps leaves
        // 1000 - 11 * 4 = 956 for the segments.
        mTotalSegmentWidth = mWidth - (mColorPaints.length - 1) * mSegmentSpaceWidth;

        // The height of the gradient color is 2 / 5 of the height of the mThumb
        mGradientBitmap = Bitmap.createBitmap(mWidth, mThumbHeight * 2 / 5, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mGradientBitmap);

        int curWidth = 0;
        for (int i = 0; i < mColorPaints.length; i++) {
            Paint paint = mColorPaints[i];
            float segmentWidth = mSegmentWidthProportions[i] * mTotalSegmentWidth;
            int[] colors = mColors.get(i);
            float[] positions = mPositions.get(i);
            // The int cast truncates, so the segment starts drift slightly left of the exact
            // proportions; the last segment's right edge is reset below regardless.
            int segmentRight = (int) (curWidth + segmentWidth);
            Rect rect = new Rect(curWidth, 0, segmentRight, mGradientBitmap.getHeight());
            if (i == 0) { // draw left circle segment
                // With a bar height of 20, the rect starts at x 10 and a circle of radius 10
                // centred at (10, 10) in the segment's first colour fills the rounded end.
                rect.left = mGradientBitmap.getHeight() / 2;
                Paint circlePaint = createPaint();
                circlePaint.setColor(colors[0]);
                canvas.drawCircle(rect.left, rect.left, rect.left, circlePaint);
            } else if (i == mColorPaints.length - 1) { // draw right circle segment
                int radius = mGradientBitmap.getHeight() / 2;
                rect.right = mWidth - radius;
                Paint circlePaint = createPaint();
                // The right cap uses colors[1], the end colour of a two-colour gradient, centred
                // on the shortened right edge.
                circlePaint.setColor(colors[1]);
                canvas.drawCircle(rect.right, radius, radius, circlePaint);
            }
            // The gradient runs across this segment's own rect, so every segment shows its full
            // colour range whatever its width.
            paint.setShader(new LinearGradient(rect.left, 0, rect.right, rect.bottom, colors, positions, mTileMode));
            canvas.drawRect(rect, paint);
            if (i != mColorPaints.length - 1) { // draw space segment
                Rect spaceRect = new Rect(segmentRight, 0, segmentRight + mSegmentSpaceWidth, mGradientBitmap.getHeight());
                canvas.drawRect(spaceRect, mSpacePaint);
                // Advancing past the gap makes the next segment start after it.
                segmentRight += mSegmentSpaceWidth;
            }
            curWidth = segmentRight;
        }

    }

    // The default is the smallest height
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // An exact height smaller than MIN_HEIGHT is raised to it; any other mode gets MIN_HEIGHT
        // whatever size the parent offers.
        if (heightMode == MeasureSpec.EXACTLY) {
            int resultHeight = height > MIN_HEIGHT ? height : MIN_HEIGHT;
            setMeasuredDimension(width, resultHeight);
        } else {
            setMeasuredDimension(width, MIN_HEIGHT);
        }
    }

    /**
     * set the current color value
     */
    public void setCurColor(int r, int g, int b) {
        LogUtils.d(TAG, "setCurColor red: " + r + "\ngreen: " + g + "\nblue: " + b);
        // Incoming colours are dropped while the user holds the thumb, so a drag is not pulled
        // back by an outside update.
        if (isTouching) {
            return;
        }
        // Channels are doubled and clamped, e.g. 127 becomes 254 and 200 becomes 255, matching the
        // halved values CallbackColorRunnable reports.
        int safeRed = safeColor(r);
        int safeGreen = safeColor(g);
        int safeBlue = safeColor(b);
        Message msg = Message.obtain();
        msg.what = MSG_UPDATE_COLOR;
        msg.obj = new ColorWrapper(safeRed, safeGreen, safeBlue);
        // Removing the pending message before a 500 ms delayed send means only the last colour in
        // a burst of calls is applied.
        mHandler.removeMessages(MSG_UPDATE_COLOR);
        mHandler.sendMessageDelayed(msg, 500);
    }

    /**
     * Runs on the handler's thread; a colour equal within tolerance to mLastColorWrapper skips the
     * bitmap search, and otherwise the new colour is stored for CalculateColorRunnable to read.
     */
    private void setCurColor(ColorWrapper colorWrapper) {
        if (mGradientBitmap == null) {
            return;
        }
        if (colorWrapper == null) {
            return;
        }
        if (colorWrapper.equals(mLastColorWrapper)) {
            return;
        }
        mLastColorWrapper = colorWrapper;
        if (mExecutorUtils == null) {
            mExecutorUtils = new ExecutorUtils();
        }
        mExecutorUtils.submit(mCalculateColorRunnable);
    }

    /**
     * Move to the location of the current color value
     *
     * @param targetPos target x position of the thumb
     */
    private void startAnim(int targetPos) {
        // The duration scales with distance, so a move across the whole track takes 1000 ms, e.g.
        // 450px on a 900px track gives 500 ms.
        if (targetPos == mThumbX) {
            return;
        }
        // The target is a pixel index on the bar but is used as the thumb's left edge, so it is
        // capped at the thumb limit.
        if (targetPos > mThumbXLimit) {
            targetPos = (int) mThumbXLimit;
        }
        int duration = (int) (Math.abs(targetPos - mThumbX) / (float) mThumbXLimit * 1000);
        if (duration < 0) {
            duration = 100;
        }
        // ObjectAnimator finds setThumbX(int) from the property name ThumbX by reflection, so
        // renaming that method would stop the animation.
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(this, "ThumbX", (int) mThumbX, targetPos);
        objectAnimator.setDuration(duration);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mIsAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mIsAnimating = false;
            }
        });
        objectAnimator.start();
    }

    /**
     * Called on every animation frame and by callers; clamps the value and redraws.
     */
    public void setThumbX(int offsetX) {
        this.mThumbX = offsetX;
        ensureThumbPosSafe();
        invalidate();
    }

    /**
     * Set the callback of the current position color
     *
     * @param listener color change listener
     */
    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.mOnColorChangedListener = listener;
    }

    /**
     * Interface returns the color value of the current position
     */
    public interface OnColorChangedListener{
       void onColorChanged(int colorValue, int alpha, int red, int green, int blue);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // First draw the rainbow bar
        if (mGradientBitmap != null && mThumbBitmap != null) {
            // Centred vertically, e.g. a view 60 high with a 20-high bar draws it at y 20, with
            // the taller thumb centred over it.
            canvas.drawBitmap(mGradientBitmap,
                    0,
                    (mHeight - mGradientBitmap.getHeight()) / 2,
                    mSpacePaint);
            // Draw the thumb
            ensureThumbPosSafe();
            canvas.drawBitmap(mThumbBitmap,
                    mThumbX,
                    (mHeight - mThumbHeight) / 2,
                    mSpacePaint);
        }
    }

    // clamp mThumbX into [0, mThumbXLimit]
    private void ensureThumbPosSafe() {
        // Both onDraw and onTouchEvent rely on this clamp, because touch x and animated values can
        // fall outside the track.
        if (mThumbX < 0) {
            mThumbX = 0;
        } else if (mThumbX > mThumbXLimit) {
            mThumbX = mThumbXLimit;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the thumb animates, touches do not move it; an up or cancel still clears the touch
        // flag and releases the parent.
        if (mIsAnimating) {
            int maskedAction = event.getActionMasked();
            if (maskedAction == MotionEvent.ACTION_UP || maskedAction == MotionEvent.ACTION_CANCEL) {
                isTouching = false;
                getParent().requestDisallowInterceptTouchEvent(false);
            }
            return super.onTouchEvent(event);
        }
        // The thumb's left edge follows the finger's x, clamped; the reported colour is later read
        // at the thumb's centre.
        mThumbX = event.getX();
        ensureThumbPosSafe();
        int actionIndex = event.getAction();
        final int action = actionIndex & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Redraws without a callback; only ACTION_UP schedules a colour report.
                isTouching = true;
                updateState(false);
                break;
            case MotionEvent.ACTION_UP:
                // updateState(true) queues the debounced callback, so the listener hears about a
                // drag only after release.
                updateState(true);
                getParent().requestDisallowInterceptTouchEvent(false);
                isTouching = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture reports no colour, although the thumb stays where the finger
                // left it.
                isTouching = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                updateState(false);
                // Stops a scrolling parent from taking the gesture once the user starts dragging.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // Stops the executor that CalculateColorRunnable is submitted to once the view leaves
            // the window.
            mExecutorUtils.shutdown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws the thumb at mThumbX and, when hasCallback is set, also schedules the delayed colour
     * report.
     */
    private void updateState(boolean hasCallback) {
        if (hasCallback) {
            callbackColor();
        }
        invalidate();
    }

    /**
     * Post the color callback for the current thumb position after a delay,
     * replacing any pending one
     */
    private void callbackColor() {
        // Removing first means repeated calls within 500 ms produce one callback.
        removeCallbacks(mCallbackColorRunnable);
        postDelayed(mCallbackColorRunnable, 500);
    }

    /**
     * Euclidean distance in RGB, e.g. (255, 0, 0) against (0, 0, 0) gives 255; the largest
     * possible value is about 441.7.
     */
    public double ColorDistance(int r1, int g1, int b1, int r2, int g2, int b2) {
        int distance1 = r1 - r2;
        int distance2 = g1 - g2;
        int distance3 = b1 - b2;
        return Math.sqrt(distance1 * distance1 + distance2 * distance2 + distance3 * distance3);
    }

    /**
     * Alpha is ignored; only the red, green and blue bytes are compared.
     */
    public double ColorDistance(int c1, int c2) {
        int red1 = Color.red(c1);
        int green1 = Color.green(c1);
        int blue1 = Color.blue(c1);
        int red2 = Color.red(c2);
        int green2 = Color.green(c2);
        int blue2 = Color.blue(c2);
        return ColorDistance(red1, green1, blue1, red2, green2, blue2);
    }

    public double ColorDistance(ColorWrapper colorWrapper1, ColorWrapper colorWrapper2) {
        return ColorDistance(colorWrapper1.r, colorWrapper1.g, colorWrapper1.b, colorWrapper2.r, colorWrapper2.g, colorWrapper2.b);
    }

    /**
     * Traverse the bitmap to find whether there is a point equal to the current color value
     * 1、There is a point to bring thumb to the point, which is the alignment point
     * 2、If there is no, the difference will be smallest
     */
    public class CalculateColorRunnable implements Runnable {
        /**
         * Works on the colour stored by setCurColor and hands its result to postAnimation, which
         * starts the move on the view's thread.
         */
        @Override
        public void run() {
            if (mLastColorWrapper == null) {
                return;
            }
            ColorWrapper colorWrapper = new ColorWrapper();
            boolean isFound = false;
            int curX = 0;

            // Traverse, check for exact matches
            for (int i = 0; i < mGradientBitmap.getWidth(); i++) {
                // Only the bitmap's middle row is sampled, which is inside the bar away from the
                // rounded caps' top and bottom edges.
                int pixelValue = mGradientBitmap.getPixel(i, mGradientBitmap.getHeight() / 2);
                colorWrapper.r = Color.red(pixelValue);
                colorWrapper.g = Color.green(pixelValue);
                colorWrapper.b = Color.blue(pixelValue);
                // Equality allows a difference of 1 per channel, so the first pixel within that
                // tolerance counts as a match.
                if (mLastColorWrapper.equals(colorWrapper)) {
                    isFound = true;
                    curX = i;
                    break;
                }
            }
            LogUtils.d(TAG, "CalculateColorRunnable hasFound: " + isFound);
            if (isFound) {
                postAnimation(curX);
            } else {
                // With no exact match, the closest pixel by RGB distance wins; the strict
                // comparison keeps the leftmost pixel on ties.
                double temp = Double.MAX_VALUE;
                curX = 0;
                // Traverse the entire bitmap to get the position with the least difference
                for (int i = 0; i < mGradientBitmap.getWidth(); i++) {
                    int pixelValue = mGradientBitmap.getPixel(i, mGradientBitmap.getHeight() / 2);
                    colorWrapper.r = Color.red(pixelValue);
                    colorWrapper.g = Color.green(pixelValue);
                    colorWrapper.b = Color.blue(pixelValue);
                    double colorDistance = ColorDistance(mLastColorWrapper, colorWrapper);
                    if (colorDistance < temp) {
                        temp = colorDistance;
                        curX = i;
                    }
                }
                postAnimation(curX);
            }
        }
    }

    /**
     * View.post runs startAnim on the UI thread, where the ObjectAnimator has to be started.
     */
    private void postAnimation(final int targetPos) {
        LogUtils.d(TAG, "postAnimation targetPos: " + targetPos);
        post(new Runnable() {
            @Override
            public void run() {
                startAnim(targetPos);
            }
        });
    }

    public class CallbackColorRunnable implements Runnable {
        @Override
        public void run() {
            // With no listener set, the pixel is not read and mLastColorWrapper keeps its value.
            if (mOnColorChangedListener != null) {
                // Samples at the thumb's center, clamped to the gradient bitmap's width.
                float curX = mThumbX + mThumbWidth / 2;
                // The thumb centre can pass the bitmap's last column near the right end, so it is
                // clamped before getPixel.
                if (curX > mGradientBitmap.getWidth() - 1) {
                    curX = mGradientBitmap.getWidth() - 1;
                } else if (curX < 0) {
                    curX = 0;
                }
                int pixel = mGradientBitmap.getPixel((int) curX, mGradientBitmap.getHeight() / 2);
                int alpha = Color.alpha(pixel);
                int red = Color.red(pixel);
                int green = Color.green(pixel);
                int blue = Color.blue(pixel);
                // A white or mid-grey pixel is treated as a gap, so the thumb steps right by one
                // gap width and the read is rescheduled after another 500 ms.
                if (isWhite(red, green, blue)) {
                    LogUtils.d(TAG, "当前颜色为白色，右移滑块");
                    mThumbX = mThumbX + mSegmentSpaceWidth;
                    updateState(true);
                    return;
                } else {
                    // Storing the read colour lets a later setCurColor with the same colour skip
                    // the search, e.g. red 255 is reported as 127, doubled back to 254, and equals
                    // 255 within tolerance.
                    mLastColorWrapper = new ColorWrapper(red, green, blue);
                }
                // Reported channels are half the bar's values, e.g. a pixel (255, 105, 0) reports
                // (127, 52, 0); the packed colour uses full alpha, while the alpha argument comes
                // from the pixel.
                int halfRed = red / 2;
                int halfGreen = green / 2;
                int halfBlue = blue / 2;
                int color = Color.rgb(halfRed, halfGreen, halfBlue);
                if (isWhite(red, green, blue)) {
                    LogUtils.d(TAG, "当前颜色为白色，右移滑块");
                    mThumbX = mThumbX + mSegmentSpaceWidth;
                    updateState(true);
                    return;
                }

                LogUtils.d(TAG, "callbackColor--- pixel: " + pixel + "\ncolor: " + color + "\nalpha: " + alpha +"\nred: " + red + "\ngreen: " + green + "\nblue: " + blue);
                LogUtils.d(TAG, "callbackColor=== pixel: " + pixel + "\ncolor: " + color + "\nalpha: " + alpha +"\nred: " + halfRed + "\ngreen: " + halfGreen + "\nblue: " + halfBlue);
                mOnColorChangedListener.onColorChanged(color, alpha, halfRed, halfGreen, halfBlue);
            }
        }
    }

    /**
     * Converts using the display density and truncates, e.g. 2dp at density 2.625 gives 5px.
     */
    public int dp2Px(int dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, getResources().getDisplayMetrics());
    }

    // full white or half white (127) counts as white
    private boolean isWhite(int red, int green, int blue) {
        // Full white is the gap colour; 127 grey also counts here.
        if (red == 255 && green == 255 && blue == 255) {
            return true;
        }
        return red == 127 && green == 127 && blue == 127;
    }

    // only store colors
    private static class ColorWrapper {
        /**
         * Channels in 0..255; equality below is per channel with a tolerance of 1, e.g. (200, 100,
         * 50) equals (201, 99, 50).
         */
        int r, g, b;

        private ColorWrapper() { }

        private ColorWrapper(int r, int g, int b) {
            this.r = r;
            this.g = g;
            this.b = b;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof ColorWrapper) {
                ColorWrapper colorWrapper = (ColorWrapper) obj;
                boolean equalR = Math.abs(r - colorWrapper.r) <= 1;
                boolean equalG = Math.abs(g - colorWrapper.g) <= 1;
                boolean equalB = Math.abs(b - colorWrapper.b) <= 1;
                return equalR && equalG && equalB;
            } else {
                return false;
            }
        }
    }

    /**
     * Gap colour used by mSpacePaint; isWhite recognises it on the bar, so the callback never
     * reports a gap.
     */
    public static final int mSegmentSpaceColor = Color.WHITE;

    /**
     * Doubles the channel value and clamps it to 0..255
     */
    public int safeColor(int color) {
        // Doubling maps the reported half scale back onto the bar, e.g. -3 clamps to 0 and 130
        // becomes 260, which clamps to 255.
        color *= 2;
        if (color < 0) {
            color = 0;
        } else if (color > 255) {
            color = 255;
        }
        return color;
    }
}
