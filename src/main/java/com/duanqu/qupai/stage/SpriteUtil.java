/*
 * Fills text line, text box or bitmap sprite descriptors and encodes each one as a string through
 * SpriteUriCodec. SceneFactory uses the text box form as the source of DIY overlay text images.
 */
package com.duanqu.qupai.stage;

import com.duanqu.qupai.project.Text;
import com.duanqu.qupai.stage.asset.ATextSprite;
import com.duanqu.qupai.stage.asset.BitmapSprite;
import com.duanqu.qupai.stage.asset.TextBoxSprite;
import com.duanqu.qupai.stage.asset.TextLineSprite;
import com.duanqu.qupai.stage.resource.SpriteUriCodec;

class SpriteUtil {

    /**
     * Copies the pixel size, text, alignment and colours from item. A fontId of zero or more, as a
     * decimal string, overrides the fontFamily argument.
     */
    private static ATextSprite buildSprite(ATextSprite s, Text item, String fontFamily, int w, int h) {

        s.width = w;
        s.height = h;
        s.text = item.text;
        s.fontFamily = item.fontId >= 0 ? Long.toString(item.fontId) : fontFamily;
        s.textAlignment = item.getTextAlignment();
        s.textColor = item.textColor;
        s.textStrokeColor = item.textStrokeColor;
        return s;
    }

    static String encodeTextLine(Text item, String fontFamily, int w, int h) {
        TextLineSprite s = new TextLineSprite();
        buildSprite(s, item, fontFamily, w, h);
        return SpriteUriCodec.encode(s).toString();
    }

    static String encodeTextBox(Text item, String fontFamily, int w, int h) {
        TextBoxSprite s = new TextBoxSprite();
        buildSprite(s, item, fontFamily, w, h);
        return SpriteUriCodec.encode(s).toString();
    }

    /**
     * Bitmap form: the source, pixel size and round flag go into one encoded string.
     */
    static String encodeImage(String src, int w, int h, boolean round) {
        BitmapSprite p = new BitmapSprite();
        p.src = src;
        p.width = w;
        p.height = h;
        p.round = round;
        return SpriteUriCodec.encode(p).toString();
    }
}
