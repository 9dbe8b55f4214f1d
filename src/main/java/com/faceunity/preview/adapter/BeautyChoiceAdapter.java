/*
 * Renders an array of labels as TextViews built in code and highlights the one row whose index
 * equals the selected field. A tap moves the selection and redraws every row. When the adapter's
 * context implements OnBeautyChangedListener, the tap also lets the subclass turn the row index
 * into a callback. Subclasses supply the labels and starting index through the constructor and
 * implement only onChosen.
 */
package com.faceunity.preview.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.faceunity.preview.listener.OnBeautyChangedListener;

/**
 * 单选标签列表：选中项高亮，点选后交给子类通知页面（页面即 OnBeautyChangedListener）
 */
abstract class BeautyChoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private String[] labels;
    /**
     * Row index currently highlighted; a value outside 0..labels.length-1, such as -1, highlights
     * nothing.
     */
    private int selected;

    BeautyChoiceAdapter(Context context, String[] labels, int selected) {
        this.context = context;
        this.labels = labels;
        this.selected = selected;
    }

    protected abstract void onChosen(OnBeautyChangedListener listener, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(24, 0, 24, 0);
        // Width wraps the label while height fills the list, so every row spans the list's full
        // height.
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // An empty anonymous holder is enough because binding casts the itemView straight back to
        // the TextView.
        return new RecyclerView.ViewHolder(tv) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        TextView tv = (TextView) holder.itemView;
        tv.setText(labels[position]);
        // Selected state, text colour and background are all set on every bind, so a recycled view
        // never keeps an old highlight.
        tv.setSelected(position == selected);
        tv.setTextColor(position == selected ? Color.WHITE : Color.DKGRAY);
        tv.setBackgroundColor(position == selected ? 0xFFFF5185 : Color.TRANSPARENT);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's current position rather than the one captured at bind time,
                // which can be stale after rebinding.
                selected = holder.getAdapterPosition();
                // A full refresh clears the old highlight as well as drawing the new one.
                notifyDataSetChanged();
                // Only a context that is itself a listener is told; otherwise the selection
                // changes silently.
                if (context instanceof OnBeautyChangedListener) {
                    onChosen((OnBeautyChangedListener) context, selected);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return labels.length;
    }
}
