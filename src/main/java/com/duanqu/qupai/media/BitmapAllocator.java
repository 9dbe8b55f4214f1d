/*
 * Supplies fixed-size ShareableBitmaps to a buffer pool. allocate resets and returns a passed-in
 * old bitmap, or else creates one bound to the given recycler, and release recycles the bitmap's
 * underlying data.
 */
package com.duanqu.qupai.media;

import com.duanqu.qupai.buffer.Allocator;
import com.duanqu.qupai.buffer.Recycler;

public class BitmapAllocator implements Allocator<ShareableBitmap> {

    private final int _Width;

    private final int _Height;

    public BitmapAllocator(final int width, int height) {
        _Width = width;
        _Height = height;
    }

    @Override
    public ShareableBitmap allocate(final Recycler<ShareableBitmap> recycler, final ShareableBitmap old) {
        ShareableBitmap back = old;

        if (back != null) {
            back.reset();
        }
        else {
            back = new ShareableBitmap(recycler, _Width, _Height);
        }
        return back;
    }

    @Override
    public void release(final ShareableBitmap old) {
        old.getData().recycle();
    }
}
