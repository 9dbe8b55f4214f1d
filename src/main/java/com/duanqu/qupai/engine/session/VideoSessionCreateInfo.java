/*
 * Holds the settings for one video session. They are filled in through the chained Builder and
 * copied field by field into a new instance by build(), which then offers only getters. Builder
 * defaults are importer and editor on, a minimum of 2 and a limit of 8 for output duration, a
 * 480x480 video, the back camera, beauty progress 80 with both beauty flags off, and ten
 * thumbnails. The object travels as a Serializable Intent extra, so everything it holds, including
 * its export options, must stay Serializable.
 */
package com.duanqu.qupai.engine.session;

import android.hardware.Camera;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public final class VideoSessionCreateInfo implements Serializable {


    /**
     * These are the values for the watermark position; the Builder's field starts at 0, the
     * right-bottom value.
     */
    public static final int WATER_MARK_POSITION_RIGHT_BOTTOM = 0;
    public static final int WATER_MARK_POSITION_RIGHT_TOP = 1;

    private final boolean _HasImporter;

    private final boolean _HasEditorPage;

    private final boolean _TimelineTimeIndicator;

    /**
     * Fixed at 30 for every instance; no Builder setting changes it.
     */
    private final int _OutputVideoFramerate = 30;

    /**
     * Maps a gallery directory name to the maxCount given with it to addGalleryDirName.
     */
    private final HashMap<String, Integer> _GalleryDirNameMap;

    private final int _CameraFacing;

    private final int _BeautyProgress;

    private final boolean _BeautySkinOn;

    private final boolean _BeautySkinViewOn;

    /**
     * Stored as a double while the Builder keeps a float, so a limit of 8.1f reads back as
     * 8.100000381469727.
     */
    private final double _OutputDurationLimit;

    private final double _OutputDurationMin;

    private final int _VideoWidth;

    private final int _VideoHeight;

    private final String _WaterMarkPath;

    private final int _WaterMarkPosition;

    private final MovieExportOptions _MovieExportOptions;

    private float _CaptureHeight;

    private final boolean _flashLight;

    private final ThumbnailExportOptions _ThumbnailExportOptions;

    public boolean getTimelineTimeIndicator() {
        return _TimelineTimeIndicator;
    }

    /**
     * Every instance returns the same value, 3, from the static constant below; no Builder setting
     * affects it.
     */
    public float getCameraZoomLevelMax() {
        return kCameraZoomLevelMax;
    }

    private static final float kCameraZoomLevelMax = 3f;

    protected VideoSessionCreateInfo(Builder builder) {
        _HasImporter = builder._HasImporter;
        _HasEditorPage = builder._HasEditorPage;
        _OutputDurationLimit = builder._OutputDurationLimit;
        _OutputDurationMin = builder._OutputDurationMin;
        // This is a fresh copy, so gallery names added to the Builder afterwards do not change
        // this instance.
        _GalleryDirNameMap = new HashMap<>();
        _GalleryDirNameMap.putAll(builder._GalleryDirNameMap);

        _WaterMarkPath = builder._WaterMarkPath;

        _WaterMarkPosition = builder._WaterMarkPosition;

        _CameraFacing = builder._CameraFacing;
        _BeautyProgress = builder._BeautyProgress;

        _BeautySkinOn = builder._BeautySkinOn;
        _VideoWidth = builder._VideoWidth;
        _VideoHeight = builder._VideoHeight;
        // Stored by reference, unlike the gallery map, and null when the Builder was never given
        // export options.
        _MovieExportOptions = builder._MovieExportOptions;
        _CaptureHeight= builder._CaptureHeight;
        _flashLight = builder._flashLight;
        _BeautySkinViewOn = builder._BeautySkinViewOn;
        _TimelineTimeIndicator = builder._TimelineTimeIndicator;

        _ThumbnailExportOptions = builder._ThumbnailExportOptions;
    }

    public final double getOutputDurationMin() {
        return _OutputDurationMin;
    }

    public final double getOutputDurationLimit() {
        return _OutputDurationLimit;
    }

    public final int getOutputVideoFramerate() {
        return _OutputVideoFramerate;
    }

    /**
     * Returns the internal map, so edits by callers change this instance.
     */
    public final Map<String, Integer> getGalleryDirNameMap() {
        return _GalleryDirNameMap;
    }

    public int getCameraFacing() {
        return _CameraFacing;
    }


    public int getBeautyProgress() {
        return _BeautyProgress;

    }

    public boolean getBeautySkinOn() {
        return _BeautySkinOn;
    }

    public boolean getBeautySkinViewOn() {
        return _BeautySkinViewOn;
    }

    public int getVideoWidth() {
        return _VideoWidth;
    }

    public int getVideoHeight() {
        return _VideoHeight;
    }

    public String getWaterMarkPath() {
        return _WaterMarkPath;
    }

    public int getWaterMarkPosition() {
        return _WaterMarkPosition;
    }

    public float getCaptureHeight() {
        return _CaptureHeight;
    }


    public boolean getFlashLight(){
        return _flashLight;
    }

    public MovieExportOptions getMovieExportOptions() {
        return _MovieExportOptions;
    }

    public final boolean hasEditorPage() {
        return _HasEditorPage;
    }

    public boolean hasImporter() {
        return _HasImporter;
    }

    public ThumbnailExportOptions getThumbnailExportOptions() {
        return _ThumbnailExportOptions;
    }

    public final static class Builder {

        boolean _HasImporter = true;

        /**
         * 2f widened to double gives exactly 2.0.
         */
        double _OutputDurationMin = 2f;

        float _OutputDurationLimit = 8f;

        HashMap<String, Integer> _GalleryDirNameMap = new HashMap<>();

        boolean _HasEditorPage = true;

        int _CameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;

        int _BeautyProgress = 80;

        boolean _BeautySkinViewOn = false;

        boolean _BeautySkinOn = false;

        boolean _TimelineTimeIndicator = false;


        int _VideoWidth = 480;

        int _VideoHeight = 480;

        String _WaterMarkPath;

        /**
         * With no value set this stays 0, which equals WATER_MARK_POSITION_RIGHT_BOTTOM.
         */
        int _WaterMarkPosition;

        MovieExportOptions _MovieExportOptions;

        boolean _flashLight;

        /**
         * Defaults to 0 when setCaptureHeight is never called.
         */
        float _CaptureHeight;

        /**
         * Built once per Builder through ThumbnailExportOptions.Builder, so the default holds a
         * count of 10.
         */
        ThumbnailExportOptions _ThumbnailExportOptions = new ThumbnailExportOptions.Builder().get();

        private Builder setWaterMarkPath(String waterMarkPath) {
            _WaterMarkPath = waterMarkPath;
            return this;
        }

        private Builder setWaterMarkPosition(int position){
            _WaterMarkPosition = position;
            return this;
        }

        /**
         * 是否有导入功能.
         *
         * @param hasImporter 是否有导入功能
         */
        public Builder setHasImporter(boolean hasImporter) {
            this._HasImporter = hasImporter;

            return this;
        }

        /**
         * 最短输出视频时长
         *
         * @param outputDurationMin 最短时长
         */
        public Builder setOutputDurationMin(double outputDurationMin) {
            this._OutputDurationMin = outputDurationMin;
            return this;
        }

        /**
         * 最大输出视频时长
         *
         * @param outputDurationLimit 最大时长
         */
        public Builder setOutputDurationLimit(float outputDurationLimit) {
            this._OutputDurationLimit = outputDurationLimit;
            return this;
        }

        /**
         * Adding a name that already exists overwrites its count, e.g. adding "Camera" with 50 and
         * then with 100 leaves 100.
         */
        public Builder addGalleryDirName(String name, int maxCount) {
            _GalleryDirNameMap.put(name, maxCount);
            return this;
        }

        public Builder setHasEditorPage(boolean hasEditorPage) {
            this._HasEditorPage = hasEditorPage;
            return this;
        }

        /**
         * @param cameraFacing {@link Camera.CameraInfo#CAMERA_FACING_BACK}
         */
        public Builder setCameraFacing(int cameraFacing) {
            this._CameraFacing = cameraFacing;

            return this;
        }


        /**
         * 美颜的初始值
         *
         * @param progress 美颜的初始值
         */
        public Builder setBeautyProgress(int progress) {
            this._BeautyProgress = progress;

            return this;
        }

        /**
         * 默认美颜开启
         *
         * @param on 美颜默认开启/关闭
         */
        public Builder setBeautySkinOn(boolean on) {
            this._BeautySkinOn = on;

            return this;
        }

        public Builder setBeautySkinViewOn(boolean flag) {
            this._BeautySkinViewOn = flag;

            return this;
        }

        /**
         * Sets both dimensions together without checking size or aspect ratio.
         */
        public Builder setVideoSize(int w, int h) {
            this._VideoWidth = w;
            this._VideoHeight = h;

            return this;
        }

        public Builder setMovieExportOptions(MovieExportOptions options) {
            this._MovieExportOptions = options;
            return this;
        }

        public Builder setFlashLightOn(boolean flag) {
            this._flashLight = flag;
            return this;
        }

        public Builder setCaptureHeight(float captureHeight) {
            _CaptureHeight= captureHeight;
            return this;
        }

        public Builder setTimelineTimeIndicator(boolean t) {
            this._TimelineTimeIndicator = t;

            return this;
        }

        /**
         * Takes a snapshot of the current Builder state, so one Builder can produce several
         * instances, and later setter calls only affect instances built afterwards.
         */
        public VideoSessionCreateInfo build() {
            return new VideoSessionCreateInfo(this);
        }

        /**
         * Passing null replaces the default ten-thumbnail options with null.
         */
        public Builder setThumbnailExportOptions(ThumbnailExportOptions options) {
            this._ThumbnailExportOptions = options;
            return this;
        }

    }
}
