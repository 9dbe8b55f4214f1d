/*
 * Wraps a Bitmap in a reference-counted shareable that, when its last reference is released, goes
 * back to its Recycler if it came from one or frees the bitmap otherwise.
 */
package com.duanqu.qupai.media;

import android.graphics.Bitmap;

import com.duanqu.qupai.buffer.AtomicShareable;
import com.duanqu.qupai.buffer.Recycler;

public class ShareableBitmap extends AtomicShareable<ShareableBitmap> {
    private final Bitmap _Data;

    public Bitmap getData() {
        return _Data;
    }

    public ShareableBitmap(final Bitmap data) {
        super(null);
        this._Data = data;
    }
    /**
     * Pooled instances allocate ARGB_8888 at 4 bytes per pixel, so 100x100 takes 40,000 bytes.
     */
    public ShareableBitmap(Recycler<ShareableBitmap> pool, final int width, final int height) {
        super(pool);
        this._Data = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * A wrapped bitmap with no pool is recycled outright; a pooled one keeps its pixels for reuse.
     */
    @Override
    protected void onLastRef() {
        if(_Recycler != null) {
            _Recycler.recycle(this);
        } else {
            _Data.recycle();
        }
    }
}
