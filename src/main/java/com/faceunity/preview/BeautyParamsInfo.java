/*
 * Mutable holder for the four beauty settings, starting from filter "nature", blur level 5, and
 * colour and red levels of 0.3.
 */
package com.faceunity.preview;

public class BeautyParamsInfo {

    private String filter = "nature";
    private float  blurLevel = 5f;
    /**
     * Colour and red levels are fractions that the activity multiplies by its seek bar maximum;
     * the setters accept any value without checks.
     */
    private float  colorLevel = 0.3f;
    private float  redLevel = 0.3f;


    public BeautyParamsInfo() {

    }

    public String getFilter() {
        return this.filter;
    }

    public float getBlurLevel() {
        return this.blurLevel;
    }

    public float getColorLevel() {
        return this.colorLevel;
    }

    public float getRedLevel() {
        return this.redLevel;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setBlurLevel(float blurLevel) {
        this.blurLevel = blurLevel;
    }

    public void setColorLevel(float colorLevel) {
        this.colorLevel = colorLevel;
    }

    public void setRedLevel(float redLevel) {
        this.redLevel = redLevel;
    }
}
