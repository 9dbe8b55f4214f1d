/*
 * Typed key-value store for runtime call settings, layered over one RtcParameters instance that
 * holds values under each key's string name. Each Key pairs a name with a value class and reads
 * its writable and runtime flags from RtcParameters when constructed, so the public constants
 * resolve those flags while this class initializes. The getters and setters turn a Key into its
 * name and delegate to the shared mRawParams field, and the typed variants go through the generic
 * get and set. setRequestKey and setRequestKeys mark names on the same instance and return this so
 * calls can be chained.
 */
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nrtc.base.annotation.FloatRange;
import com.netease.nrtc.base.annotation.IntDef;
import com.netease.nrtc.base.annotation.Runtime;
import com.netease.nrtc.base.annotation.StringDef;
import com.netease.nrtc.base.annotation.Writable;
import com.netease.nrtc.engine.rawapi.RtcKey;
import com.netease.nrtc.engine.rawapi.RtcParameters;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * 运行时参数集合
 */
public class AVChatParameters {


    /**
     * 解码方式
     * <p>Key类型 String</p>
     */
    @StringDef({"media_codec_auto", "media_codec_hardware", "media_codec_software"})
    @Runtime
    @Writable
    public static final Key<String> KEY_VIDEO_DECODER_MODE = new Key<>("key_video_decoder_mode", String.class);

    /**
     * 编码方式
     * <p>Key类型 String</p>
     */
    @StringDef({"media_codec_auto", "media_codec_hardware", "media_codec_software"})
    @Writable
    @Runtime
    public static final Key<String> KEY_VIDEO_ENCODER_MODE = new Key<>("key_video_encoder_mode", String.class);

    /**
     * 编码方式（硬件）
     * <p>Key类型 Boolean</p>
     * <p>只读，true-支持硬件编码，false-不支持硬件编码</p>
     */
    @Runtime
    public static final Key<Boolean> KEY_VIDEO_SUPPORTED_HW_ENCODER = new Key<>("key_video_supported_hw_encoder", Boolean.class);

    /**
     * 解码方式（硬件）
     * <p>Key类型 Boolean</p>
     * <p>只读，true-支持硬件解码，false-不支持硬件解码</p>
     */
    @Runtime
    public static final Key<Boolean> KEY_VIDEO_SUPPORTED_HW_DECODER = new Key<>("key_video_supported_hw_decoder", Boolean.class);


    /**
     * 降噪，SDK内置降噪系统的开关
     * <p>Key类型 String</p>
     */
    @StringDef({"audio_effect_mode_disable", "audio_effect_mode_platform_builtin_priority",
            "audio_effect_mode_sdk_builtin_priority"})
    @Writable
    public static final Key<String> KEY_AUDIO_EFFECT_NOISE_SUPPRESSOR = new Key<>("key_audio_effect_noise_suppressor", String.class);

    /**
     * 自动增益
     * <p>Key类型 String</p>
     */
    @StringDef({"audio_effect_mode_disable", "audio_effect_mode_platform_builtin_priority",
            "audio_effect_mode_sdk_builtin_priority"})
    @Writable
    public static final Key<String> KEY_AUDIO_EFFECT_AUTOMATIC_GAIN_CONTROL = new Key<>("key_audio_effect_automatic_gain_control", String.class);

    /**
     * 消除回声
     * <p>Key类型 String</p>
     */
    @StringDef({"audio_effect_mode_disable", "audio_effect_mode_platform_builtin_priority",
            "audio_effect_mode_sdk_builtin_priority"})
    @Writable
    public static final Key<String> KEY_AUDIO_EFFECT_ACOUSTIC_ECHO_CANCELER = new Key<>("key_audio_effect_acoustic_echo_canceler", String.class);


    /**
     * 是否需要开启接近传感器(听筒/扬声器切换功能)
     * Key类型 Boolean
     * 不可连麦中修改
     */
    @Writable
    public static final Key<Boolean> KEY_AUDIO_CALL_PROXIMITY = new Key<>("key_audio_call_proximity", Boolean.class);

    /**
     * 视频分辨率
     * <p>Key类型 Integer</p>
     */
    @Runtime
    @Writable
    @IntDef({1, 2, 3, 4, 6, 5, 0})
    public static final Key<Integer> KEY_VIDEO_QUALITY = new Key<>("key_video_quality", Integer.class);

