/*
 * Shows gifts in a RecyclerView, each row binding the gift image, its price followed by 撩币, and
 * its name. setList swaps in a new list reference and refreshes every row, and rows are inflated
 * against the parent without being attached.
 */
package com.ixnolix.p005.person.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixnolix.cnlib.common.until.string.StringUtil;
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.common.utils.ImageLoader;
import com.ixnolix.p005.home.adapter.BaseViewHolder;
import com.ixnolix.p005.home.api.model.Gift;

import java.util.List;

public class AllGiftAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Context mContext = null;
    private LayoutInflater mInfater = null;
    private List<Gift> list = null;

    public AllGiftAdapter(Context context) {
        this.mContext = context;
        this.mInfater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return StringUtil.getCount(list);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        Gift gift = list.get(position);
        ImageLoader.displayImage(mContext, gift.getImage(), (ImageView) holder.getView(R.id.iv_gift));
        // The price is concatenated with the unit, e.g. a price of 10 reads 10撩币.
        holder.setText(R.id.tv_gift_gold, gift.getPrice() + "撩币");
        holder.setText(R.id.tv_gift_name, gift.getName());
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(mInfater.inflate(R.layout.item_gift_all, parent, false));
    }

    /**
     * The list is held by reference, so later changes to it show only after another notify call.
     */
    public void setList(List<Gift> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
