/*
 * Describes one overlay (a sticker from a uri or a text marker) shown between the start and end
 * times, with its colour, font, face id, mirroring and several Android Matrix transforms for
 * placement, dragging and dotted-line tracking. It extends Text and reuses its text, textColor,
 * fontId and textAlignment fields. Jackson builds it through the annotated constructor and then
 * fills the other annotated fields; auto-detection is off, so unannotated members are never mapped
 * and unknown JSON keys are ignored.
 */
package com.duanqu.qupai.project;

import android.graphics.Matrix;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class DIYOverlayDescriptor extends Text {

    @JsonProperty
    public String uri;
    @JsonProperty
    public long start;
    @JsonProperty
    public long end;
    @JsonProperty
    public boolean mirror;
    @JsonProperty
    /**
     * marker标识
     */
    public boolean isTextOnly;
    @JsonProperty
    public int faceId;
    @JsonProperty

    public Matrix transform;

    /**
     * 展示点画虚线最小距离
     */
    @JsonProperty
    public float showDotteWhenArrivedMin;

    /**
     * 点画虚线transform
     */
    @JsonProperty
    public Matrix dotteMatrix;

    /**
     * 拖拽后matrix
     **/
    @JsonProperty
    public Matrix dragTransform;

    /**
     * 每次目标移动后最新的两点之间的transform
     */
    @JsonProperty
    public Matrix transformFromFinger;

    @JsonProperty
    public long id;

    @JsonProperty
    public long timeStamp;

    @JsonProperty
    // 是否是被跟踪、移动的对象
    public boolean isTrack;

    /**
     * Jackson uses this as its creator, binding each named JSON key to a parameter; absent keys
     * arrive as null, 0 or false.
     */
    public DIYOverlayDescriptor(@JsonProperty("uri") String uri,
                                @JsonProperty("transform") Matrix matrix,
                                @JsonProperty("text") String text,
                                @JsonProperty("textColor") int textColor,
                                @JsonProperty("start") long start,
                                @JsonProperty("end") long end,
                                @JsonProperty("fontId") long fontId,
                                @JsonProperty("faceId") int faceId,
                                @JsonProperty("isTextOnly") boolean isTextOnly,
                                @JsonProperty("mirror") boolean mirror) {
        this.uri = uri;
        // The matrix is stored by reference, not copied, so later edits by the caller show through
        // here.
        this.transform = matrix;
        this.start = start;
        this.end = end;
        this.text = text;
        this.textColor = textColor;
        this.mirror = mirror;
        this.isTextOnly = isTextOnly;
        this.fontId = fontId;
        this.faceId = faceId;
        // Alignment is always set to 1 here, whatever the input held.
        textAlignment = 1;
    }
}
