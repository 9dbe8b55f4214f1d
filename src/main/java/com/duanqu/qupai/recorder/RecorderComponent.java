/*
 * Declares the per-fragment injector for the video record fragment.
 */
package com.duanqu.qupai.recorder;

import com.duanqu.qupai.dagger.PerFragment;

@PerFragment
abstract class RecorderComponent {
    abstract void inject(VideoRecordFragment fragment);
}
