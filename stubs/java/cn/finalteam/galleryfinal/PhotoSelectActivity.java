// Stand-in for the GalleryFinal photo picker library: the picker screen, a grid of the pictures folder.
// A tap picks a photo (single mode) or marks it (multi mode, then the done button, android.R.id.button1);
// the grid is android.R.id.list. Going back picks nothing.
package cn.finalteam.galleryfinal;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class PhotoSelectActivity extends PhotoBaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    static final String EXTRA_MUTI = "muti";
    private static final int THEME_COLOR = 0xFF3F51B5;

    private final List<PhotoInfo> mPhotos = new ArrayList<>();
    private final List<PhotoInfo> mSelected = new ArrayList<>();
    private boolean mMuti;
    private int mMax;
    private int mCellSize;
    private Button mDoneBtn;
    private BaseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMuti = getIntent().getBooleanExtra(EXTRA_MUTI, false);
        mMax = GalleryFinal.getMaxSize();
        mCellSize = getResources().getDisplayMetrics().widthPixels / 3;
        // Fills one grid with every image file under the pictures folder, newest first, with no
        // album choice; the library's picker reads photos from the device's media store and lets
        // the user switch between albums.
        mPhotos.addAll(GalleryFinal.listPictures());

        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(THEME_COLOR);
        TextView title = new TextView(this);
        title.setText("选择图片");
        title.setTextColor(Color.WHITE);
        title.setTextSize(18);
        title.setPadding(24, 24, 24, 24);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mDoneBtn = new Button(this);
        mDoneBtn.setId(android.R.id.button1);
        mDoneBtn.setVisibility(mMuti ? View.VISIBLE : View.GONE);
        mDoneBtn.setOnClickListener(this);
        bar.addView(mDoneBtn);

        GridView grid = new GridView(this);
        grid.setId(android.R.id.list);
        grid.setNumColumns(3);
        TextView empty = new TextView(this);
        empty.setId(android.R.id.empty);
        empty.setText("没有图片");
        empty.setPadding(24, 24, 24, 24);
        grid.setEmptyView(empty);
        mAdapter = new PhotoAdapter();
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(this);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(empty);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateDone();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PhotoInfo photo = mPhotos.get(position);
        if (!mMuti) {
            takeResult(photo);
            return;
        }
        if (!mSelected.remove(photo) && mSelected.size() < mMax) {
            mSelected.add(photo);
        }
        mAdapter.notifyDataSetChanged();
        updateDone();
    }

    @Override
    public void onClick(View v) {
        if (mSelected.isEmpty()) return;
        finish();
        GalleryFinal.answer(new ArrayList<>(mSelected), null);
    }

    @Override
    protected void takeResult(PhotoInfo photoInfo) {
        finish();
        GalleryFinal.answer(Collections.singletonList(photoInfo), null);
    }

    private void updateDone() {
        mDoneBtn.setText("完成(" + mSelected.size() + "/" + mMax + ")");
        mDoneBtn.setEnabled(!mSelected.isEmpty());
    }

    private class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mPhotos.size();
        }

        @Override
        public Object getItem(int position) {
            return mPhotos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view = (ImageView) convertView;
            if (view == null) {
                view = new ImageView(PhotoSelectActivity.this);
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view.setLayoutParams(new AbsListView.LayoutParams(mCellSize, mCellSize));
            }
            PhotoInfo photo = mPhotos.get(position);
            boolean selected = mSelected.contains(photo);
            int pad = selected ? mCellSize / 12 : 0;
            view.setPadding(pad, pad, pad, pad);
            view.setBackgroundColor(selected ? THEME_COLOR : Color.TRANSPARENT);
            GalleryFinal.display(photo.getPhotoPath(), view, mCellSize, mCellSize);
            return view;
        }
    }
}
