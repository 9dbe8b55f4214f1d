/*
 * Text sprite tagged with kind TEXT_LINE; all its data lives in ATextSprite.
 */
package com.duanqu.qupai.stage.asset;

public final class TextLineSprite extends ATextSprite {

    public TextLineSprite() {
        super(Kind.TEXT_LINE);
    }
}
