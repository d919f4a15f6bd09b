/*
 * Renders a two-level list. Header rows (AbnormalItem) show a name and an arrow and toggle
 * expansion when tapped. Content rows (AbnormalContent) show one line of text. Each entity's
 * getItemType picks the layout registered in the constructor.
 */
package com.velrivik.marskitchenmobile.device.mvvm.error.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velrivik.marskitchenmobile.device.R;
import com.velrivik.marskitchenmobile.device.mvvm.error.bean.AbnormalContent;
import com.velrivik.marskitchenmobile.device.mvvm.error.bean.AbnormalItem;

import java.util.List;

public class AbnormalExpandAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * These values must match what AbnormalItem and AbnormalContent return from getItemType, or
     * rows get the wrong layout and cast.
     */
    public static final int ABNORMAL_TYPE_ONE = 1;
    public static final int ABNORMAL_TYPE_TWO = 2;

    public AbnormalExpandAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(ABNORMAL_TYPE_ONE, R.layout.abnormal_layout_item);
        addItemType(ABNORMAL_TYPE_TWO, R.layout.abnormal_layout_content);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case ABNORMAL_TYPE_ONE:
                final AbnormalItem abnormalItem = (AbnormalItem) item;
                // The arrow mirrors the current expansion state and is refreshed every time the
                // row is bound.
                helper.setImageResource(R.id.iv_arrow, abnormalItem.isExpanded() ? (R.mipmap.arrow_top) : (R.mipmap.arrow_bottom))
                        .setText(R.id.tv_name, abnormalItem.abnormalName);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not bind time, because expanding or
                        // collapsing other headers shifts rows.
                        int pos = helper.getAdapterPosition();
                        if (abnormalItem.isExpanded()) {
                            collapse(pos, false, true);
                        } else {
                            expand(pos, false, true);
                        }
                    }
                });
                break;
            case ABNORMAL_TYPE_TWO:
                // The cast holds because only AbnormalContent reports type two.
                AbnormalContent abnormalContent = (AbnormalContent) item;
                helper.setText(R.id.tv_content, abnormalContent.content);
                break;
        }
    }
}
