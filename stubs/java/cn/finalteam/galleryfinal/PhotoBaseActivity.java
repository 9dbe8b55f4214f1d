// Stand-in for the GalleryFinal photo picker library: base of the picker's screens; takeResult gets a picked photo.
package cn.finalteam.galleryfinal;

import android.app.Activity;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public abstract class PhotoBaseActivity extends Activity {
    protected abstract void takeResult(PhotoInfo photoInfo);
}
