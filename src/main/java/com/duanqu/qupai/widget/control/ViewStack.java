package com.duanqu.qupai.widget.control;

import android.view.View;

import java.util.ArrayList;

/**
 * A set of views of which at most one is shown at a time.
 */
public class ViewStack {

    private final ArrayList<View> _Views;

    public ViewStack(int capacity) {
        _Views = new ArrayList<View>(capacity);
    }

    public void addView(View view) {
        _Views.add(view);
        view.setVisibility(View.GONE);
    }

    /**
     * Shows the view with that id and hides the others.
     */
    public void setActiveViewID(int id) {
        for (View v : _Views) {
            v.setVisibility(v.getId() == id ? View.VISIBLE : View.GONE);
        }
    }
}
