/*
 * Draws alarm markers and the dashed red lines that link them. setCirclePoint and setLinePoints
 * replace the contents of the three point lists, and onDraw reads them on each pass. It paints the
 * markers first, centered on their points, then one path per start and end pair, so lines paint
 * over markers. A line whose ends differ in y runs sideways to a turn column, along it to the
 * end's y, then on to the end. The setters do not request a redraw, and all lists are emptied when
 * the view leaves its window.
 */
package com.velrivik.marskitchenmobile.device.mvvm.error.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.velrivik.marskitchenmobile.device.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:
 * 报警UI界面
 */
public class ErrorPathView extends View {

    /**
     * Paired by index with lineEnds: onDraw reads lineEnds.get(i) for every start, so lineEnds
     * must hold at least as many entries as lineStarts.
     */
    private List<Point> lineStarts = new ArrayList<>();
    private List<Point> lineEnds = new ArrayList<>();
    /**
     * Centers of the marker bitmaps; entries that are null or have a zero x or y are skipped when
     * drawing.
     */
    private List<Point> circlePoints = new ArrayList<>();

    /**
     * Both defaults are replaced in the constructor by dimension resources.
     */
    private int turnX = 0;
    private int lineGap = 4;
    private Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path path;
    private Bitmap mBitmap;
    private int deviationX;
    private int deviationY;

    public ErrorPathView(Context context) {
        this(context, null);
    }

    public ErrorPathView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ErrorPathView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        linePaint.setColor(Color.parseColor("#ff1919"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1.5f);
        // Every bent line turns at this x column, pushed right by lineGap per line so parallel
        // lines do not overlap.
        turnX = (int) getResources().getDimension(R.dimen.x540);
        lineGap = (int) getResources().getDimension(R.dimen.x6);
        // Dashes of 5 pixels separated by gaps of 5.
        linePaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));

        // One Path is reused for every line and reset at the start of each iteration.
        path = new Path();
        mBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.device_ic_error_point);
        // Half the bitmap size, so drawing at the point minus this offset centers the image; a 20
        // by 20 bitmap for point (100, 50) is drawn from (90, 40).
        deviationX = mBitmap.getWidth() / 2;
        deviationY = mBitmap.getHeight() / 2;
    }

    private boolean isNoEmpty(List list) {
        return (list != null && list.size() > 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isNoEmpty(circlePoints)) {
            for (Point point : circlePoints) {
                if (point != null && point.x != 0 && point.y != 0) {
                    canvas.drawBitmap(mBitmap, point.x - deviationX, point.y - deviationY, circlePaint);
                }
            }
        }

        if (isNoEmpty(lineStarts) && isNoEmpty(lineEnds)) {
            // These carry state from one drawn line to the next; preLine keeps the last turn
            // column until a new one is computed.
            int preCenterX = 0; // 上一个报警器x位置
            int preCenterY = 0; // 上一个报警器y位置
            int preLine = 0; // 上一条线所走路径
            for (int i = 0; i < lineStarts.size(); i++) {

                path.reset();

                int startX = lineStarts.get(i).x;
                int startY = lineStarts.get(i).y;

                // A start at (0, 0) is skipped, which also leaves the previous-start values
                // untouched.
                if (startX == 0 && startY == 0) {
                    continue;
                }

                int endX = lineEnds.get(i).x;
                int endY = lineEnds.get(i).y;

                // A new turn column is chosen only when this start differs from the previous drawn
                // start in both x and y; otherwise the column from an earlier line is reused, and
                // a line whose start and end share a y never sets one.
                path.moveTo(startX, startY);

                /**
                 *  当上一个报警器和当前报警器处于同一行和同一列都只是一个线段
                */
                if (preCenterX != startX && preCenterY != startY) {
                    // Upward lines (start below end) get a column that grows with i, downward
                    // lines one that shrinks with i. With turnX 540, lineGap 6 and 3 lines, i=0
                    // going down gives 540 + 6*2 = 552.
                    if (startY > endY) {
                        preLine = turnX + lineGap * i;
                    } else if (startY < endY) {
                        preLine = turnX + lineGap * (lineStarts.size() - 1 - i);
                    }
                }

                /**
                 * 报警器x和报警器y的位置相同都是一线段
                 * */
                if (startY != endY && preLine != 0) {
                    // With turnX 540, three lines and a start of (100, 300) going to (700, 100) at
                    // i = 0, preLine is 540 and the path runs 100,300 to 540,300 to 540,100 and
                    // then to 700,100.
                    path.lineTo(preLine, startY);
                    path.lineTo(preLine, endY);
                }

                // When the ends share a y, or no turn column has been set yet, this is the only
                // segment.
                path.lineTo(endX, endY);

                canvas.drawPath(path, linePaint);


                preCenterX = startX;
                preCenterY = startY;
            }
        }

    }

    /**
     * Replaces the markers; a null list throws from addAll.
     */
    public void setCirclePoint(List<Point> points) {
        circlePoints.clear();
        circlePoints.addAll(points);
    }


    /*
     * 设置线信息
     * startLinePoints与endLine按下标一一对应
     * */
    public void setLinePoints(List<Point> startLinePoints, List<Point> endLine) {
        // Both lists are replaced together so their indexes stay aligned.
        lineStarts.clear();
        lineEnds.clear();
        lineStarts.addAll(startLinePoints);
        lineEnds.addAll(endLine);
    }

    /**
     * Markers are kept; only the line pairs are removed.
     */
    public void clearLines() {
        lineStarts.clear();
        lineEnds.clear();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        circlePoints.clear();
        lineStarts.clear();
        lineEnds.clear();
    }

}
