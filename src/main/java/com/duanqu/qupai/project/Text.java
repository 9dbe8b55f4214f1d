package com.duanqu.qupai.project;

import android.text.Layout;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Text of a caption or sticker: content, font (-1 = default), colours and alignment
 * (0 normal, 1 centre, 2 opposite).
 */
public class Text {

    @JsonProperty
    public String text;
    @JsonProperty
    public long fontId = -1;
    @JsonProperty
    public int textColor;
    @JsonProperty
    public int textStrokeColor;
    @JsonProperty
    public int textAlignment;

    public Layout.Alignment getTextAlignment() {
        switch (textAlignment) {
            case 1: return Layout.Alignment.ALIGN_CENTER;
            case 2: return Layout.Alignment.ALIGN_OPPOSITE;
            default: return Layout.Alignment.ALIGN_NORMAL;
        }
    }
}
