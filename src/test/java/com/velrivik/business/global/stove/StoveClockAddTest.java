package com.velrivik.business.global.stove;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.velrivik.business.remote.bean.Clock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The stove page's clock add, as StoveWorkFragment hands the picked time to its burner's model. */
@RunWith(RobolectricTestRunner.class)
public class StoveClockAddTest {

    private final StringBuilder answers = new StringBuilder();
    private final AddTimerOrClockCallback callback = new AddTimerOrClockCallback() {
        @Override
        public void overflow() {
            answers.append("overflow;");
        }

        @Override
        public void repeat() {
            answers.append("repeat;");
        }
    };

    @Test
    public void aTimingBurnerRefusesAnEleventhClockAndADuplicateTime() {
        LeftGlobalStoveViewModel model = new LeftGlobalStoveViewModel(RuntimeEnvironment.getApplication());
        model.runningState.setValue(RunningState.TIMING);
        List<Clock> clocks = new ArrayList<>();
        for (int i = 1; i <= 10; i++) {
            clocks.add(new Gson().fromJson("{\"id\":" + i + ",\"delay_setting\":" + i * 60 + "}", Clock.class));
        }
        model.clocks.setValue(clocks);
        model.addTimerOrClock(0, 30, callback);

        model.clocks.setValue(clocks.subList(0, 9));
        model.addTimerOrClock(0, 5, callback); // 300 s, the fifth clock's time
        model.addTimerOrClock(0, 0, callback); // no time: nothing to add, no answer
        assertEquals("overflow;repeat;", answers.toString());
    }
}
