/*
 * Tracks the lowest and highest luma of five sample pixels across preview frames, to tell whether
 * the image shows any brightness variation. reset sets the frame size and sample offsets, each
 * addSample can only widen the range, and isBlank reports whether that range is still empty or a
 * single value.
 */
package com.duanqu.qupai.camera;

public class PreviewColorDetector9 {

    private int _Width;
    private int _Height;

    private int _LumaValueMax = 0;
    private int _LumaValueMin = 255;

    /**
     * Indices into the Y plane: first pixel, start of the second row, start of the last row, last
     * pixel, and centre. For 640x480 they are 0, 640, 306560, 307199 and 153920.
     */
    private final int[] _PixelOffsetList = new int[5];

    public void reset(int width, int height) {
        _LumaValueMin = 255;
        _LumaValueMax = 0;

        _Width = width;
        _Height = height;

        _PixelOffsetList[0] = 0;
        _PixelOffsetList[1] = _Width;
        _PixelOffsetList[2] = _Width * (_Height - 1);
        _PixelOffsetList[3] = _Width * _Height - 1;
        _PixelOffsetList[4] = _Width * _Height / 2 + _Width / 2;
    }

    /**
     * Returns true if any sampled pixel widened the range. reset must be called first, and data
     * must hold at least width*height bytes.
     */
    public boolean addSample(byte[] data) {

        boolean changed = false;

        for(int off : _PixelOffsetList) {
            boolean changed_this = addLumaPixel(data[off]);
            if(changed_this){
                changed = true;
            }
        }

        return changed;
    }

    private boolean addLumaPixel(int yuv) {

        boolean changed = false;

        // Masked to 0..255 because Java bytes are signed.
        int Y = yuv & 0xFF;

        if(Y > _LumaValueMax) {
            _LumaValueMax = Y;
            changed = true;
        }

        if(Y < _LumaValueMin) {
            _LumaValueMin = Y;
            changed = true;
        }

        return changed;
    }

    public boolean isBlank() {

        // Also true before any sample, since max starts at 0 and min at 255.
        if(_LumaValueMax <= _LumaValueMin) return true;

        return false;
    }

    public int getLumaValueMin() {
        return _LumaValueMin;
    }

    public int getLumaValueMax() {
        return _LumaValueMax;
    }
}
