/*
 * Gift-wall adapter that owns its backing list. The private constructor hands one new ArrayList to
 * the parent and keeps that same instance, so setList refills the list the parent already reads,
 * in place.
 */
package com.ixnolix.p005.home.adapter;

import android.content.Context;

import com.ixnolix.p005.R;
import com.ixnolix.p005.home.api.model.Gift;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物墙：列表可整体替换的礼物格子
 */
public class TaGiftListAdapter2 extends TaGiftListAdapter {

    private final List<Gift> mGifts;

    public TaGiftListAdapter2(Context context) {
        this(context, new ArrayList<Gift>());
    }

    private TaGiftListAdapter2(Context context, List<Gift> gifts) {
        super(context, R.layout.item_list_home_ta_gift, gifts);
        mGifts = gifts;
    }

    /**
     * Passing null empties the wall. notifyDataSetChanged then redraws the cells from the refilled
     * list.
     */
    public void setList(List<Gift> list) {
        mGifts.clear();
        if (list != null) {
            mGifts.addAll(list);
        }
        notifyDataSetChanged();
    }
}