    /**
     * 摄像头角度
     * Key类型 Integer
     */
    @Runtime
    @Writable
    @IntDef({0, 2, 3, 1})
    public static final Key<Integer> KEY_VIDEO_CAPTURE_ORIENTATION = new Key<>("key_video_capture_orientation", Integer.class);

    /**
     * 将视频数据进行镜像
     *
     * <p>Key类型 Boolean</p>
     */
    @Runtime
    @Writable
    public static final Key<Boolean> KEY_VIDEO_TRANSPORT_MIRROR = new Key<>("key_video_transport_mirror", Boolean.class);

    /**
     * 将本地视频预览和设置的视频旋转方向的一致，默认的逻辑是本地预览和远端看到的视频方向不一致
     *
     * <p>Key类型 Boolean</p>
     */
    @Runtime
    @Writable
    public static final Key<Boolean> KEY_VIDEO_ROTATE_IN_RENDING = new Key<>("key_video_rotate_in_rending", Boolean.class);

    /**
     * 一直使用前置摄像头
     *
     * <p>Key类型 Boolean</p>
     * 不可连麦中修改，如需修改可先关闭本地视频，设置完毕后再打开
     */
    @Writable
    public static final Key<Boolean> KEY_VIDEO_DEFAULT_FRONT_CAMERA = new Key<>("key_video_default_front_camera", Boolean.class);

    /**
     * 多人连麦用户角色
     *
     * <p>Key类型 Integer</p>
     */
    @IntDef({1, 0})
    @Runtime
    @Writable
    public static final Key<Integer> KEY_SESSION_MULTI_MODE_USER_ROLE = new Key<>("key_session_multi_mode_user_role", Integer.class);

    /**
     * 是否使用SDK内部fps统计
     *
     * <p>Key类型 Boolean</p>
     */
    @Writable
    @Runtime
    public static final Key<Boolean> KEY_VIDEO_FPS_REPORTED = new Key<>("key_video_fps_reported", Boolean.class);

    /**
     * 设置最大的编码码率
     *
     * <p>Key类型 Integer</p>
     */
    @Writable
    @Runtime
    public static final Key<Integer> KEY_VIDEO_MAX_BITRATE = new Key<>("key_video_max_bitrate", Integer.class);

    /**
     * 定制帧率
     *
     * <p>Key类型 Integer</p>
     */
    @IntDef({5, 10, 15, 20, 25})
    @Writable
    @Runtime
    public static final Key<Integer> KEY_VIDEO_FRAME_RATE = new Key<>("key_video_frame_rate", Integer.class);

    /**
     * 支持外部导入编码前视频数据
     *
     * <p>Key类型 Boolean</p>
     */
    @Writable
    @Runtime
    public static final Key<Boolean> KEY_VIDEO_FRAME_FILTER = new Key<>("key_video_frame_filter", Boolean.class);

    /**
     * 外部导入编码前视频数据的格式
     *
     * <p>Key类型 Integer</p>
     */
    @IntDef({13, 1})
    @Writable
    @Runtime
    public static final Key<Integer> KEY_VIDEO_FRAME_FILTER_FORMAT = new Key<>("key_video_frame_filter_format", Integer.class);

    /**
     * 支持外部导入编码前音频数据
     *
     * <p>Key类型 Boolean</p>
     */
    @Writable
    @Runtime
    public static final Key<Boolean> KEY_AUDIO_FRAME_FILTER = new Key<>("key_audio_frame_filter", Boolean.class);

    /**
     * 支持外部获取音量并上报给服务器
     *
     * <p>Key类型 Boolean</p>
     */
    @Writable
    @Runtime
    public static final Key<Boolean> KEY_AUDIO_REPORT_SPEAKER = new Key<>("key_audio_report_speaker", Boolean.class);

    /**
     * 高品质音频
     *
     * <p>Key类型 Boolean</p>
     * 不可连麦中修改，如需修改可挂断连麦，设置完毕后再重新连麦
     */
    @Writable
    public static final Key<Boolean> KEY_AUDIO_HIGH_QUALITY = new Key<>("key_audio_high_quality", Boolean.class);

    /**
     * 视频上传，本地视频缩放
     *
     * <p>Key类型 Integer</p>
     */
    @IntDef({0, 4, 2, 1})
    @Runtime
    @Writable
    public static final Key<Integer> KEY_VIDEO_FIXED_CROP_RATIO = new Key<>("key_video_fixed_crop_ratio", Integer.class);

