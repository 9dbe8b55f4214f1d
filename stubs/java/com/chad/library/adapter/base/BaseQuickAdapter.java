// Stand-in for BaseRecyclerViewAdapterHelper 1.x: a RecyclerView adapter over a list, one layout per
// row, rows bound in convert(); item and child clicks reach the listeners with the row's position.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnRecyclerViewItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    /** Set on a row's child view by BaseViewHolder.setOnClickListener. */
    public class OnItemChildClickListener implements View.OnClickListener {
        BaseViewHolder mHolder;

        @Override
        public void onClick(View v) {
            if (mChildClickListener != null) {
                mChildClickListener.onItemChildClick(BaseQuickAdapter.this, v, mHolder.getLayoutPosition());
            }
        }
    }

    private int mLayoutResId;
    private List<T> mData;
    private OnRecyclerViewItemClickListener mItemClickListener;
    private OnRecyclerViewItemChildClickListener mChildClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data;
    }

    protected abstract void convert(BaseViewHolder holder, T item);

    public T getItem(int position) {
        return mData.get(position);
    }

    /**
     * Counts only the data rows, and 0 for a null list; the library's adapter also counts header,
     * footer, load-more and empty views.
     */
    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnRecyclerViewItemChildClickListener(OnRecyclerViewItemChildClickListener listener) {
        mChildClickListener = listener;
    }

    /**
     * viewType is ignored and every row inflates the one layout, unlike the library, which gives
     * headers and footers their own view types.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) mItemClickListener.onItemClick(v, holder.getLayoutPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        convert(holder, mData.get(position));
    }
}
