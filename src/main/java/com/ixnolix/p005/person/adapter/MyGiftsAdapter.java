/*
 * Lists gifts in two parts. When list1 holds any Gift, row 0 is a header whose GridView shows them
 * through a TaGiftListAdapter2, and each following row shows one MyGiftModel from list2.
 * getItemViewType, getItemCount and onBindViewHolder all apply the same one-row shift that the
 * header causes. setList replaces both lists and rebinds everything. Tapping a list2 row opens the
 * sender's profile in the activity that getTaGender selects.
 */
package com.ixnolix.p005.person.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.ixnolix.cnlib.common.until.string.StringUtil;
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.agent.NimAgent;
import com.ixnolix.p005.app.common.utils.ImageLoader;
import com.ixnolix.p005.home.activity.TaPersonManActivity;
import com.ixnolix.p005.home.activity.TaPersonWomanActivity;
import com.ixnolix.p005.home.adapter.BaseViewHolder;
import com.ixnolix.p005.home.adapter.TaGiftListAdapter2;
import com.ixnolix.p005.home.api.model.Gift;
import com.ixnolix.p005.home.api.model.TaUserInfo;
import com.ixnolix.p005.person.api.model.MyGiftModel;
import com.ixnolix.p005.person.utils.TextUtil;

import java.util.List;

public class MyGiftsAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private int VIEW_TYPE_NORMAL = 0; //普通布局
    private int VIEW_TYPE_ALL = 1; //全部礼物布局
    private List<Gift> list1 = null;
    private TaGiftListAdapter2 mGiftsAdapter = null;
    private List<MyGiftModel> list2 = null;
    private Context mContext = null;
    private LayoutInflater mInflater = null;

    /**
     * The header exists only at position 0 and only while list1 is non-empty; otherwise every row
     * is a list2 row.
     */
    @Override
    public int getItemViewType(int position) {
        if (!StringUtil.isEmpty(list1) && position == 0) {
            return VIEW_TYPE_ALL;
        } else{
            return VIEW_TYPE_NORMAL;
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context and inflater come from the first parent seen and are reused by later binds
        // and click handlers.
        if (mContext == null) {
            mContext = parent.getContext();
            mInflater = LayoutInflater.from(mContext);
        }
        if (viewType == VIEW_TYPE_ALL) {
            return new BaseViewHolder(mInflater.inflate(R.layout.item_gifts_all, parent, false));
        }
        return new BaseViewHolder(mInflater.inflate(R.layout.my_gift_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_ALL) {
            onGiftsAllViewHolder(holder);
            return;
        }
        // Skips the header row: with list1 non-empty, position 3 reads list2 index 2.
        int pos = position;
        if (!StringUtil.isEmpty(list1)) {
            pos--;
        }
        onListViewHolder(holder, pos);
    }

    @Override
    public int getItemCount() {
        // One header row when list1 has gifts plus one row per list2 entry; e.g. 5 gifts and 3
        // entries give 4 rows.
        return (StringUtil.isEmpty(list1) ? 0 : 1) + StringUtil.getCount(list2);
    }

    /**
     * Keeps the given lists themselves, so later changes to them appear on the next refresh.
     */
    public void setList(List<Gift> list1, List<MyGiftModel> list2) {
        this.list1 = list1;
        this.list2 = list2;
        notifyDataSetChanged();
    }

    private void onGiftsAllViewHolder(BaseViewHolder holder) {
        GridView myAllGifts = holder.getView(R.id.gv_gift_list);
        // The inner adapter is created once per GridView; later binds only pass it the current
        // list1.
        if (myAllGifts.getAdapter() == null) {
            mGiftsAdapter = new TaGiftListAdapter2(mContext);
            myAllGifts.setAdapter(mGiftsAdapter);
        }
        mGiftsAdapter.setList(list1);
    }

    private void onListViewHolder(BaseViewHolder holder, int position) {
        final MyGiftModel mMyGiftModel = list2.get(position);
        ImageLoader.displayHead(mContext, mMyGiftModel.getHeadUrl(), (ImageView) holder.getView(R.id.soucang_head_avatar),getTaGender());
        holder.setText(R.id.time, mMyGiftModel.getTime());
        if (TextUtil.notNull(mMyGiftModel.getPlace())){
            // Cleared when empty so that a recycled row does not keep an earlier place.
            holder.setText(R.id.place,"·  "+mMyGiftModel.getPlace());
        } else {
            holder.setText(R.id.place, "");
        }
        holder.setText(R.id.soucang_name, mMyGiftModel.getNickName());
        holder.setText(R.id.income, mMyGiftModel.getAge()+"岁");
        holder.setText(R.id.gift_detal, "赠送您一"+mMyGiftModel.getUnit()+mMyGiftModel.getGiftName()+" ,价值"+mMyGiftModel.getGiftMoney()+"撩币");
        ImageLoader.displayImage(mContext,mMyGiftModel.getGiftImage(),(ImageView) holder.getView(R.id.liwu_icon));
        holder.setOnClickListener(R.id.my_travel_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaUserInfo taUserInfo = new TaUserInfo();
                taUserInfo.setUid(mMyGiftModel.getId());
                // getTaGender returns 1 or 2; 2 opens the woman profile activity, with the uid
                // taken from the gift's getId.
                if (getTaGender() == 2) {
                    TaPersonWomanActivity.start(mContext, taUserInfo);
                } else {
                    TaPersonManActivity.start(mContext, taUserInfo);
                }
            }
        });
    }

    /**
     * 获取对方性别
     *
     * @return 1 男性
     * 2 女性
     */
    protected int getTaGender() {
        // Returns the gender opposite the signed-in account's: an account gender of 2 gives 1,
        // while any other gender or missing user info gives 2.
        int gender = 2;

        if (NimAgent.getIntance().getAccountCache().getUserInfo() != null
                && NimAgent.getIntance().getAccountCache().getUserInfo().getGender() == 2) {
            gender = 1;
        }
        return gender;
    }
}
