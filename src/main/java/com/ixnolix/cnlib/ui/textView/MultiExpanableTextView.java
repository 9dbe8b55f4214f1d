package com.ixnolix.cnlib.ui.textView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The list-row form of ExpandableTextView: collapsed to two lines; a recycled row starts collapsed
 * again when it gets its new text.
 */
public class MultiExpanableTextView extends ExpandableTextView {

    public MultiExpanableTextView(Context context) {
        this(context, null);
    }

    public MultiExpanableTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 2);
    }
}
