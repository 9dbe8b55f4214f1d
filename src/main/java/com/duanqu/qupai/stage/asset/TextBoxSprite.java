/*
 * Text sprite tagged with kind TEXT_BOX; all its data lives in ATextSprite.
 */
package com.duanqu.qupai.stage.asset;

public final class TextBoxSprite extends ATextSprite {

    public TextBoxSprite() {
        super(Kind.TEXT_BOX);
    }
}
