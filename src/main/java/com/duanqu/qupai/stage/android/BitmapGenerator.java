/*
 * Turns "sprite" URIs into bitmaps. resolveBitmap decodes the URI into a sprite and dispatches on
 * its kind. An image sprite is fetched through the AssetResolver and scaled into a plain or
 * circular bitmap. A text sprite configures one of two reusable text drawables, which is then
 * rasterized. The Canvas and both text drawables are single fields shared by every call, so each
 * text render fully reconfigures its drawable before drawing.
 */
package com.duanqu.qupai.stage.android;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.duanqu.qupai.asset.AssetResolver;
import com.duanqu.qupai.stage.TypefaceConfig;
import com.duanqu.qupai.stage.asset.ATextSprite;
import com.duanqu.qupai.stage.asset.BitmapSprite;
import com.duanqu.qupai.stage.asset.Sprite;
import com.duanqu.qupai.stage.asset.TextBoxSprite;
import com.duanqu.qupai.stage.asset.TextLineSprite;
import com.duanqu.qupai.stage.resource.SpriteUriCodec;
import com.duanqu.qupai.utils.MathUtil;

public class BitmapGenerator implements BitmapResolver
{
    private final Canvas _Canvas = new Canvas();
    /**
     * Reused for every text-box sprite; configureLayout overwrites its text, size, colours,
     * typeface and stroke each time.
     */
    private final TextBoxDrawable _TextBox = new TextBoxDrawable();
    private final TextLineDrawable _TextLine = new TextLineDrawable();
    private final AssetResolver _Resolver;

    public BitmapGenerator(AssetResolver resolver)
    {
        _Resolver = resolver;
    }

    /**
     * Copies the sprite's text, size, colours and alignment into the drawable and takes typeface
     * and fake-bold from the resolver's TypefaceConfig for the font family. The stroke width comes
     * from the paint's current text size via getStrokeWidth.
     */
    private void configureLayout(OutlineTextDrawable layout, ATextSprite sprite)
    {
        TypefaceConfig config = _Resolver.resolveTypeface(sprite.fontFamily);
        layout.setSize(sprite.width, sprite.height);
        layout.setText(sprite.text);
        layout.setFillColor(sprite.textColor);
        layout.setAlignment(sprite.textAlignment);
        layout.setStrokeColor(sprite.textStrokeColor);
        layout.setStrokeJoin(Paint.Join.ROUND);
        layout.setTypeface(config.typeface);
        layout.setFakeBoldText(config.fakeBold);
        layout.setStrokeWidth(getStrokeWidth(layout.getTextSize()));
    }

    private Bitmap getImageAligned(Drawable drawable, int width, int height)
    {
        // Only the width goes through MathUtil.align2, and the height is scaled by the same ratio
        // to keep the aspect. For example, width 300, height 150 and an aligned width of 320 give
        // round(320/300*150) = 160.
        int aligned_width = MathUtil.align2(width, 16);
        int aligned_height = Math.round(1f * aligned_width / width * height);

        return rasterize(drawable, aligned_width, aligned_height);
    }

    private static float getStrokeWidth(float textSize)
    {
        // Grows by one pixel per 15 points of text size above 42, with a floor of 2: size 72 gives
        // 2, size 102 gives 4, and anything under 72 gives 2.
        return Math.max(2f, (textSize - 42f) / 15f);
    }

    private Bitmap rasterize(Drawable drawable, int width, int height)
    {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        // The shared canvas is pointed at the fresh bitmap, and setBounds then makes the drawable
        // fill it exactly.
        _Canvas.setBitmap(bitmap);

        drawable.setBounds(0, 0, width, height);

        // Saving and restoring to the count undoes any transform or clip the drawable leaves on
        // the shared canvas, so the next rasterize starts from an untransformed canvas.
        int save_count = _Canvas.save();

        drawable.draw(_Canvas);

        _Canvas.restoreToCount(save_count);

        return bitmap;
    }

    private Bitmap rasterize(String uri, int width, int height, boolean round)
    {
        Bitmap source = _Resolver.resolveBitmap(uri);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();

        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);

        // For round images, a clamped shader scaled so the source spans width by height paints a
        // circle of radius width/2 centred in the bitmap. With width 200 and height 100, the
        // circle has radius 100 at (100, 50), so its top and bottom are cut off by the bitmap
        // edges.
        if (round)
        {
            BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix matrix = new Matrix();
            matrix.setScale(1f * width / source.getWidth(), 1f * height / source.getHeight());
            shader.setLocalMatrix(matrix);
            paint.setShader(shader);
            float halfWidth = width / 2f;
            float halfHeight = height / 2f;
            canvas.drawCircle(halfWidth, halfHeight, halfWidth, paint);
        }
        else
        {
            // Otherwise the whole source is stretched onto the full target rectangle, with
            // filtering for smoother scaling.
            canvas.drawBitmap(source, null, new Rect(0, 0, width, height), paint);
        }

        // The decoded source is recycled once drawn; only the new bitmap is returned.
        source.recycle();

        return bitmap;
    }

    private Bitmap rasterizeBitmap(BitmapSprite sprite)
    {
        return rasterize(sprite.src, sprite.width, sprite.height, sprite.round);
    }

    private Bitmap rasterizeTextBox(TextBoxSprite sprite)
    {
        configureLayout(_TextBox, sprite);
        _TextBox.layout();

        return getImageAligned(_TextBox, sprite.width, sprite.height);
    }

    private Bitmap rasterizeTextLine(TextLineSprite sprite)
    {
        configureLayout(_TextLine, sprite);
        _TextLine.layout();

        return getImageAligned(_TextLine, sprite.width, sprite.height);
    }

    @Override
    public Bitmap resolveBitmap(Uri uri)
    {
        // URIs with any other scheme are not handled here and yield null.
        if (!"sprite".equals(uri.getScheme())) return null;

        Sprite sprite = SpriteUriCodec.decode(uri);

        // The casts depend on each kind value being carried by the matching sprite subclass; any
        // other kind falls through to null.
        switch (sprite.kind)
        {
            case BITMAP: return rasterizeBitmap((BitmapSprite) sprite);
            case TEXT_BOX: return rasterizeTextBox((TextBoxSprite) sprite);
            case TEXT_LINE: return rasterizeTextLine((TextLineSprite) sprite);
        }

        return null;
    }
}
