/*
 * Base sprite data: a kind fixed at construction, plus a width and height that default to zero.
 */
package com.duanqu.qupai.stage.asset;

public abstract class Sprite {

    public enum Kind { BITMAP, TEXT_BOX, TEXT_LINE }

    public final Kind   kind;

    public int  width;
    public int  height;

    protected Sprite(Kind kind) {
        this.kind = kind;
    }
}
