/*
 * Packs the outcome of an edit session into an Android Bundle and reads it back through typed
 * getters and setters, each keyed by one of the XTRA_ strings. A producer starts from the empty
 * constructor, copies asset choices from a Project with fromProject, sets the export path,
 * thumbnails, timings and timestamp, then passes on get(). A consumer rebuilds it from the
 * returned Intent under RESULT_KEY. Asset choices are stored as int arrays of asset ids, or as
 * null when none was used.
 */
package com.duanqu.qupai.editor;

import android.content.Intent;
import android.os.Bundle;

import com.duanqu.qupai.asset.AssetID;
import com.duanqu.qupai.project.DIYOverlayDescriptor;
import com.duanqu.qupai.project.Project;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public  final class EditorResult {

    public static final String XTRA_DURATION = "duration";

    public static final String XTRA_PATH = "path";

    public static final String XTRA_THUMBNAIL = "thumbnail";


    public static final String XTRA_THUMBNAIL_WITHOUT_ANIMATION = "thumbnail_without_animation";

    public static final String XTRA_TIMESTAMP = "timestamp";

    /**
     * The whole bundle travels as an Intent extra under this key, and the Intent constructor reads
     * it back from here.
     */
    public static final String RESULT_KEY = "qupai.edit.result";

    private static final String XTRA_CONTENT_TYPE               = "content_type";

    private static final String XTRA_RENDER_TIME                = "render_time";

    private static final String XTRA_MV_LIST                    = "mv_list";

    private static final String XTRA_MUSIC_LIST                 = "music_list";

    private static final String XTRA_COLOR_EFFECT_LIST          = "color_effect_list";

    private static final String XTRA_PASTER_LIST					= "paster_list";
    private static final String XTRA_FONT_LIST					= "font_list";

    /**
     * The only store: every setter writes here and get() returns this same object, so later writes
     * are visible to whoever already holds it.
     */
    private final Bundle _Bundle;

    public EditorResult(Bundle bundle) {
        _Bundle = bundle;
    }


    public EditorResult(Intent data) {
        _Bundle = data.getBundleExtra(RESULT_KEY);
    }

    public EditorResult() {
        _Bundle = new Bundle();
    }

    /**
     * Copies the resolved MV, resolved audio mix, color effect and overlays into the list keys.
     * The music is kept only when it passes setUsedMusic's type check.
     */
    public void fromProject(Project proj) {
        setUsedMV(proj.getResolvedMV());
        setUsedMusic(proj.getResolvedAudioMix());
        setUsedColorEffect(proj.getColorEffect());
        setUsedPaster(proj.getDIYOverlays());
    }

    public Bundle get() {
        return _Bundle;
    }

    public int getContentType() {
        return _Bundle.getInt(XTRA_CONTENT_TYPE);
    }

    /** 时长，单位是纳秒 */
    public long getDuration() {
        return _Bundle.getLong(XTRA_DURATION);
    }

    /** 输出文件的磁盘路径 */
    public String getPath() {
        return _Bundle.getString(XTRA_PATH);
    }

    /** 渲染视频的耗时，单位是纳秒 */
    public long getRenderTimeNano() {
        // An explicit default of 0 is given. The other numeric getters rely on Bundle's own 0 for
        // a missing key.
        return _Bundle.getLong(XTRA_RENDER_TIME, 0);
    }

    /** 输出文件的预览图路径 */
    public String[] getThumbnail() {
        return _Bundle.getStringArray(XTRA_THUMBNAIL);
    }

    /** 毫秒时间戳 */
    public long getTimestamp() {
        return _Bundle.getLong(XTRA_TIMESTAMP);
    }

    /** 获取本次编辑所使用的色彩效果列表 */
    public int[] getUsedColorEffectList() {
        return _Bundle.getIntArray(XTRA_COLOR_EFFECT_LIST);
    }

    /** 获取本次编辑所使用的MV列表 */
    public int[] getUsedMVList() {
        return _Bundle.getIntArray(XTRA_MV_LIST);
    }

    /** 获取本次预览所使用的音乐列表 */
    public int[] getUsedMusicList() {
        return _Bundle.getIntArray(XTRA_MUSIC_LIST);
    }


    /** 获取本次编辑所使用的贴纸列表 */
    public int[] getUsedPasterList() {
        return _Bundle.getIntArray(XTRA_PASTER_LIST);
    }


    /** 获取本次编辑所使用的字体列表 */
    public int[] getUsedFontList() {
        return _Bundle.getIntArray(XTRA_FONT_LIST);
    }

    /** 判断本次编辑结果，是否使用了MV */
    public boolean isWithMV() {
        // True only for a non-null, non-empty array. setUsedMV writes either null or a single
        // element, so this amounts to whether an MV id was stored.
        final int[] list = getUsedMVList();
        return null != list && 0 < list.length;
    }

    public void setContentType(int value) {
        _Bundle.putInt(XTRA_CONTENT_TYPE, value);
    }

    /**
     * Only the nanosecond value is stored, and getDuration returns it unchanged.
     */
    public void setDurationNano(long timestampNano) {
        long timestampSec = TimeUnit.NANOSECONDS.toSeconds(timestampNano);
        _Bundle.putLong(XTRA_DURATION, timestampNano);
    }

    public void setExportPath(String path) {
        _Bundle.putString(XTRA_PATH, path);
    }

    public void setExportThumbnail(String[] thumbnail) {
        _Bundle.putStringArray(XTRA_THUMBNAIL, thumbnail);
    }


    public void setExportThumbnailWithoutAnimation(String[] thumbnail){
        _Bundle.putStringArray(XTRA_THUMBNAIL_WITHOUT_ANIMATION,thumbnail);
    }

    public void setRenderTimeNano(long timestampNano) {
        _Bundle.putLong(XTRA_RENDER_TIME, timestampNano);
    }

    public void setTimestamp() {
        setTimestamp(System.currentTimeMillis());
    }

    public void setTimestamp(long timestampMs) {
        _Bundle.putLong(XTRA_TIMESTAMP, timestampMs);
    }

    public void setUsedColorEffect(final AssetID id) {
        // A null id stores null under the key, so getUsedColorEffectList then returns null rather
        // than an empty array.
        int[] list = id == null ? null : new int[]{id.id};
        _Bundle.putIntArray(XTRA_COLOR_EFFECT_LIST, list);
    }
    public void setUsedMV(final AssetID id) {
        int[] list = id == null ? null : new int[]{id.id};
        _Bundle.putIntArray(XTRA_MV_LIST, list);
    }

    public void setUsedMusic(final AssetID id) {
        // only audio assets (type 1) are reported as music
        int[] list = id == null ? null : (id.type == 1 ? new int[]{id.id} : null);
        _Bundle.putIntArray(XTRA_MUSIC_LIST, list);
    }


    /**
     * One pass builds two results: one paster entry per descriptor in list order, and font ids
     * only where fontId is not -1. Example: {id 7, font -1}, {text only, font 4}, {id 9, font 5}
     * give paster [7, 1, 9] and fonts [4, 5]. A null or empty list stores null under both keys.
     */
    public void setUsedPaster(List<DIYOverlayDescriptor> descriptors) {
        int[] list = null;
        List<Integer> fontList = null;
        if(null != descriptors && 0 != descriptors.size()) {

            list = new int[descriptors.size()];
            fontList = new ArrayList<>();
        }
        if(null != list) {
            for (int i = 0; i < descriptors.size(); ++i) {
                DIYOverlayDescriptor desc = descriptors.get(i);
                // Text-only overlays are recorded as 1 instead of their own id, and other ids are
                // narrowed with an int cast.
                list[i] = desc.isTextOnly ? 1 : (int)desc.id;

                if(desc.fontId != -1) {
                    fontList.add((int)desc.fontId);
                }
            }
        }
        int[] font = null;
        // If no font ids were collected, null is stored rather than an empty array.
        if(fontList != null && fontList.size() > 0) {
            font = new int[fontList.size()];
            for(int i = 0; i < fontList.size(); ++i){
                font[i] = fontList.get(i);
            }
        }
        _Bundle.putIntArray(XTRA_FONT_LIST,font);
        _Bundle.putIntArray(XTRA_PASTER_LIST, list);
    }
}
