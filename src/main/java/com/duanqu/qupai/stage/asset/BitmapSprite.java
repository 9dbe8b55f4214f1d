/*
 * Sprite of kind BITMAP holding a source string and a round flag.
 */
package com.duanqu.qupai.stage.asset;

public final class BitmapSprite extends Sprite {

    public String  src;
    public boolean round;

    public BitmapSprite() {
        super(Kind.BITMAP);
    }
}
