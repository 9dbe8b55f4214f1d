/*
 * Holds export settings: a file format name plus two string maps, one of muxer options and one of
 * video-encoder options. They are collected through the chained Builder and handed over when
 * build() runs. The Builder's typed setters are shorthands that store fixed keys such as maxrate,
 * crf or preset in the encoder map, turning int values into decimal strings first.
 */
package com.duanqu.qupai.engine.session;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public final class MovieExportOptions implements Serializable {

    private final String _FileFormat;
    private final Map<String, String> _MuxerOptions;
    private final Map<String, String> _VideoEncoderOptions;

    /**
     * Copies both maps, so Builder calls made after build() do not reach an instance already
     * built; the format string is shared as is.
     */
    protected MovieExportOptions(Builder builder) {
        _VideoEncoderOptions = new HashMap<String, String>(builder._VideoEncoderOptions);
        _MuxerOptions = new HashMap<String, String>(builder._MuxerOptions);
        _FileFormat = builder._FileFormat;
    }

    public String getFileFormat() {
        return _FileFormat;
    }

    /**
     * Returns the internal map itself, so changes made by callers show up in this instance.
     */
    public Map<String, String> getMuxerOptions() {
        return _MuxerOptions;
    }

    public Map<String, String> getVideoEncoderOptions() {
        return _VideoEncoderOptions;
    }

    public final static class Builder {

        private final HashMap<String, String> _VideoEncoderOptions = new HashMap<String, String>();
        final HashMap<String, String> _MuxerOptions;
        String _FileFormat;

        public Builder() {
            _MuxerOptions = new HashMap<String, String>();
        }

        public MovieExportOptions build() {
            return new MovieExportOptions(this);
        }

        /**
         * Converts with Integer.toString, e.g. 25 becomes "25", so every stored value is a string.
         */
        public Builder configureMuxer(String key, int value) {
            return configureMuxer(key, Integer.toString(value));
        }

        /**
         * A repeated key replaces the earlier value.
         */
        public Builder configureMuxer(String key, String value) {
            _MuxerOptions.put(key, value);
            return this;
        }

        public Builder configureVideoEncoder(String key, int value) {
            return configureVideoEncoder(key, Integer.toString(value));
        }

        public Builder configureVideoEncoder(String key, String value) {
            _VideoEncoderOptions.put(key, value);
            return this;
        }

        /**
         * 视频输出格式描述符, 如:mp4, matroska, flv
         * @param fileFormat
         */
        public Builder setFileFormat(String fileFormat) {
            // Stays null unless set, and build() does not check it.
            _FileFormat = fileFormat;
            return this;
        }

        /**
         * 视频编码Level
         *
         * @param level 视频编码的Level.
         */
        public Builder setOutputVideoLevel(int level) {
            return configureVideoEncoder("level", level);
        }

        /**
         * 视频编码优化目的
         *
         * @param tune 视频编码的优化目的.
         */
        public Builder setOutputVideoTune(String tune) {
            return configureVideoEncoder("tune", tune);
        }

        /**
         * 设置视频编码的最大码率
         *
         * @param bitrate 视频编码的最大码率.
         */
        public Builder setVideoBitrate(int bitrate) {
            // For example, setVideoBitrate(2000000) stores maxrate mapped to "2000000" in the
            // encoder map.
            return configureVideoEncoder("maxrate", bitrate);
        }

        /**
         * 视频编码预配置模式
         *
         * @param preset 视频编码预配置模式.
         */
        public Builder setVideoPreset(String preset) {
            return configureVideoEncoder("preset", preset);
        }

        /**
         * 视频编码Profile
         *
         * @param profile 视频编码Profile.
         */
        public Builder setVideoProfile(String profile) {
            return configureVideoEncoder("profile", profile);
        }

        /**
         * 输出视频编码CRF质量模式
         *
         * @param crf crf视频质量模式
         */
        public Builder setVideoRateCRF(int crf) {
            return configureVideoEncoder("crf", crf);
        }
    }
}
