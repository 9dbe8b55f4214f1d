package com.ixnolix.cnlib.ui.textView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A TextView shown collapsed to a few lines (ending in "…"); a tap expands or collapses it.
 * New text starts collapsed.
 */
public class ExpandableTextView extends TextView implements View.OnClickListener {

    private int mCollapsedLines = 0;
    private boolean mExpanded = false;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 4);
    }

    protected ExpandableTextView(Context context, AttributeSet attrs, int collapsedLines) {
        super(context, attrs);
        mCollapsedLines = collapsedLines;
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(collapsedLines);
        setOnClickListener(this);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // also called from TextView's constructor, before the line count is known
        if (mCollapsedLines > 0) {
            mExpanded = false;
            setMaxLines(mCollapsedLines);
        }
    }

    @Override
    public void onClick(View v) {
        mExpanded = !mExpanded;
        setMaxLines(mExpanded ? Integer.MAX_VALUE : mCollapsedLines);
    }
}
