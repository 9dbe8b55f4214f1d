/*
 * Converts sprites to and from "sprite" URIs whose host names the kind and whose query carries the
 * fields. decode picks a decoder by host and fills the shared width and height before the
 * kind-specific fields. The encode overloads build the same query through shared helpers, so both
 * directions use the same keys. Example: a 100 by 50 rounded bitmap sprite encodes with host
 * bitmap and the query width=100, height=50, its src, and round=true.
 */
package com.duanqu.qupai.stage.resource;

import android.net.Uri;
import android.text.Layout.Alignment;

import com.duanqu.qupai.stage.asset.ATextSprite;
import com.duanqu.qupai.stage.asset.BitmapSprite;
import com.duanqu.qupai.stage.asset.Sprite;
import com.duanqu.qupai.stage.asset.TextBoxSprite;
import com.duanqu.qupai.stage.asset.TextLineSprite;
import com.duanqu.qupai.utils.UriUtil;

public class SpriteUriCodec {

    /**
     * Scheme written by encode; decode checks only the host, not the scheme.
     */
    public static final String SCHEME = "sprite";

    public static final String MODE_BITMAP = "bitmap";
    public static final String MODE_TEXT_BOX = "text-box";
    public static final String MODE_TEXT_LINE = "text-line";

    public static final String KEY_SRC = "src";
    public static final String KEY_ROUND = "round";

    public static final String KEY_HEIGHT = "height";
    public static final String KEY_WIDTH = "width";

    public static final String KEY_TEXT = "text";
    public static final String KEY_FONT_FAMILTY = "font-family";
    public static final String KEY_TEXT_COLOR = "color";
    public static final String KEY_TEXT_STROKE_COLOR = "text-stroke-color";
    public static final String KEY_TEXT_ALIGNEMNT = "text-align";

    /**
     * The host selects the sprite kind; any other host, including a missing one, throws
     * IllegalArgumentException.
     */
    public static Sprite decode(Uri uri) {
        String mode = uri.getHost();

        if (MODE_BITMAP.equals(mode)) {
            return decodeBitmapSprite(uri);
        }
        else if (MODE_TEXT_BOX.equals(mode)) {
            return decodeTextBoxSprite(uri);
        }
        else if (MODE_TEXT_LINE.equals(mode)) {
            return decodeTextLineSprite(uri);
        }
        else {
            throw new IllegalArgumentException("invalid sprite uri: " + uri);
        }
    }

    private static BitmapSprite decodeBitmapSprite(Uri uri) {
        BitmapSprite sprite = new BitmapSprite();

        decodeSprite(uri, sprite);

        sprite.src  = uri.getQueryParameter(KEY_SRC);
        // round defaults to false when the parameter is absent.
        sprite.round = UriUtil.getQueryB(uri, KEY_ROUND, false);

        return sprite;
    }

    /**
     * A missing width or height decodes as 0.
     */
    private static void decodeSprite(Uri uri, Sprite sprite) {
        sprite.width = UriUtil.getQueryI(uri, KEY_WIDTH, 0);
        sprite.height = UriUtil.getQueryI(uri, KEY_HEIGHT, 0);
    }

    private static TextBoxSprite decodeTextBoxSprite(Uri uri) {
        TextBoxSprite sprite = new TextBoxSprite();

        decodeTextSprite(uri, sprite);

        return sprite;
    }

    private static TextLineSprite decodeTextLineSprite(Uri uri) {
        TextLineSprite sprite = new TextLineSprite();

        decodeTextSprite(uri, sprite);

        return sprite;
    }

    private static void decodeTextSprite(Uri uri, ATextSprite sprite) {
        decodeSprite(uri, sprite);

        sprite.text = uri.getQueryParameter(KEY_TEXT);
        sprite.fontFamily = uri.getQueryParameter(KEY_FONT_FAMILTY);
        // When these parameters are absent, the defaults are an opaque black fill, a stroke of 0,
        // and centred alignment.
        sprite.textColor = UriUtil.getQueryI(uri, KEY_TEXT_COLOR, 0xff000000);
        sprite.textStrokeColor = UriUtil.getQueryI(uri, KEY_TEXT_STROKE_COLOR, 0x0);
        // Alignment is read by getQueryE with ALIGN_CENTER as the fallback, matching the enum name
        // that encodeTextSprite writes.
        sprite.textAlignment = UriUtil.getQueryE(uri, KEY_TEXT_ALIGNEMNT, Alignment.ALIGN_CENTER);
    }

    public static Uri encode(BitmapSprite sprite) {
        // The authority set here becomes the host that decode reads back.
        return encodeSprite(sprite)
                .authority(MODE_BITMAP)
                .appendQueryParameter(KEY_SRC, sprite.src)
                .appendQueryParameter(KEY_ROUND, Boolean.toString(sprite.round))
                .build();
    }

    public static Uri encode(TextBoxSprite sprite) {
        return encodeTextSprite(sprite)
                .authority(MODE_TEXT_BOX)
                .build();
    }

    public static Uri encode(TextLineSprite sprite) {
        return encodeTextSprite(sprite)
                .authority(MODE_TEXT_LINE)
                .build();
    }

    /**
     * Starts every sprite URI with the scheme and the width and height parameters shared by all
     * kinds.
     */
    private static Uri.Builder encodeSprite(Sprite sprite) {
        return new Uri.Builder()
                .scheme(SCHEME)
                .appendQueryParameter(KEY_WIDTH, Integer.toString(sprite.width))
                .appendQueryParameter(KEY_HEIGHT, Integer.toString(sprite.height));
    }

    /**
     * Colours are written as signed decimals, so opaque black 0xff000000 appears as -16777216.
     * Alignment is written with Enum.toString, which for Layout.Alignment gives names such as
     * ALIGN_CENTER.
     */
    private static Uri.Builder encodeTextSprite(ATextSprite sprite) {
        return encodeSprite(sprite)
                .appendQueryParameter(KEY_TEXT, sprite.text)
                .appendQueryParameter(KEY_FONT_FAMILTY, sprite.fontFamily)
                .appendQueryParameter(KEY_TEXT_COLOR, Integer.toString(sprite.textColor))
                .appendQueryParameter(KEY_TEXT_STROKE_COLOR, Integer.toString(sprite.textStrokeColor))
                .appendQueryParameter(KEY_TEXT_ALIGNEMNT, sprite.textAlignment.toString());
    }
}
