/*
 * Shows a person's photos as a list of image rows and keeps the server in step with it. Tapping a
 * photo opens a preview through GalleryAgent. A PreviewEvent on EventBus with the same request
 * code and action 999 makes removeItem send a delete, and the row goes only when deleteSuccess
 * answers; the deleting queue pairs each answer with its request. addlistByUpdate appends photos
 * and uploads their paths, uploadPicsSuccess joins the returned paths into one fillInfos call, and
 * fillInfosSuccess tells the ViewHold. release undoes the constructor's EventBus registration and
 * sets datas to null, so it must be the last call.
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
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.agent.GalleryAgent;
import com.ixnolix.p005.app.common.event.PreviewEvent;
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

public class MorePhotosSecAdapter extends RecyclerView.Adapter<BaseViewHolder> implements IChangeFillInfosView,IDeletePhotoView {
    /**
     * The only view type: getItemViewType returns it for every position, so row i shows datas
     * index i.
     */
    private final int TYPE_PHOTO =0;

    private Context context = null;
    private LayoutInflater mInflater = null;
    /**
     * Backing list in display order; the constructor copies the caller's photos into it with
     * addAll instead of keeping the caller's list.
     */
    private List<PhotoInfo> datas = new ArrayList<>();
    /**
     * Passed to each preview and compared with PreviewEvent request codes, so events carrying any
     * other code are ignored.
     */
    private int previewRequestCode = 0;
    private int max_photos=0;

    private OnListCountChangedListener onListCountChangedListener = null;
    private ChangeFillInfosPresenter changeFillInfosPresenter = null;
    private DeletePhotoPresenter deletePhotoPresenter = null;
    private int deletePosition =0;
    // Photos whose delete the server has not answered yet, oldest first.
    private List<PhotoInfo> deleting = new ArrayList<>();

    private ViewHold hold;
    /**
     * Both presenters get this adapter as their view, so upload, profile and delete results come
     * back to the callbacks below.
     */
    public MorePhotosSecAdapter(Context context, ArrayList<PhotoInfo>
            datas, int previewRequestCode, int max_photos, ViewHold hold) {
        this.context = context;
        this.hold = hold;
        this.max_photos = max_photos;
        mInflater = LayoutInflater.from(context);
        if (datas != null && datas.size() > 0) {
            this.datas.addAll(datas);
        }
        this.previewRequestCode = previewRequestCode;
        if (changeFillInfosPresenter == null) {
            changeFillInfosPresenter = new ChangeFillInfosPresenter(this);
        }
        if(deletePhotoPresenter == null){
            deletePhotoPresenter = new DeletePhotoPresenter(this);
        }
        // Lets onPreivewEvent receive events; release is the matching unregister.
        EventBus.getDefault().register(this);
    }
    /**
     * 从列表中删除item
     */
    private void removeItem(int position) {
        // The preview drops a photo at once, so its index skips the photos still being deleted.
        // The row is removed later, in deleteSuccess.
        for (PhotoInfo photo : datas) {
            // The && keeps position from counting photos already in deleting. Example: datas
            // [A,B,C] with A pending and preview index 0: A is skipped, and B meets position 0 and
            // is the one deleted.
            if (!deleting.contains(photo) && position-- == 0) {
                // Queued before the request; deleteSuccess and deleteFailure each take the oldest
                // entry, so answers are paired with requests in the order they were sent.
                deleting.add(photo);
                deletePhotoPresenter.detelePhoto(context,photo.getPhotoId()+"");
                // One photo per event; if the index runs past the photos not being deleted, the
                // loop ends and nothing is sent.
                return;
            }
        }
    }

    public interface OnListCountChangedListener {
        void onChange(int count);
    }

    /**
     * Appends photos and reports the new count but calls no notify method, so the caller must
     * refresh the view; an empty list changes nothing.
     */
    public void addlist(List<PhotoInfo> list) {
        if (!StringUtil.isEmpty(list)) {
            // datas is null only after release; the caller's list is then adopted itself, not
            // copied.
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
     * Works like addlist, then uploads the paths of just the new photos; the answer arrives in
     * uploadPicsSuccess.
     */
    public void addlistByUpdate(List<PhotoInfo> list) {
        if (!StringUtil.isEmpty(list)) {
            if (this.datas == null) {
                this.datas = list;
            } else {
                this.datas.addAll(list);
            }
            if (onListCountChangedListener != null) {
                onListCountChangedListener.onChange(getItemCount());
            }
            //更新
            if (!StringUtil.isEmpty(list)) {
                 String[] imgPaths = new String[list.size()];
                 for (int i=0;i<list.size();i++){
                     String path = list.get(i).getPhotoPath();
                     imgPaths[i] = path;
                 }
                 changeFillInfosPresenter.uploadPictures(context, imgPaths);
            }

        }

    }

    public void clear() {
        datas.clear();
    }

    /**
     * Returns the live list, so changes made to it change what the adapter shows.
     */
    public List<PhotoInfo> getDatas() {
        return datas;
    }

    public void setOnListCountChangedListener(OnListCountChangedListener onListCountChangedListener) {
        this.onListCountChangedListener = onListCountChangedListener;
    }
    @Override
    public int getItemViewType(int position) {
        return TYPE_PHOTO;
    }
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case TYPE_PHOTO:
                // Inflated with no parent, so the layout params on the item's root are not
                // applied.
                view = mInflater.inflate(R.layout.more_person_item, null);
                break;
        }

        return new BaseViewHolder(view);
    }
    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        final int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_PHOTO: {
                String path = datas.get(position).getPhotoPath();
                if (!path.startsWith("http") && !path.startsWith("file://")) {
                    path = "file://" + path;
                }
                ImageView imageView = (ImageView) holder.getView(R.id.iv_img);

                ImageLoader.displayImage(context,path,imageView);
                // The listener keeps its bind-time position; deleteSuccess calls
                // notifyItemRangeChanged so the rows after a removal are rebound with their new
                // positions.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GalleryAgent.preview(context, previewRequestCode, position, (ArrayList<PhotoInfo>) datas, false, true);
                    }
                });
                break;
            }
        }
    }
    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Subscribe
    public void onPreivewEvent(PreviewEvent event) {
        if (event.getRequest_code() == previewRequestCode) {
            int index = event.getPosition();
            // Checked against datas, which still holds photos awaiting deletion; removeItem then
            // maps the preview's index past them.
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

    @Override
    public void uploadHeadSuccess(String msg) {

    }

    /**
     * Joins the uploaded paths with commas, e.g. ["a","b","c"] gives "a,b,c"; an empty array
     * leaves null. The result is the last argument to fillInfos.
     */
    @Override
    public void uploadPicsSuccess(String[] path) {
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
          hold.selectSucsess();
    }

    @Override
    public void fillInfosFailure(String err_msg) {

    }

    @Override
    public void deleteSuccess(String msg) {
        // Takes the oldest pending photo and finds its index again, since earlier removals may
        // have moved it.
        deletePosition = datas.indexOf(deleting.remove(0));
        // -1 when the photo has already left datas, for example after clear; the answer is then
        // dropped.
        if(deletePosition >= 0){
            datas.remove(deletePosition);
            notifyItemRemoved(deletePosition);
            // Rebinds rows from the removed index on, so their click listeners get the new
            // positions.
            notifyItemRangeChanged(deletePosition, datas.size());
            if (onListCountChangedListener != null) {
                onListCountChangedListener.onChange(getItemCount());
            }
        }
    }

    @Override
    public void deleteFailure(String err_msg) {
        // The photo stays in the list and removeItem counts it again, so it can be deleted once
        // more.
        deleting.remove(0);
    }

    /**
     * Told when the fillInfos call that follows a photo upload succeeds.
     */
    public interface ViewHold{
        public void selectSucsess();
    }
}
