// Stand-in for the GalleryFinal photo picker library: pages of full-screen photos for GFViewPager.
package cn.finalteam.galleryfinal.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

public class PhotoPreviewAdapter extends PagerAdapter {
    private final Activity mActivity;
    private final List<PhotoInfo> mList;

    public PhotoPreviewAdapter(Activity activity, List<PhotoInfo> list) {
        mActivity = activity;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A plain ImageView, so a page cannot be pinch-zoomed; the library's preview pages use its
        // own zoomable photo view.
        ImageView view = new ImageView(mActivity);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        GalleryFinal.display(mList.get(position).getPhotoPath(), view, dm.widthPixels, dm.heightPixels);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
