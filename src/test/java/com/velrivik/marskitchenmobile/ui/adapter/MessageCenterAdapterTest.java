/*
 * Checks how MessageCenterAdapter draws one row per device from its device list and its alarm
 * messages. Each check binds a fresh holder, so every assertion reads the row as drawn after the
 * latest update call. The single test runs the updates in sequence: an unread alarm, no alarm, a
 * read alarm, then a replaced device list.
 */
package com.velrivik.marskitchenmobile.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velrivik.lib.bridedex.entity.AlarmMessage;
import com.velrivik.lib.bridedex.entity.TBDevice;
import com.velrivik.marskitchenmobile.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The message center marks a device with a dot while its latest alarm is unread. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterAdapterTest {

    private static TBDevice device(String id, String name) {
        TBDevice d = TBDevice.newTBDevice();
        d.setDeviceId(id);
        d.setDeviceName(name);
        return d;
    }

    /**
     * Builds an alarm for one device with a fixed description and time; read decides whether that
     * device's row should show the unread dot.
     */
    private static AlarmMessage alarm(String deviceId, boolean read) {
        AlarmMessage m = new AlarmMessage();
        m.deviceId = deviceId;
        m.desc = "缺水报警";
        m.time = "2026-12-13 10:00";
        m.read = read;
        return m;
    }

    /**
     * Creates a holder inside a throwaway FrameLayout parent with view type 0, binds it at
     * position and returns the row view.
     */
    private static View bind(MessageCenterAdapter adapter, int position) {
        MessageCenterAdapter.MyViewHolder holder =
                adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void dotFollowsTheLatestAlarmOfEachDevice() {
        MessageCenterAdapter adapter = new MessageCenterAdapter();
        adapter.updateDeviceList(Arrays.asList(device("d1", "灶具"), device("d2", "蒸箱")));
        // Only d1 gets an alarm, so row 0 shows the alarm and row 1 has no messages.
        adapter.updateAlarmMessageList(alarm("d1", false));

        View unread = bind(adapter, 0);
        assertEquals(View.VISIBLE, unread.findViewById(R.id.v_new_message).getVisibility());
        assertEquals("缺水报警", ((TextView) unread.findViewById(R.id.text_content)).getText().toString());

        View none = bind(adapter, 1);
        assertEquals(View.GONE, none.findViewById(R.id.v_new_message).getVisibility());
        // A device with no alarm shows the no-message text in the arrow view in place of alarm
        // content.
        assertEquals("暂无消息", ((TextView) none.findViewById(R.id.arrow)).getText().toString());

        // Replacing d1's alarm with a read one clears the dot on the same row.
        adapter.updateAlarmMessageList(alarm("d1", true));
        assertEquals(View.GONE, bind(adapter, 0).findViewById(R.id.v_new_message).getVisibility());

        // a new device list starts with no messages
        adapter.updateDeviceList(Arrays.asList(device("d1", "灶具")));
        assertEquals(View.GONE, bind(adapter, 0).findViewById(R.id.v_new_message).getVisibility());
    }
}
