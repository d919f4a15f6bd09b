/*
 * Sets the BrideDex environment and the MQTT host, initialises the remote controller and creates
 * DeviceFaultActivity. Two warnings parsed from JSON are then fed to Device.current(), and the
 * list button is tapped. The fault list fragment, found by its class name used as a tag, is
 * measured and laid out by hand so its rows exist as child views. The checks are one row per
 * warning, and that tapping a row inserts an extra row carrying that warning's description.
 */
package com.velrivik.marskitchenmobile.device.mvvm.error;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velrivik.business.device.Device;
import com.velrivik.business.remote.RemoteController;
import com.velrivik.business.remote.bean.Warning;
import com.velrivik.lib.bridedex.interfaces.BrideDexUser;
import com.velrivik.lib.bridedex.interfaces.BrideDexEnvironment;
import com.velrivik.lib.bridedex.utils.ShadowSignatureVerification;
import com.velrivik.marskitchenmobile.device.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The fault page, opened from the fault tip while the selected device reports its warnings. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSignatureVerification.class)
public class DeviceFaultActivityTest {

    @Test
    public void listsTheWarningsTheDeviceReportsAndOpensOneOnATap() {
        // the appliance link is made as at start, pointed at this machine
        BrideDexUser.setEnvironment(BrideDexEnvironment.HOST_DEVELOP, false, false);
        BrideDexEnvironment.setMqttHost("127.0.0.1");
        RemoteController.getInstance().init(RuntimeEnvironment.getApplication());
        DeviceFaultActivity activity = Robolectric.buildActivity(DeviceFaultActivity.class).setup().get();
        List<Warning> warnings = new Gson().fromJson(
                "[{\"code\":2001,\"title\":\"干烧\",\"description\":\"锅内无水\"},"
                        + "{\"code\":2002,\"title\":\"缺水\",\"description\":\"请加水\"}]",
                new TypeToken<List<Warning>>() {}.getType());
        // The warnings are delivered before the list opens, so the fragment starts with both of
        // them.
        Device.current().onWarning(null, warnings); // no device chosen: the stand-by device
        activity.findViewById(R.id.device_fault_tv_list).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        FaultListFragment list = (FaultListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(FaultListFragment.class.getName());
        RecyclerView rv = list.getView().findViewById(R.id.rv);
        // measure(0, 0) is UNSPECIFIED in both directions. The layout then gives a 1080x1920 box,
        // so the adapter binds rows that getChildAt can return.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        assertEquals(2, rv.getAdapter().getItemCount());
        rv.getChildAt(0).performClick();
        // Tapping the first warning goes from 2 rows to 3. The view is laid out again so the new
        // row becomes a child.
        assertEquals(3, rv.getAdapter().getItemCount());
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        // The inserted row sits at index 1 and carries the first warning's description, directly
        // below the tapped row.
        assertEquals("锅内无水", ((TextView) rv.getChildAt(1).findViewById(R.id.tv_content)).getText().toString());
    }
}
