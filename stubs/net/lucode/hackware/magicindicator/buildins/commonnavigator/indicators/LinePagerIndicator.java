// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, hackware1993):
// LinePagerIndicator, a (rounded) line under the selected title that slides and changes colour with
// the pages. Its width is the title's (MODE_MATCH_EDGE), the title text's (MODE_WRAP_CONTENT) or a
// fixed one (MODE_EXACTLY). Written from the app's callers.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private int mMode = MODE_MATCH_EDGE;
    private float mLineHeight;
    private float mLineWidth;
    private float mRoundRadius;
    private List<Integer> mColors = new ArrayList<>();
    private List<View> mTitleViews = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private final ArgbEvaluator mEvaluator = new ArgbEvaluator();

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = UIUtil.dip2px(context, 3);
        mLineWidth = UIUtil.dip2px(context, 10);
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
    }

    @Override
    public void onPositionDataProvide(List<View> titleViews) {
        mTitleViews = titleViews;
    }

    private float left(View title) {
        return edge(title, true);
    }

    /**
     * The library's indicator takes title position data, and wrap-content uses the measured
     * content bounds any title reports. Here only a TextView's text is measured; other titles fall
     * back to their full edges.
     */
    private float edge(View title, boolean leftEdge) {
        float center = (title.getLeft() + title.getRight()) / 2f;
        float half;
        if (mMode == MODE_EXACTLY) {
            half = mLineWidth / 2f;
        } else if (mMode == MODE_WRAP_CONTENT && title instanceof TextView) {
            TextView text = (TextView) title;
            half = text.getPaint().measureText(text.getText().toString()) / 2f;
        } else {
            return leftEdge ? title.getLeft() : title.getRight();
        }
        return leftEdge ? center - half : center + half;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mTitleViews.isEmpty()) {
            return;
        }
        int last = mTitleViews.size() - 1;
        // Out-of-range positions are clamped to the first or last title. The library instead
        // extrapolates an imitated title position beyond either end.
        View current = mTitleViews.get(Math.max(0, Math.min(position, last)));
        View next = mTitleViews.get(Math.max(0, Math.min(position + 1, last)));
        // Both edges move linearly here; the library lets separate start and end interpolators
        // shape them.
        float l = left(current) + (left(next) - left(current)) * positionOffset;
        float r = edge(current, false) + (edge(next, false) - edge(current, false)) * positionOffset;
        mLineRect.set(l, getHeight() - mLineHeight, r, getHeight());
        if (!mColors.isEmpty()) {
            int from = mColors.get(Math.abs(position) % mColors.size());
            int to = mColors.get(Math.abs(position + 1) % mColors.size());
            mPaint.setColor((Integer) mEvaluator.evaluate(Math.max(0f, Math.min(1f, positionOffset)), from, to));
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }
}
