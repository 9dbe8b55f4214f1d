package com.ixnolix.cnlib.ui.wheelpicker.widget;

/**
 * One item of a wheel picker.
 */
public interface IWheelVo {

    String getLabel();

    /** The item's code, an Integer. */
    Object getValue();

    /** The text the wheel shows. */
    String toPickerViewText();
}
