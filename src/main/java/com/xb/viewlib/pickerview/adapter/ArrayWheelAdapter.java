package com.xb.viewlib.pickerview.adapter;

import java.util.List;

/**
 * 以列表为数据源的滚轮适配器
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {

    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        // A null list reads as empty, so the wheel draws nothing.
        return items == null ? 0 : items.size();
    }

    /**
     * An index outside the list gives null, so a wheel drawing past its ends shows nothing there.
     */
    @Override
    public T getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return items.get(index);
        }
        return null;
    }

    @Override
    public int indexOf(T t) {
        // Like List.indexOf, this gives -1 when the item is absent, and also when the list is
        // null.
        return items == null ? -1 : items.indexOf(t);
    }
}