    /**
     * 支持设置本地视频预览镜像
     *
     * <p>Key类型 Boolean</p>
     */
    @Writable
    @Runtime
    public static final Key<Boolean> KEY_VIDEO_LOCAL_PREVIEW_MIRROR = new Key<>("key_video_local_preview_mirror", Boolean.class);

    /**
     * 设置设备默认的视频方向（针对没有重力感应坐标系的方向）
     *
     * <p>Key类型 Integer</p>
     */
    @IntDef({0, 1, 2, 3})
    @Writable
    public static final Key<Integer> KEY_DEVICE_DEFAULT_ROTATION = new Key<>("key_device_default_rotation", Integer.class);

    /**
     * 固定设备方向的偏移量，单位为90°
     *
     * <p>Key类型 Integer</p>
     */
    @IntDef({0, 1, 2, 3})
    @Writable
    public static final Key<Integer> KEY_DEVICE_ROTATION_FIXED_OFFSET = new Key<>("key_device_rotation_fixed_offset", Integer.class);

    /**
     * 音频dtx开启或关闭
     *
     * <p>Key类型 Boolean, true-开启</p>
     * 通话中可生效
     */
    @Runtime
    @Writable
    public static final Key<Boolean> KEY_AUDIO_DTX_ENABLE = new Key<>("key_audio_dtx_enable", Boolean.class);

    /**
     * 调整参与混音的音频文件的播放音量
     *
     * <p>Key类型 Float</p>
     * 取值范围{0.0, 1.0}
     */
    @FloatRange(from = 0.0F, to = 1.0F)
    @Writable
    @Runtime
    public static final Key<Float> KEY_AUDIO_MIXING_STREAM_VOLUME = new Key<>("key_audio_mixing_stream_volume", Float.class);


    /**
     * 设置云上服务器端音频录制（音频转码）开关
     *
     * <p>Key类型 Boolean</p>
     * 不可中途改
     *
     */
    @Writable
    public static final Key<Boolean> KEY_SERVER_AUDIO_RECORD = new Key<>("key_server_audio_record", Boolean.class);


    /**
     * 设置云上服务器端视频录制开关
     *
     * <p>Key类型 Boolean</p>
     * 不可中途改
     *
     */
    @Writable
    public static final Key<Boolean> KEY_SERVER_VIDEO_RECORD = new Key<>("key_server_video_record", Boolean.class);

    /**
     * 设置云上服务器端视频直播开关
     *
     * <p>Key类型 Boolean</p>
     * 不可中途改
     *
     */
    @Writable
    public static final Key<Boolean> KEY_SERVER_LIVE_RECORD = new Key<>("key_server_live_record", Boolean.class);


    /**
     * 设置云上服务器端画中画模式开关
     *
     * <p>Key Integer</p>
     * 不可中途改
     *
     */
    @IntDef({
            1,
            0,
            2,
            3
    })
    @Writable
    public static final Key<Integer> KEY_SESSION_LIVE_PIP_MODE = new Key<>("key_session_live_pip_mode", Integer.class);


    /**
     * 直播推流rtmp地址
     *
     * <p>Key String</p>
     *
     */
    @Runtime
    @Writable
    public static final Key<String> KEY_SESSION_LIVE_URL = new Key<>("key_session_live_url", String.class);

    /**
     * 画中画增强模式（本地画中画）
     *
     * <p>Key String</p>
     * 不可中途改
     *
     */
    @Writable
    public static final Key<String> KEY_SESSION_LIVE_PIP_MODE_ENHANCE= new Key<>("key_session_live_pip_mode_enhance", String.class);


    /**
     * 直播模式
     *
     * <p>Key Boolean</p>
     * 不可中途改
     *
     */
    @Writable
    public static final Key<Boolean> KEY_SESSION_LIVE_MODE= new Key<>("key_session_live_mode", Boolean.class);

    /**
     * 啸叫抑制
     *
     * <p>Key Boolean</p>
     * 不可中途改
     *
     */
    @Writable
    public static final Key<Boolean> KEY_AUDIO_HOWLING_SUPPRESS= new Key<>("key_audio_howling_suppress", Boolean.class);


    /**
     * 服务器端兼容模式配置
     *
     * <p>Key String</p>
     * 不可中途改
     *
     */
    @Writable
    public static final Key<String> KEY_COMPATIBILITY_CONFIG_SERVER= new Key<>("key_compatibility_config_server", String.class);

    /**
     * 客户端兼容模式配置
     *
     * <p>Key String</p>
     * 不可中途改
     *
     */
    @Writable
    public static final Key<String> KEY_COMPATIBILITY_CONFIG_LOCAL= new Key<>("key_compatibility_config_local", String.class);


