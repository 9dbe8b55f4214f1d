/*
 * Adds half of a given spacing to the left and right of every list item, so neighbours end up a
 * full space apart and the outer ends get half.
 */
package com.faceunity.preview.adapter.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 横向列表项间距：每项左右各留一半
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer division drops an odd pixel: space 15 gives 7 per side and 14 between items.
        outRect.left = space / 2;
        outRect.right = space / 2;
    }
}
