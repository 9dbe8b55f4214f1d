/*
 * Fields shared by the text sprite kinds: the string, font family, fill and stroke colours as
 * packed ints, and alignment.
 */
package com.duanqu.qupai.stage.asset;

import android.text.Layout.Alignment;

public abstract class ATextSprite extends Sprite {

    public String text;
    public String fontFamily;
    public int    textColor;
    public int    textStrokeColor;
    public Alignment textAlignment;

    protected ATextSprite(Kind kind) { super(kind); }
}
