/*
 * Draws text laid out in a fixed width-by-height layout space, scales it onto its bounds and
 * centres it vertically, with an optional outline pass under an optional fill pass. Subclasses
 * supply layout() and can build it with the makeLayout helpers, which set the shared paint's text
 * size and create a StaticLayout. The built layout is cached until text, size, spacing, typeface,
 * paint or bounds change, and draw rebuilds it lazily. Colours are applied only at draw time, so
 * setting them just invalidates the drawable.
 */
package com.duanqu.qupai.stage.android;

import android.annotation.TargetApi;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.widget.TextView;

/**
 * Drawable that renders text with an optional stroke outline and an optional fill.
 * Subclasses decide how the text is laid out.
 */
public abstract class OutlineTextDrawable extends Drawable
{
    protected final TextPaint _TextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * _Width and _Height are the layout-space size: text wraps at _Width, and draw scales this box
     * to the bounds.
     */
    protected int _Width;
    protected int _Height;
    public Layout.Alignment _Alignment = Layout.Alignment.ALIGN_CENTER;
    protected CharSequence _Text = "";
    protected float _LineSpacingAdd = 0;
    protected float _LineSpacingMultiplier = 1;
    protected boolean _IncludeFontPadding = true;
    /**
     * Cached layout; null means draw must call layout() again.
     */
    private StaticLayout _Layout;
    private int _FillColor;
    private int _StrokeColor;
    private float _StrokeWidth = 0;

    /**
     * On API 19 only, text sizes above 256 get a fifth of the stroke width (10 becomes 2).
     * Otherwise the stored width is used as is.
     */
    private void applyStrokeWidth()
    {
        if (Build.VERSION.SDK_INT == 19)
        {
            float strokeWidth;
            if(_TextPaint.getTextSize() <= 256.f)
            {
                strokeWidth = _StrokeWidth;
            }
            else
            {
                strokeWidth = _StrokeWidth/5.f;
            }
            _TextPaint.setStrokeWidth(strokeWidth);
        }
        else
        {
            _TextPaint.setStrokeWidth(_StrokeWidth);
        }
        invalidateSelf();
    }

    public void setAlignment(Layout.Alignment alignment)
    {
        _Alignment = alignment;
    }

    /**
     * Alpha and colour filters are ignored; only the stroke and fill colours affect output.
     */
    @Override
    public void setAlpha(int alpha)
    {

    }

    @Override
    public void setColorFilter(ColorFilter cf)
    {

    }

