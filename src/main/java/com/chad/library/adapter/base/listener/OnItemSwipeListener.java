/*
 * Callbacks for a RecyclerView row swipe: when it starts, when its view is cleared, and when it
 * completes.
 */
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;

public interface OnItemSwipeListener {

    void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int position);

    void clearView(RecyclerView.ViewHolder viewHolder, int position);

    void onItemSwiped(RecyclerView.ViewHolder viewHolder, int position);
}