    /**
     * 是否外部采集音频数据，false-SDK采集音频，true-外部采集音频
     *
     * <p>Key Boolean</p>
     * 不可中途改
     *
     */
    @Writable
    public static final Key<Boolean> KEY_AUDIO_EXTERNAL_CAPTURE= new Key<>("key_audio_external_capture", Boolean.class);

    /**
     * Starts as an empty RtcParameters per instance; it is the only state, and every accessor
     * below reads or writes it.
     */
    private RtcParameters mRawParams = new RtcParameters();

    /**
     * Returns the live field rather than a copy, so edits made through it show up in this object's
     * getters and the other way round.
     */
    public RtcParameters getRawParameters() {
        return mRawParams;
    }

    /**
     * Replaces instead of merging: a new RtcParameters is created first, so every key held before
     * this call is dropped, then each key of params is copied across by name.
     */
    public void setRawParameters(RtcParameters params) {
        mRawParams = new RtcParameters();
        Set<String> keys = params.keys();
        // A null key set from params leaves this object empty instead of failing; a null params
        // argument itself throws NullPointerException at keys().
        if (keys != null) {
            for (String key : keys) {
                // Values are moved with setObject as params stored them; no check against any Key
                // value class happens on this path.
                mRawParams.setObject(key, params.getObject(key));
            }
        }
    }


    /**
     * 清除所有Key
     */
    public void clear() {
        // Empties the current RtcParameters in place, so a reference obtained earlier from
        // getRawParameters sees the cleared state too.
        mRawParams.clear();
    }

    /**
     * 是否存在Key
     * @param key key
     * @return true 存在key
     */
    public final boolean containsKey(Key<?> key) {
        // The explicit check makes a null key fail with a bare NullPointerException before any
        // lookup is tried.
        checkNotNull(key);
        return mRawParams.containsKey(key.name());
    }

    /**
     * 获取Key对应的Value
     * @param key key
     * @return 具体内容
     */
    @SuppressWarnings("unchecked")
    public final <T> T get(Key<T> key) {
        checkNotNull(key);
        // The cast to T is unchecked and erased, so nothing is verified here; a stored value of
        // the wrong class fails only where the caller uses it as T.
        return (T) mRawParams.getObject(key.name());
    }

    /**
     * 获取Key对应的Value
     * @param key key
     * @return boolean 返回内容
     */
    public final boolean getBoolean(Key<Boolean> key) {
        // get yields a Boolean; the implicit cast and unboxing at this return throw
        // ClassCastException if another type is stored under the name and NullPointerException if
        // the stored value is null.
        return get(key);
    }

    /**
     * 获取Key对应的Value
     * @param key key
     * @return Float类型 返回内容
     */
    public final float getFloat(Key<Float> key) {
        // Same unboxing path as getBoolean: a null or non-Float stored value throws here rather
        // than giving a default.
        return get(key);
    }

    /**
     * 获取Key对应的Value
     * @param key key
     * @return Int类型 返回内容
     */
    public final int getInteger(Key<Integer> key) {
        // Unboxes an Integer, for example the value stored for KEY_VIDEO_FRAME_RATE; a null entry
        // throws NullPointerException instead of returning 0.
        return get(key);
    }

    /**
     * 获取Key对应的Value
     * @param key key
     * @return String 类型 返回内容
     */
    public final String getString(Key<String> key) {
        // No unboxing here, so a null stored value comes back as null; a stored object of another
        // class still throws ClassCastException at this return.
        return get(key);
    }

    /**
     * 移除Key
     * @param key key
     */
    public final void removeParameters(Key<?> key) {
        checkNotNull(key);
        // Removes by key name, so it clears the entry whether it was written by set or copied in
        // by setRawParameters.
        mRawParams.removeParameters(key.name());
    }

    /**
     * 设置Value
     * @param key key
     * @param value value
     */
    public final <T> void set(Key<T> key, T value) {
        checkNotNull(key);
        // Stores value under key.name() as given, null included; the generic T ties value to the
        // key's type at compile time, but the allowed-value annotations on the constants are not
        // checked here.
        mRawParams.setObject(key.name(), value);
    }

    /**
     * 参数设置
     * @param key 键
     * @param value 值
     */
    public final void setBoolean(Key<Boolean> key, boolean value) {
        set(key, value);
    }

    /**
     * 参数设置
     * @param key 键
     * @param value 值
     */
    public final void setFloat(Key<Float> key, float value) {
        set(key, value);
    }

