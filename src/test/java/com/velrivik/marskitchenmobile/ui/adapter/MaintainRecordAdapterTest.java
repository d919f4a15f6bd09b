/*
 * Gives MaintainRecordAdapter repair records parsed from JSON, together with a separate status
 * list in the reverse order. It binds each position into a fresh view holder and reads the texts
 * and visibility shown. Each row must show the state and service number of the status with its own
 * repair id. A second updateData replaces both lists, and the row must then reflect only the new
 * status.
 */
package com.velrivik.marskitchenmobile.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velrivik.marskitchenmobile.R;
import com.velrivik.marskitchenmobile.bean.RepairBillRecordBean;
import com.velrivik.marskitchenmobile.webservice.entity.RepairStatusResultEntity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Repair records are joined with their repair status by repair id, whatever order the two lists come in. */
@RunWith(RobolectricTestRunner.class)
public class MaintainRecordAdapterTest {

    private static RepairStatusResultEntity status(String repairId, String stateId, String serviceNumber) {
        RepairStatusResultEntity s = new RepairStatusResultEntity();
        s.setRepairID(repairId);
        s.setStateId(stateId);
        s.setServiceNumber(serviceNumber);
        return s;
    }

    /**
     * Creates a holder under a throwaway FrameLayout and binds one position, so rows are checked
     * without a RecyclerView; view type 0 is passed for every row.
     */
    private static View bind(MaintainRecordAdapter adapter, int position) {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        MaintainRecordAdapter.MyViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void recordsShowTheStateAndDetailsOfTheirOwnRepair() {
        List<RepairBillRecordBean> rows = new Gson().fromJson(
                "[{\"repairId\":\"11\",\"desc\":\"无法点火\",\"name\":\"张三\",\"timestamp\":0},"
                        + "{\"repairId\":\"12\",\"desc\":\"吸力变小\",\"name\":\"李四\",\"timestamp\":0}]",
                new TypeToken<List<RepairBillRecordBean>>() { }.getType());
        MaintainRecordAdapter adapter = new MaintainRecordAdapter();
        // The statuses come as 12 then 11, the reverse of the records, so pairing them by position
        // would give each row the other's state.
        adapter.updateData(rows, Arrays.asList(status("12", "04", ""), status("11", "02", "S-7")), true);

        View first = bind(adapter, 0);
        // For record 11, state 02 shows as 已派工, and for record 12, state 04 shows as 已完成 further
        // down.
        assertEquals("已派工", text(first, R.id.text_state_value));
        assertEquals("无法点火", text(first, R.id.text_error_description_value));
        assertEquals("S-7", text(first, R.id.text_service_number_value));
        // A non-empty service number shows its row, while record 12's empty one leaves the row
        // GONE.
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_service_number).getVisibility());

        View second = bind(adapter, 1);
        assertEquals("已完成", text(second, R.id.text_state_value));
        assertEquals(View.GONE, second.findViewById(R.id.ll_service_number).getVisibility());

        // a refresh replaces both lists: the old statuses no longer apply
        adapter.updateData(rows.subList(0, 1), Collections.singletonList(status("11", "07", null)), true);
        assertEquals(1, adapter.getItemCount());
        // State 07 shows as 服务中, and a null service number does not stop the bind.
        assertEquals("服务中", text(bind(adapter, 0), R.id.text_state_value));
    }
}