    @Override
    public int getOpacity()
    {
        // Pixels around the glyphs stay transparent, so the result is never opaque.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void draw(Canvas canvas)
    {
        if (_Layout == null)
        {
            _Layout = layout();
            // layout() changes the paint's text size through makeLayout, so the size-dependent API
            // 19 stroke rule is applied again afterwards.
            applyStrokeWidth();
        }

        canvas.save();

        Rect bounds = getBounds();
        canvas.translate(bounds.left, bounds.top);
        // Maps the _Width by _Height layout space onto the bounds; for example, layout width 300
        // drawn into bounds 600 wide is doubled horizontally.
        canvas.scale(1f * bounds.width() / _Width, 1f * bounds.height() / _Height);
        // Centres the text block vertically in layout space: with _Height 200 and a layout 120
        // tall, the text shifts down by 40.
        canvas.translate(0f, (_Height - _Layout.getHeight()) / 2);

        // This is the paint the layout was built with, so changing its colour and style here
        // changes what each following layout draw renders.
        TextPaint paint = _Layout.getPaint();

        // The outline is drawn first with FILL_AND_STROKE and the fill drawn over it, so only the
        // outer part of the stroke stays visible. A transparent colour skips its pass.
        if (_StrokeColor != Color.TRANSPARENT) {
            paint.setColor(_StrokeColor);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            _Layout.draw(canvas);
        }

        if (_FillColor != Color.TRANSPARENT) {
            paint.setColor(_FillColor);
            paint.setStyle(Paint.Style.FILL);
            _Layout.draw(canvas);
        }

        canvas.restore();
    }

    /**
     * Copies spacing and font padding from the view, then its paint, so the drawable follows the
     * view's text settings.
     */
    public void setTextView(TextView view)
    {
        setTextView16(view);
        setPaint(view.getPaint());
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setTextView16(TextView view)
    {
        // Below API 16 the view's spacing and padding getters are unavailable, so fixed values are
        // used: no font padding, no extra spacing and a multiplier of 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            setIncludeFontPadding(view.getIncludeFontPadding());
            setLineSpacing(view.getLineSpacingExtra(), view.getLineSpacingMultiplier());
        }
        else {
            setIncludeFontPadding(false);
            setLineSpacing(0, 1);
        }
    }

    protected abstract StaticLayout layout();

    protected final void invalidateLayout()
    {
        _Layout = null;
        invalidateSelf();
    }

    /**
     * Drawable.setBounds calls this only when the rectangle changes, so a new size forces a fresh
     * layout on the next draw.
     */
    @Override
    protected void onBoundsChange(Rect bounds)
    {
        super.onBoundsChange(bounds);
        _Layout = null;
    }

    @Override
    public int getIntrinsicHeight()
    {
        return _Height;
    }

    @Override
    public int getIntrinsicWidth()
    {
        return _Width;
    }

    public TextPaint getPaint()
    {
        return _TextPaint;
    }

    public void setPaint(TextPaint paint)
    {
        // Fields are copied into the owned paint, so the caller's paint object is not kept.
        _TextPaint.set(paint);
        invalidateLayout();
    }

    public void setFakeBoldText(boolean flag)
    {
        _TextPaint.setFakeBoldText(flag);
    }

    public void setIncludeFontPadding(boolean include)
    {
        _IncludeFontPadding = include;
        invalidateLayout();
    }

    public void setLineSpacing(float add, float multiplier)
    {
        _LineSpacingAdd = add;
        _LineSpacingMultiplier = multiplier;
        invalidateLayout();
    }

    public void setSize(int width, int height)
    {
        _Width = width;
        _Height = height;
        invalidateLayout();
    }

    public void setStrokeCap(Paint.Cap cap)
    {
        _TextPaint.setStrokeCap(cap);
    }

    /**
     * Colours are read only in draw, so a redraw is enough and the layout is kept.
     */
    public void setStrokeColor(int color)
    {
        _StrokeColor = color;
        invalidateSelf();
    }

    public void setStrokeJoin(Paint.Join join)
    {
        _TextPaint.setStrokeJoin(join);
    }

    public float getTextSize()
    {
        return _TextPaint.getTextSize();
    }

    public void setText(CharSequence text)
    {
        _Text = text;
        invalidateLayout();
    }

    public void setTypeface(Typeface typeface)
    {
        _TextPaint.setTypeface(typeface);
        invalidateLayout();
    }

    public void setFillColor(int color)
    {
        _FillColor = color;
        invalidateSelf();
    }

    public void setStrokeWidth(float width)
    {
        _StrokeWidth = width;
        applyStrokeWidth();
    }

    public float getStrokeWidth()
    {
        return _StrokeWidth;
    }

    /**
     * Each makeLayout overload sets the shared paint's text size before building, so the paint
     * keeps the size of the last layout made. The width defaults to _Width.
     */
    protected StaticLayout makeLayout(float textSize)
    {
        _TextPaint.setTextSize(textSize);
        return new StaticLayout(_Text, _TextPaint, _Width, _Alignment, _LineSpacingMultiplier, _LineSpacingAdd, _IncludeFontPadding);
    }

    protected StaticLayout makeLayout(CharSequence text, float textSize)
    {
        _TextPaint.setTextSize(textSize);
        return new StaticLayout(text, _TextPaint, _Width, _Alignment, _LineSpacingMultiplier, _LineSpacingAdd, _IncludeFontPadding);
    }

    protected StaticLayout makeLayout(float textSize, int width)
    {
        _TextPaint.setTextSize(textSize);
        return new StaticLayout(_Text, _TextPaint, width, _Alignment, _LineSpacingMultiplier, _LineSpacingAdd, _IncludeFontPadding);
    }
}
