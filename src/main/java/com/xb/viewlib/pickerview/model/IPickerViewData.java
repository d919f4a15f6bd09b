package com.xb.viewlib.pickerview.model;

/**
 * 提供在 picker 中显示的文字
 */

public interface IPickerViewData {


    /**
     * Text shown for this item; implement it to give custom models a picker label.
     */
    String getPickerViewText();
}