    /**
     * 参数设置
     * @param key 键
     * @param value 值
     */
    public final void setInteger(Key<Integer> key, int value) {
        set(key, value);
    }

    /**
     * 参数设置
     * @param key 键
     * @param value 值
     */
    public final void setString(Key<String> key, String value) {
        set(key, value);
    }

    /**
     * 参数设置
     * @param key 键
     * @return AVChatParameters
     */
    public final AVChatParameters setRequestKey(Key<?> key) {
        checkNotNull(key);
        // Marks the key name as requested on the shared RtcParameters and returns this, so several
        // calls can be chained on one object.
        mRawParams.setRequestKey(key.name());
        return this;
    }

    /**
     * 参数设置
     * @param keys 键
     * @return AVChatParameters
     */
    public final AVChatParameters setRequestKeys(Set<Key> keys) {
        checkNotNull(keys);
        // Sized to the key count; converting to names means two Key objects with the same name
        // collapse into one entry, and a null element throws at key.name().
        Set<String> result = new HashSet<>(keys.size());
        for (Key<?> key : keys) {
            result.add(key.name());
        }
        // The whole name set is handed to RtcParameters in one call, after every element has been
        // converted.
        mRawParams.setRequestKeys(result);
        return this;
    }

    /**
     * Throws a NullPointerException with no message on null and otherwise returns its argument;
     * callers here use it only for the check.
     */
    private static <T> T checkNotNull(T object) {
        if (object == null)
            throw new NullPointerException();
        return object;
    }


    /**
     * 配置键值
     * @param <T> 泛型
     */
    public static class Key<T> implements Serializable {
        /**
         * The wrapped RtcKey carries name and value class and is the sole basis of equality and
         * hashing.
         */
        private final RtcKey<T> mKey;
        private final boolean mWritable;
        private final boolean mRuntime;

        /**
         * Package-private, so outside code gets keys from the public constants or
         * createSpecializedKey; the writable and runtime flags are looked up by name once here and
         * never change afterwards.
         */
        Key(String name, Class<T> type) {
            mKey = new RtcKey<>(name, type);
            mWritable = RtcParameters.writeSupported(name);
            mRuntime = RtcParameters.runtimeSupported(name);
        }

        /**
         * Builds a key from a bare name, taking its value class from RtcParameters.getKeyType; if
         * no type is registered for a name x, it throws IllegalArgumentException with the message
         * "Key x unsupported！".
         */
        public static Key<?> createSpecializedKey(String name) {
            Class<?> type = RtcParameters.getKeyType(name);
            if (type == null) {
                throw new IllegalArgumentException(new StringBuilder("Key ").append(name).append(" unsupported！").toString());
            }
            return new SpecializedKey(name, type);
        }

        @Override
        public final boolean equals(Object o) {
            // Compares only the wrapped RtcKey objects; subclass and cached flags play no part, so
            // a specialized key and a constant are equal whenever their RtcKeys are.
            return (o instanceof Key) && ((Key) o).mKey.equals(mKey);
        }

        @Override
        public final int hashCode() {
            // Delegates to the same RtcKey as equals, keeping hashing consistent so keys work in
            // hashed collections such as the Set passed to setRequestKeys.
            return mKey.hashCode();
        }

        /**
         * 获取name
         * @return String name
         */
        public String name() {
            return mKey.getName();
        }

        /**
         * true 运行时可写
         * @return true可写
         */
        public boolean runtime() {
            // Cached at construction from RtcParameters.runtimeSupported for this name, not read
            // from the @Runtime annotation on the constant.
            return mRuntime;
        }

        @Override
        public String toString() {

            // Type prints as the Class toString, so KEY_VIDEO_QUALITY renders as
            // Key(Name:key_video_quality, Type:class java.lang.Integer, ...) followed by its two
            // flags.
            return String.format("Key(Name:%s, Type:%s, Writable:%s, Runtime:%s)", name(), type(), writable(), runtime());
        }

        /**
         * 获取type
         * @return Class 参数类型
         */
        public final Class<T> type() {
            // Returns the value class fixed at construction, e.g. Boolean.class for
            // KEY_AUDIO_DTX_ENABLE.
            return mKey.getType();
        }

        /**
         * true 可写
         * @return true可写
         */
        public boolean writable() {
            // Cached at construction from RtcParameters.writeSupported for this name, not read
            // from the @Writable annotation.
            return mWritable;
        }
    }
}
