/*
 * Builds a minimal AbsBaseStateActivity whose content is a dialog layout with a CommonTitleBar
 * added in initViews, then checks the title bar through the base class. In dark mode the right
 * text takes the colour from getDarkModeRightColor, and in light mode it turns white. A tap on the
 * right area reaches onTitleBarRightViewClick, and a tap on the left area finishes the activity.
 */
package com.velrivik.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrivik.business.event.StateEvent;
import com.velrivik.business.widget.CommonTitleBar;
import com.velrivik.marskitchenmobile.business.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The title bar of the cookbook add and detail screens: back, right action, light and dark colours. */
@RunWith(RobolectricTestRunner.class)
public class AbsBaseStateActivityTest {

    public static class Screen extends AbsBaseStateActivity {
        /**
         * Counts calls of the right-action hook, so one click must give exactly 1.
         */
        int rightClicks;
        /**
         * Returned as the state LiveData; this test posts nothing to it.
         */
        final MutableLiveData<StateEvent> state = new MutableLiveData<>();

        @Override
        protected int provideContentViewId() {
            return com.velrivik.dialog.R.layout.layout_base_dialog;
        }

        @Override
        protected void initViewModel() {
        }

        @Override
        protected void initViews() {
            // Sets the base class's mCommonTitleBar field and adds the bar to the dialog layout's
            // frame, so the title bar views can be found by id.
            mCommonTitleBar = new CommonTitleBar(this);
            ((ViewGroup) findView(com.velrivik.dialog.R.id.base_dialog_fl)).addView(mCommonTitleBar);
        }

        @Override
        protected LiveData<StateEvent> provideStateLiveDate() {
            return state;
        }

        @Override
        protected void initRefreshLayout() {
        }

        @Override
        protected void onTitleBarRightViewClick() {
            rightClicks++;
        }

        @Override
        public int getDarkModeRightColor() {
            // Red, so the dark-mode colour can be told apart from the white of light mode.
            return Color.RED;
        }
    }

    @Test
    public void titleBarActionsAndModes() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        TextView right = screen.findViewById(R.id.title_bar_tv_right);
        // Dark mode first and then light mode, so each assertion sees the colour change.
        screen.enableDarkMode();
        assertEquals(Color.RED, right.getCurrentTextColor());
        screen.enableLightMode();
        assertEquals(Color.WHITE, right.getCurrentTextColor());

        screen.findViewById(R.id.title_bar_fl_right).performClick();
        assertEquals(1, screen.rightClicks);
        screen.findViewById(R.id.title_bar_fl_left).performClick();
        assertTrue(screen.isFinishing());
    }
}
