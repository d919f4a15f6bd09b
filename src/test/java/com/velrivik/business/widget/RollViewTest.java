/*
 * Drives a RollView holding the items 1 to 5 with synthetic touch events. It checks the starting
 * selection, stopping at the ends, wrap-around on a cyclic wheel, and the item reported on
 * release. It also checks that CircleProgressbar keeps its progress between 0 and 100.
 */
package com.velrivik.business.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.velrivik.business.widget.roll.RollView;
import com.velrivik.business.widget.roll.adapter.ArrayRollAdapter;
import com.velrivik.business.widget.roll.listener.OnItemSelectedListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The picker wheel as the range hood's delay sheet and the picker dialog use it. */
@RunWith(RobolectricTestRunner.class)
public class RollViewTest {

    private static final float ITEM = 40; // text size 20 -> item height 40

    private RollView wheel(boolean cyclic, int current) {
        RollView wv = new RollView(RuntimeEnvironment.getApplication());
        wv.setCyclic(cyclic);
        wv.setTextSize(20);
        // The current item is set before the adapter, an order the first test depends on.
        wv.setCurrentItem(current);
        wv.setAdapter(new ArrayRollAdapter<>(Arrays.asList(1, 2, 3, 4, 5)));
        return wv;
    }

    private static void drag(RollView wv, float items) {
        long t = SystemClock.uptimeMillis();
        // Down and move share x = 10. Moving up by items × 40 px scrolls forward by that many
        // items; for example, 4 items is 160 px, from y 500 to 340. A negative count drags the
        // other way.
        wv.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
        wv.onTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_MOVE, 10, 500 - items * ITEM, 0));
    }

    @Test
    public void delaySettingSetBeforeTheAdapterIsTheSelectedMinute() {
        // 3 - 1 turns minute 3 into index 2, since the items start at 1.
        RollView wv = wheel(false, 3 - 1);
        assertEquals(3, wv.getAdapter().getItem(wv.getCurrentItem()));
    }

    @Test
    public void plainWheelStopsAtItsEndsAndCyclicWheelWrapsAround() {
        RollView plain = wheel(false, 2);
        // From index 2, four items forward would pass the last index, 4, so the plain wheel stops
        // there. Dragging nine back then stops at index 0.
        drag(plain, 4);
        assertEquals(4, plain.getCurrentItem());
        drag(plain, -9);
        assertEquals(0, plain.getCurrentItem());

        RollView cyclic = wheel(true, 2);
        drag(cyclic, 4);
        // On the cyclic wheel the same drag wraps: (2 + 4) mod 5 = 1.
        assertEquals(1, cyclic.getCurrentItem());
    }

    @Test
    public void releasingTheWheelReportsTheItemAtTheCentre() throws Exception {
        RollView wv = wheel(false, 0);
        final int[] selected = {-1};
        wv.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selected[0] = index;
            }
        });
        drag(wv, 2);
        long t = SystemClock.uptimeMillis();
        // The up event lands two seconds after down, at the same point as the last move.
        wv.onTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 10, 500 - 2 * ITEM, 0));
        // Up to 100 × 20 ms = 2 s, running main-looper tasks each pass, until the listener has
        // fired.
        for (int i = 0; i < 100 && selected[0] < 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, selected[0]);
    }

    @Test
    public void progressStaysWithinZeroAndHundred() {
        CircleProgressbar bar = new CircleProgressbar(RuntimeEnvironment.getApplication());
        bar.setProgress(66);
        assertEquals(66, bar.getProgress());
        // 150 is clamped to 100, and -5 below is clamped to 0.
        bar.setProgress(150);
        assertEquals(100, bar.getProgress());
        bar.setProgress(-5);
        assertEquals(0, bar.getProgress());
    }
}
