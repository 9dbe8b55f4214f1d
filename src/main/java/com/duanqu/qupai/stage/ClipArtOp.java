package com.duanqu.qupai.stage;

import com.duanqu.qupai.bean.DynamicImage;
import com.duanqu.qupai.bean.Frame;
import com.duanqu.qupai.bean.FrameTime;

import java.util.List;

/*package*/
class ClipArtOp {

    /**
     * Requires pExtend, and extendSection must index an existing entry of timeArry. Returns that
     * section's begin time.
     */
    private static float getFirstLoopingFrameTimestamp(DynamicImage dynamicImage) throws IllegalArgumentException {
        if (! dynamicImage.pExtend) {
            throw new IllegalArgumentException("no looping section");
        }
        final int section = dynamicImage.extendSection;
        final List<FrameTime> timeArry = dynamicImage.timeArry;
        if (timeArry.size() <= section) {
            throw new IllegalArgumentException("invalid looping section: " + section);
        }
        return timeArry.get(section).beginTime;
    }

    /**
     * Prefers the time of the frame whose pic equals kernelFrame. Failing that, it uses the start
     * of the looping section when there are 2 or 3 sections. With one section it uses the middle
     * frame, e.g. 4 frames gives index 4/2 = 2. Any other section count throws.
     */
    static float getKernelFrameTimestamp(DynamicImage dynamicImage) throws IllegalArgumentException {
        if (dynamicImage.kernelFrame >= 0) {
            for (Frame frame : dynamicImage.frameArry) {
                if (frame.pic == dynamicImage.kernelFrame) {
                    return frame.time;
                }
            }
        }
        switch (dynamicImage.timeArry.size()) {
            case 2:
            case 3:
                return getFirstLoopingFrameTimestamp(dynamicImage);
            case 1: {
                final int section = dynamicImage.frameArry.size() / 2;
                return dynamicImage.frameArry.get(section).time;
            }
            default:
                throw new IllegalArgumentException("invalid section count: " + dynamicImage.timeArry.size());
        }
    }

}
