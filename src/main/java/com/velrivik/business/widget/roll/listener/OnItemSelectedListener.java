package com.velrivik.business.widget.roll.listener;

/**
 * Selection on a {@link com.velrivik.business.widget.roll.RollView}: the index of the item that
 * stopped at the centre line.
 */
public interface OnItemSelectedListener extends com.xb.viewlib.pickerview.listener.OnItemSelectedListener {
}
