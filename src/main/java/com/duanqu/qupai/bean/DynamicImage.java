package com.duanqu.qupai.bean;

import com.duanqu.qupai.stage.resource.Resource;

import java.net.URI;
import java.util.List;

/**
 * A DIY sticker's config.json: size (w, h), duration (du), the text box (position, angle, size,
 * time span, font), the frame timing (timeArry) and frames (frameArry), the kernel frame and how
 * the animation is extended.
 */
public class DynamicImage implements Resource {

    public float w;
    public float h;
    public float du;
    public float tLeft;
    public float tTop;
    public float tAngle;
    public float tWidth;
    public float tHeight;
    public float tBegin;
    public float tEnd;
    public String tFont;
    public List<FrameTime> timeArry;
    public List<Frame> frameArry;
    public int kernelFrame;
    public boolean pExtend;
    public int extendSection;

    @Override
    public boolean validate() {
        return frameArry != null && !frameArry.isEmpty() && du > 0;
    }

    @Override
    public void setURI(URI uri) {
    }
}
