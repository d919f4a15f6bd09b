package com.velrivik.business.widget.roll.adapter;

import com.xb.viewlib.pickerview.adapter.ArrayWheelAdapter;

import java.util.List;

/**
 * The items of a {@link com.velrivik.business.widget.roll.RollView}, from a list.
 */
public class ArrayRollAdapter<T> extends ArrayWheelAdapter<T> {

    /**
     * Items show in list order. The list goes straight to ArrayWheelAdapter.
     */
    public ArrayRollAdapter(List<T> items) {
        super(items);
    }
}
