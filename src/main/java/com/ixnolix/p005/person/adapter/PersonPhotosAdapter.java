/*
 * Shows the user's photos as a grid whose row 0 is always an add tile and whose later rows are
 * photos, capped at max_photos rows. Clicks go to PhotoClickListener, MoreClickListener and
 * AddPhotoClickListener, and the photo dialog is built once with a ChoosePhotoCallback.
 * addlistByUpdate replaces the photos and uploads them all behind a progress dialog; the returned
 * paths are saved through fillInfos, and then the ViewHold is told. A PreviewEvent with this
 * request code and action 999 sends a delete for one photo, and deleteSuccess removes its row.
 * release undoes the constructor's EventBus registration.
 */
package com.ixnolix.p005.person.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.ixnolix.cnlib.common.until.string.StringUtil;
import com.ixnolix.cnlib.ui.dialog.ProgressMaker;
import com.ixnolix.cnlib.ui.dialog.ToastDialog;
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.common.event.PreviewEvent;
import com.ixnolix.p005.app.common.framework.dialog.ChoosePhotoDialog;
import com.ixnolix.p005.app.common.utils.ImageLoader;
import com.ixnolix.p005.home.adapter.BaseViewHolder;
import com.ixnolix.p005.person.api.presenter.ChangeFillInfosPresenter;
import com.ixnolix.p005.person.api.presenter.DeletePhotoPresenter;
import com.ixnolix.p005.person.api.views.IChangeFillInfosView;
import com.ixnolix.p005.person.api.views.IDeletePhotoView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PersonPhotosAdapter extends RecyclerView.Adapter<BaseViewHolder> implements IChangeFillInfosView,IDeletePhotoView {
    private final int TYPE_PHOTO =0;
    /**
     * Row 0 is always TYPE_ADD and every other row is TYPE_PHOTO, so datas index i sits at row i +
     * 1.
     */
    private final int TYPE_ADD = 1;

    private Context context = null;
    private LayoutInflater mInflater = null;
    private List<PhotoInfo> datas = new ArrayList<>();
    private View mHintTv = null;
    private int previewRequestCode = 0;
    /**
     * Total row cap, add tile included: with max_photos 9, three photos give 4 rows, and at nine
     * or more photos the count stays 9.
     */
    private int max_photos=0;

    private OnListCountChangedListener onListCountChangedListener = null;
    private ChangeFillInfosPresenter changeFillInfosPresenter = null;
    private DeletePhotoPresenter deletePhotoPresenter = null;
    /**
     * The datas index of the photo whose delete was last sent; it holds a single index, the latest
     * request's.
     */
    private int deletePosition =0;

    private ViewHold hold;
    private ChoosePhotoDialog dialog = null;
    /**
     * Both presenters report back through the view interfaces this adapter implements, and the
     * EventBus registration below feeds onPreivewEvent.
     */
    public PersonPhotosAdapter(Context context, View hintTv, int previewRequestCode, int max_photos, ViewHold hold) {
        this.context = context;
        this.hold = hold;
        this.max_photos = max_photos;
        mInflater = LayoutInflater.from(context);
        mHintTv = hintTv;
        this.previewRequestCode = previewRequestCode;
        if (changeFillInfosPresenter == null) {
            changeFillInfosPresenter = new ChangeFillInfosPresenter(this);
        }
        if(deletePhotoPresenter == null){
            deletePhotoPresenter = new DeletePhotoPresenter(this);
        }
        EventBus.getDefault().register(this);
    }
    /**
     * 从列表中删除item
     */
    private void removeItem(int position) {
        deletePosition = position;
        // position is a datas index, not a grid row; onPreivewEvent has already checked it against
        // datas.
        deletePhotoPresenter.detelePhoto(context,datas.get(position).getPhotoId()+"");
    }

    public interface OnListCountChangedListener {
        void onChange(int count);
    }

    public void addlist(List<PhotoInfo> list) {
        if (!StringUtil.isEmpty(list)) {
            if (this.datas == null) {
                this.datas = list;
            } else {
                this.datas.addAll(list);
            }
            if (onListCountChangedListener != null) {
                onListCountChangedListener.onChange(getItemCount());
            }
        }

    }

    /**
     * Replaces the list, reports the count, then uploads every path, not only new ones, and calls
     * no notify method. The progress dialog shown here is dismissed in fillInfosSuccess or
     * fillInfosFailure.
     */
    public void addlistByUpdate(List<PhotoInfo> list) {
        if (!StringUtil.isEmpty(list)) {
            datas.clear();
            if (this.datas == null) {
                this.datas = list;
            } else {
                this.datas.addAll(list);
            }
            if (onListCountChangedListener != null) {
                onListCountChangedListener.onChange(getItemCount());
            }
            //更新
            if (!StringUtil.isEmpty(datas)) {
                ProgressMaker.showProgressDialog(context);
                 String[] imgPaths = new String[datas.size()];
                 for (int i=0;i<datas.size();i++){
                     String path = datas.get(i).getPhotoPath();
                     imgPaths[i] = path;
                 }
                 // The result arrives in uploadPicsSuccess, which passes the joined paths on to
                 // fillInfos.
                 changeFillInfosPresenter.uploadPictures(context, imgPaths);
            }

        }

    }

    public void clear() {
        datas.clear();
    }

    public List<PhotoInfo> getDatas() {
        return datas;
    }

    public int getPreviewRequestCode() {
        return previewRequestCode;
    }

    public int getMaxPhotos() {
        return max_photos;
    }

    public void setOnListCountChangedListener(OnListCountChangedListener onListCountChangedListener) {
        this.onListCountChangedListener = onListCountChangedListener;
    }
    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return TYPE_ADD;
        else {
            return TYPE_PHOTO;
        }
    }
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case TYPE_PHOTO:
                // Inflated with no parent, so the layout params on each item's root are not
                // applied.
                view = mInflater.inflate(R.layout.person_item_image, null);
                break;
            case TYPE_ADD:
                view = mInflater.inflate(R.layout.person_item_image_add, null);
                break;
        }

        return new BaseViewHolder(view);
    }
    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        final int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_PHOTO: {
                // Maps grid row to data index past the add tile: row 3 shows datas[2].
                String path = datas.get(position - 1).getPhotoPath();
                if (!path.startsWith("http") && !path.startsWith("file://")) {
                    path = "file://" + path;
                }
                ImageView imageView = (ImageView) holder.getView(R.id.iv_img);
                ImageView moreView = (ImageView) holder.getView(R.id.more_photo_text);
                // Only row 4, the fourth photo, carries the more overlay and its
                // MoreClickListener.
                if (position == 4) {
                    moreView.setVisibility(View.VISIBLE);
                    moreView.setOnClickListener(new MoreClickListener(this));
                } else {
                    // Reset on every other row, because holders are recycled and a reused row 4
                    // holder would otherwise keep the overlay.
                    moreView.setVisibility(View.GONE);
                }

                ImageLoader.displayImage(context,path,imageView);
                // A new listener on each bind holds the current grid row, which is one more than
                // the datas index.
                imageView.setOnClickListener(new PhotoClickListener(this, position));
                break;
            }
            case TYPE_ADD: {
                holder.getView(R.id.ibtn_add).setOnClickListener(new AddPhotoClickListener(this, holder));
                break;
            }
        }
    }
    @Override
    public int getItemCount() {
        // Add tile plus one row per photo until the count reaches max_photos, then max_photos.
        if (StringUtil.getCount(datas) < max_photos) {
            return StringUtil.getCount(datas) + 1;
        } else {
            return max_photos;

        }
    }

    @Subscribe
    public void onPreivewEvent(PreviewEvent event) {
        if (event.getRequest_code() == previewRequestCode) {
            int index = event.getPosition();
            // A datas index: indexes out of range and actions other than 999 are ignored.
            if (index >= 0 && index < datas.size()) {
                switch (event.getAction()) {
                    case 999:
                        removeItem(index);
                        break;
                }
            }
        }
    }

    /**
     * After this datas is null, so no list method or binding may run.
     */
    public void release() {
        EventBus.getDefault().unregister(this);
        context = null;
        datas = null;
        mInflater = null;
    }

    /**
     * Built on the first call and reused; the context passed on later calls is not used.
     */
    private ChoosePhotoDialog getChoosePhotoDialog(Context context){
        if(dialog == null){
            dialog = new ChoosePhotoDialog(context,false,false,new ChoosePhotoCallback(this));
        }
        return dialog;
    }

    @Override
    public void uploadHeadSuccess(String msg) {

    }

    @Override
    public void uploadPicsSuccess(String[] path) {
        // Joins the uploaded paths with commas, e.g. ["a","b"] gives "a,b"; an empty array leaves
        // null.
        String headPicPath = null;
        for (String path1 : path) {
            if (headPicPath != null) {
                headPicPath += ","+path1;
            } else {
                headPicPath = path1;
            }
        }
        changeFillInfosPresenter.fillInfos(context,"2",null,null,null,null,null,null,null,null,null,headPicPath);
    }

    @Override
    public void fillInfosSuccess(String msg) {
        // Both outcomes close the progress dialog opened in addlistByUpdate.
        hold.selectSucsess();
        ProgressMaker.dismissProgressDialog();
    }

    @Override
    public void fillInfosFailure(String err_msg) {
        ToastDialog.showToast(context,err_msg);
        ProgressMaker.dismissProgressDialog();
    }

    @Override
    public void deleteSuccess(String msg) {
        if(getItemCount() > 0){
            // Removes the index saved by removeItem; the RecyclerView is told row deletePosition +
            // 1 because the add tile holds row 0, so datas index 2 is row 3.
            datas.remove(deletePosition);
            notifyItemRemoved(deletePosition + 1);
            // Rebinds rows from there on, so their click listeners get the shifted positions.
            notifyItemRangeChanged(deletePosition + 1, datas.size());
            if (onListCountChangedListener != null) {
                onListCountChangedListener.onChange(getItemCount());
            }
        }
    }

    @Override
    public void deleteFailure(String err_msg) {
        // The photo stays in the list; the error only shows as a toast.
        ToastDialog.showToast(context,err_msg);
    }

    /**
     * Told once fillInfos succeeds after a photo upload.
     */
    public interface ViewHold{
        public void selectSucsess();
    }
}
