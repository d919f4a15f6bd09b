/*
 * Loads the method list for an appliance type through MaintenanceMethodVM and waits for its live
 * data to be set. The stove, type 0, must begin with a header entry for the ignition failure,
 * followed by its question entries; index 3 starts the next header. An unknown type must leave the
 * live data unset.
 */
package com.velrivik.marskitchenmobile.maintenance.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velrivik.marskitchenmobile.maintenance.bean.MethodGroup;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The maintenance methods of an appliance come from assets/method.json as failure headers, each followed by its questions. */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceMethodVMTest {

    private static List<MethodGroup> load(int type) throws InterruptedException {
        MaintenanceMethodVM vm = new MaintenanceMethodVM(RuntimeEnvironment.getApplication());
        vm.getData(type);
        // Up to 300 rounds of a 10 ms sleep plus a looper idle, about three seconds in all. For
        // type 9 the whole wait runs out, because nothing is set.
        for (int i = 0; i < 300 && vm.data.getValue() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return vm.data.getValue();
    }

    @Test
    public void stoveMethodsAreGroupedUnderTheirFailures() throws InterruptedException {
        List<MethodGroup> groups = load(0);
        assertNotNull(groups);
        assertTrue(groups.get(0).isHeader);
        assertEquals("无法点火", groups.get(0).header);
        assertEquals("按下旋钮后无法点火怎么办？", groups.get(1).t.question);
        assertTrue(groups.get(3).isHeader);
        // an unknown appliance type leaves the list unset
        assertNull(load(9));
    }
}
