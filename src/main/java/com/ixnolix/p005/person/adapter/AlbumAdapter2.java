/*
 * Shows picked photos followed by one add cell that stays while fewer than max_photos are held.
 * Picks come back from a lazily built ChoosePhotoDialog into addlist. Removals arrive as
 * PreviewEvents on the default EventBus and are matched by previewRequestCode. The constructor
 * registers with EventBus, so release must be called to unregister, and the adapter must not be
 * used after it. Each change in size is reported to the optional OnListCountChangedListener.
 */
package com.ixnolix.p005.person.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.ixnolix.cnlib.common.until.string.StringUtil;
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.agent.GalleryAgent;
import com.ixnolix.p005.app.common.event.PreviewEvent;
import com.ixnolix.p005.app.common.framework.dialog.ChoosePhotoDialog;
import com.ixnolix.p005.app.common.utils.ImageLoader;
import com.ixnolix.p005.home.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 相册显示
 */
public class AlbumAdapter2 extends RecyclerView.Adapter<BaseViewHolder> {

    private final int TYPE_PHOTO = 0;
    private final int TYPE_ADD = 1;
    private Context context = null;
    private LayoutInflater mInflater = null;
    private List<PhotoInfo> datas = new ArrayList<>();
    private View mHintTv = null;
    private int previewRequestCode = 0;
    private int max_photos = 0;
    private OnListCountChangedListener onListCountChangedListener = null;

    public AlbumAdapter2(Context context, View hintView, int preivewRequestCode, int max_photos) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mHintTv = hintView;
        this.previewRequestCode = preivewRequestCode;
        this.max_photos = max_photos;
        EventBus.getDefault().register(this);
    }

    /**
     * Appends a non-empty pick and refreshes everything, since reaching max_photos drops the add
     * cell; e.g. with max 9 and 7 held, adding 2 turns 7 photos plus add into 9 photos.
     */
    private void addlist(List<PhotoInfo> newList) {
        if (!StringUtil.isEmpty(newList)) {
            if (datas == null)
                datas = newList;
            else
                datas.addAll(newList);
            notifyDataSetChanged();
            if (onListCountChangedListener != null)
                onListCountChangedListener.onChange(getItemCount());
        }
    }

    private ChoosePhotoDialog dialog = null;

    /**
     * Built once and reused, so a context passed on later calls is ignored; picks go to addlist
     * and failures are dropped.
     */
    private ChoosePhotoDialog getChoosePhotoDialog(Context context) {
        if (dialog == null) {
            dialog = new ChoosePhotoDialog(context, false, false, new GalleryFinal.OnHanlderResultCallback() {
                @Override
                public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                    addlist(resultList);
                }

                @Override
                public void onHanlderFailure(int requestCode, String errorMsg) {

                }
            });
        }
        return dialog;
    }

    private void removeItem(int position) {
        // Taken before removal because when the list is full no add cell shows, and removing a
        // photo brings it back, so the total stays the same. For max 9 there are 9 cells before
        // and 8 photos plus add after; a single removal notice would not match that, hence the
        // full refresh.
        boolean wasFull = datas.size() >= max_photos;
        datas.remove(position);
        if (wasFull)
            notifyDataSetChanged();
        else
            notifyItemRemoved(position);
        if (onListCountChangedListener != null)
            onListCountChangedListener.onChange(getItemCount());
    }

    public List<PhotoInfo> getDatas() {
        return datas;
    }


    @Override
    public int getItemCount() {
        // One slot is added for the add cell while below the cap; with max 9, 0 photos give 1
        // cell, 5 give 6 and 9 give 9.
        int count = StringUtil.getCount(datas);
        // 看是否还可以添加
        if (count < max_photos)
            count++;
        else
            count = max_photos;
        // Counting also drives the hint, which shows when exactly one cell is displayed, such as
        // just the add cell with no photos.
        mHintTv.setVisibility(count == 1 ? View.VISIBLE : View.GONE);

        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int count = StringUtil.getCount(datas);
        // The slot just past the last photo is the add cell; when the list is full, no position
        // reaches that index.
        return position == count ? TYPE_ADD : TYPE_PHOTO;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case TYPE_PHOTO:
                view = mInflater.inflate(R.layout.item_image, null);
                break;
            case TYPE_ADD:
                view = mInflater.inflate(R.layout.item_image_add_2, null);
                break;
        }

        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case TYPE_PHOTO:
                final String url = datas.get(position).getPhotoPath();
                String fullUrl = url;
                if (!url.startsWith("http") && !url.startsWith("file://"))
                    fullUrl = "file://" + url;

                ImageView iv = (ImageView) holder.getView(R.id.iv_img);
                ImageLoader.displayImage(context, fullUrl, iv);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GalleryAgent.preview(context, previewRequestCode, position, (ArrayList<PhotoInfo>) datas, false, true);
                    }
                });

                break;
            case TYPE_ADD:
                holder.getView(R.id.ibtn_add).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int current = StringUtil.getCount(datas);
                        // Remaining room bounds the pick, e.g. max 9 with 6 held lets the dialog
                        // select 3.
                        int maxSize = max_photos - current;
                        if (maxSize > 0)
                            getChoosePhotoDialog(holder.getConvertView().getContext()).show(maxSize);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onPreivewEvent(PreviewEvent event) {
        // Skips events for other request codes and out-of-range positions; only action 999 removes
        // the photo.
        if (event.getRequest_code() != previewRequestCode)
            return;
        if (event.getPosition() < 0 || event.getPosition() >= datas.size())
            return;
        if (999 == event.getAction()) {
            removeItem(event.getPosition());
        }
    }

    public void release() {
        EventBus.getDefault().unregister(this);
        context = null;
        datas = null;
        mInflater = null;
    }

    public void setOnListCountChangedListener(OnListCountChangedListener onListCountChangedListener) {
        this.onListCountChangedListener = onListCountChangedListener;
    }

    public interface OnListCountChangedListener {
        void onChange(int totoalCount);
    }
}
