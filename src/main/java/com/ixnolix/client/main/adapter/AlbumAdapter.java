/*
 * RecyclerView adapter for a grid of picked photos, with an add tile at the front while fewer than
 * max_photos are held. Photos come in through the choose-photo dialog's success callback into
 * addlist. They leave by the per-tile delete button or by a PreviewEvent with the matching request
 * code posted on the default EventBus. Each change notifies the whole adapter and reports the new
 * count to the optional listener. The constructor registers with EventBus, and release() is the
 * call that unregisters it.
 */
package com.ixnolix.client.main.adapter;

import android.content.Context;
import android.support.annotation.DimenRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.ixnolix.cnlib.common.until.string.StringUtil;
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.agent.GalleryAgent;
import com.ixnolix.p005.app.agent.UmengAgent;
import com.ixnolix.p005.app.common.event.PreviewEvent;
import com.ixnolix.p005.app.common.framework.dialog.ChoosePhotoDialog;
import com.ixnolix.p005.app.common.utils.ImageLoader;
import com.ixnolix.p005.home.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AlbumAdapter extends RecyclerView.Adapter<BaseViewHolder>{

    /**
     * View type of photo tiles; TYPE_ADD marks the single add tile, which when present always sits
     * at position 0.
     */
    private final int TYPE_PHOTO = 0;
    private final int TYPE_ADD = 1;

    private Context context = null;
    private LayoutInflater mInflater = null;
    private List<PhotoInfo> datas = new ArrayList<PhotoInfo>();
    private View mHintTv = null;
    /**
     * Sent along when preview is opened and matched against incoming PreviewEvents; events
     * carrying any other code are ignored.
     */
    private int previewRequestCode = 0;
    /**
     * Photo cap; it also decides whether the add tile is shown and how positions map to list
     * indexes.
     */
    private int max_photos = 0;
    private OnListCountChangedListener onListCountChangedListener = null;

    /**
     * Tile side in pixels for both tile kinds; 0 keeps the size from the inflated layout.
     */
    private int width = 0;
    private boolean isShowDelBtn = false;
    /**
     * 0 inflates item_image_add for the add tile, any other value inflates item_image_add_3.
     */
    private int add_btn_type = 0;
    /**
     * Built lazily by getChoosePhotoDialog and reused on later clicks of the add tile.
     */
    private ChoosePhotoDialog dialog = null;


    /**
     * Runs the base constructor first, then resolves the dimension resource to a pixel offset.
     */
    public AlbumAdapter(Context context, View mHintTv, int previewRequestCode, int max_photos, @DimenRes int width, boolean isShowDelBtn) {
        this(context, mHintTv, previewRequestCode, max_photos, isShowDelBtn);
        this.width = context.getResources().getDimensionPixelOffset(width);
    }

    public AlbumAdapter(Context context, View mHintTv, int previewRequestCode, int max_photos, @DimenRes int width, boolean isShowDelBtn, int add_btn_type) {
        this(context, mHintTv, previewRequestCode, max_photos, width, isShowDelBtn);
        this.add_btn_type = add_btn_type;
    }

    public AlbumAdapter(Context context, View mHintTv, int previewRequestCode, int max_photos, boolean isShowDelBtn) {
        super();
        this.context = context;
        mInflater= LayoutInflater.from(context);
        this.mHintTv = mHintTv;
        this.previewRequestCode = previewRequestCode;
        this.max_photos = max_photos;
        this.isShowDelBtn = isShowDelBtn;

        // Until release() unregisters it, the default bus holds this adapter and delivers
        // PreviewEvents to onPreivewEvent.
        EventBus.getDefault().register(this);
    }

    /**
     * Appends photos returned by the dialog; a null or empty result returns early, leaving the
     * list untouched and the listener uncalled. If datas is null, the given list is adopted as is.
     */
    private void addlist(List<PhotoInfo> list){
        if (StringUtil.isEmpty(list)) {
            return;
        }
        if (datas == null) {
            datas = list;
        }else {
            datas.addAll(list);
        }
        notifyDataSetChanged();
        if (onListCountChangedListener != null) {
            onListCountChangedListener.onChange(StringUtil.getCount(datas));
        }
    }

    private ChoosePhotoDialog getChoosePhotoDialog(Context context){
        if (dialog == null) {
            dialog = new ChoosePhotoDialog(context, false, false, new GalleryFinal.OnHanlderResultCallback() {
                @Override
                public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                    addlist(resultList);
                }
                @Override
                public void onHanlderFailure(int requestCode, String errorMsg) {

                }
            });
        }
        return dialog;
    }

    /**
     * Removes by list index, rebinds every tile, and reports the new count; both delete paths come
     * through here.
     */
    private void removeItem(int pos){
        datas.remove(pos);
        notifyDataSetChanged();
        if (onListCountChangedListener != null) {
            onListCountChangedListener.onChange(StringUtil.getCount(datas));
        }
    }

    public List<PhotoInfo> getDatas(){
        return datas;
    }

    @Override
    public int getItemCount() {
        // With 3 photos and max 9 the count is 4 (3 photos plus the add tile); with 9 of 9 it is 9
        // and the add tile is gone.
        int count = (StringUtil.getCount(datas) < max_photos) ? StringUtil.getCount(datas) + 1 : max_photos;
        if (mHintTv != null) {
            // The hint shows when exactly one tile is listed, e.g. an empty list with max 9 yields
            // only the add tile.
            mHintTv.setVisibility(count == 1 ? View.VISIBLE : View.GONE);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the add tile only while there is room for more; otherwise every position
        // is a photo.
        return (position == 0 && StringUtil.getCount(datas) < max_photos) ? TYPE_ADD : TYPE_PHOTO;
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_PHOTO:
                ImageView imageView = holder.getView(R.id.iv_img);
                // Forces a square tile of side width; skipped when width is 0.
                if (width > 0) {
                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                    layoutParams.width = width;
                    layoutParams.height = width;
                    imageView.setLayoutParams(layoutParams);
                }
                List<PhotoInfo> list = datas;
                // Skips over the add tile: with 3 of 9 photos, position 2 maps to index 1; at 9 of
                // 9, positions map directly.
                int pos = StringUtil.getCount(datas) < max_photos ? position - 1 : position;
                final PhotoInfo photoInfo = list.get(pos);
                String url = photoInfo.getPhotoPath();
                if (!url.startsWith("http") && !url.startsWith("file://")) {
                    url = "file://" + url;
                }
                ImageLoader.displayImage(context, url, imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Looks up the photo's current index by equals at click time and opens
                        // preview at it with the whole list and this adapter's request code.
                        for (int i = 0; i < datas.size(); i++) {
                            if (datas.get(i).equals(photoInfo)) {
                                GalleryAgent.preview(context, previewRequestCode, i, (ArrayList) datas, false, true);
                                break;
                            }
                        }
                    }
                });
                holder.setVisible(R.id.btn_del, isShowDelBtn ? View.VISIBLE : View.GONE);
                // With deletion off, the button is hidden and a null listener is passed.
                holder.setOnClickListener(R.id.btn_del, isShowDelBtn ? new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Deletes the first element equal to this photo, found afresh at click
                        // time so the index reflects the list as it is then.
                        for (int i = 0; i < datas.size(); i++) {
                            if (datas.get(i).equals(photoInfo)) {
                                removeItem(i);
                                break;
                            }
                        }

                    }
                } : null);
                break;
            case TYPE_ADD:
                ImageButton btn = holder.getView(R.id.ibtn_add);
                if (width > 0) {
                    ViewGroup.LayoutParams layoutParams = btn.getLayoutParams();
                    layoutParams.width = width;
                    layoutParams.height = width;
                    btn.setLayoutParams(layoutParams);
                }
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UmengAgent.onEvent(context, "lm_035");
                        // Remaining room is passed to the dialog, e.g. 9 - 3 = 6; nothing opens
                        // when it is 0 or less.
                        int count = max_photos - StringUtil.getCount(datas);
                        if (count <= 0) return;
                        // The dialog is built from the tile view's context on first use and then
                        // reused.
                        getChoosePhotoDialog(holder.getConvertView().getContext()).show(count);
                    }
                });
                break;
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case TYPE_PHOTO:
                view = mInflater.inflate(R.layout.item_image_del, null);
                break;
            case TYPE_ADD:
                if (add_btn_type == 0) {
                    view = mInflater.inflate(R.layout.item_image_add, null);
                }else {
                    view = mInflater.inflate(R.layout.item_image_add_3, null);
                }
                break;
        }
        BaseViewHolder holder = new BaseViewHolder(view);
        return holder;
    }

    @Subscribe
    public void onPreivewEvent(PreviewEvent event){
        // Only events for this adapter's request code with a position inside the current list lead
        // to a removal.
        if (event.getRequest_code() == previewRequestCode) {
            if (event.getPosition() >= 0 && event.getPosition() < datas.size()) {
                // 999: delete action from the preview screen
                if (999 == event.getAction()) {
                    removeItem(event.getPosition());
                }
            }
        }
    }

    /**
     * Undoes the constructor's EventBus registration so no more PreviewEvents arrive, then nulls
     * the context, list and inflater.
     */
    public void release(){
        EventBus.getDefault().unregister(this);
        context = null;
        datas = null;
        mInflater =null;
    }


    public void setOnListCountChangedListener(OnListCountChangedListener onListCountChangedListener) {
        this.onListCountChangedListener = onListCountChangedListener;
    }

    /**
     * Called with the photo count after each addition or removal made by this adapter.
     */
    public interface OnListCountChangedListener{
        void onChange(int currentCount);
    }
}
