package com.ixnolix.cnlib.ui.wheelpicker.widget;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel item with a label, an integer value and the items of the next wheel (e.g. a province's
 * cities).
 */
public class WheelVo implements IWheelVo {

    private final String mLabel;
    private final Integer mValue;
    private final List<IWheelVo> mChildren = new ArrayList<>();

    public WheelVo(String label, int value) {
        mLabel = label;
        mValue = value;
    }

    @Override
    public String getLabel() {
        return mLabel;
    }

    @Override
    public Object getValue() {
        return mValue;
    }

    @Override
    public String toPickerViewText() {
        return mLabel;
    }

    public List<IWheelVo> getChildren() {
        return mChildren;
    }
}
