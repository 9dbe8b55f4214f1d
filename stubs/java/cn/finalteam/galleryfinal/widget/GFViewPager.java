// Stand-in for the GalleryFinal photo picker library: the pager of the photo preview.
package cn.finalteam.galleryfinal.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class GFViewPager extends ViewPager {
    public GFViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
