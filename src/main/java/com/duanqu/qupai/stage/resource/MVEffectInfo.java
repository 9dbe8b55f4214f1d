/*
 * Per-effect settings from a template, covering an optional picture, text styling, an animation
 * name and a freeze name.
 */
package com.duanqu.qupai.stage.resource;

/**
 * @hide
 */
public class MVEffectInfo {

    public String picture;
    public boolean round;
    public String text;
    public String textFont;
    public long textColor;
    public int textHeight;
    public int textWidth;
    public int textSize;
    public int textAlign;
    public String animation;
    public String serverParam;
    public String freeze;

    /**
     * An effect counts as an image exactly when a picture is set, even if text fields are also
     * filled.
     */
    public boolean isImage() {
        return picture != null;
    }
}
