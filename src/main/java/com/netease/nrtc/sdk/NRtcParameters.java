/*
 * Gives typed access to a string-keyed RtcParameters container that this object holds in one
 * field. The public Key constants each pair a parameter name with the Java type of its value.
 * Every accessor runs its key through b.a, turns the key into key.name(), and hands that string to
 * the container. The typed getters and setters go through the generic get and set, so the Key's
 * type argument fixes what a caller may store and read back. The container can be read, or
 * replaced with a fresh one filled from another instance.
 */
package com.netease.nrtc.sdk;

import com.netease.nrtc.base.annotation.FloatRange;
import com.netease.nrtc.base.annotation.IntDef;
import com.netease.nrtc.base.annotation.Runtime;
import com.netease.nrtc.base.annotation.StringDef;
import com.netease.nrtc.base.annotation.Writable;
import com.netease.nrtc.base.b;
import com.netease.nrtc.engine.rawapi.RtcParameters;

import java.util.HashSet;
import java.util.Set;

/**
 * Each constant below carries its name string and value class. The annotations above each one list
 * the values documented for it.
 */
public class NRtcParameters {

    /**
     * 设备朝向适配，用于在设备原生方向与应用渲染方向不一致的情况下对视频进行旋转适配（单位 90°）
     */
    @IntDef({0, 1, 2, 3})
    @Writable
    public static final Key<Integer> KEY_DEVICE_DEFAULT_ROTATION = new Key<Integer>("key_device_default_rotation", Integer.class);

    /**
     * 对视频进行旋转适配的固定偏移（单位 90°）
     */
    @IntDef({0, 1, 2, 3})
    @Writable
    public static final Key<Integer> KEY_DEVICE_ROTATION_FIXED_OFFSET = new Key<Integer>("key_device_rotation_fixed_offset", Integer.class);

    /**
     * 视频解码模式，支持自动/硬件/软件
     */
    @StringDef({"media_codec_auto", "media_codec_hardware", "media_codec_software"})
    @Runtime
    @Writable
    public static final Key<String> KEY_VIDEO_DECODER_MODE = new Key<String>("key_video_decoder_mode", String.class);

    /**
     * 视频编码模式，支持自动/硬件/软件
     */
    @StringDef({"media_codec_auto", "media_codec_hardware", "media_codec_software"})
    @Runtime
    @Writable
    public static final Key<String> KEY_VIDEO_ENCODER_MODE = new Key<String>("key_video_encoder_mode", String.class);

    /**
     * 视频硬编支持（无法设置）
     */
    @Runtime
    public static final Key<Boolean> KEY_VIDEO_SUPPORTED_HW_ENCODER = new Key<Boolean>("key_video_supported_hw_encoder", Boolean.class);

    /**
     * 视频硬解支持（无法设置）
     */
    @Runtime
    public static final Key<Boolean> KEY_VIDEO_SUPPORTED_HW_DECODER = new Key<Boolean>("key_video_supported_hw_decoder", Boolean.class);

    /**
     * 噪声抑制模式（无法动态设置）
     */
    @StringDef({"audio_effect_mode_disable", "audio_effect_mode_platform_builtin_priority", "audio_effect_mode_sdk_builtin_priority"})
    @Writable
    public static final Key<String> KEY_AUDIO_EFFECT_NOISE_SUPPRESSOR = new Key<String>("key_audio_effect_noise_suppressor", String.class);

    /**
     * 自动增益控制模式（无法动态设置）
     */
    @StringDef({"audio_effect_mode_disable", "audio_effect_mode_platform_builtin_priority", "audio_effect_mode_sdk_builtin_priority"})
    @Writable
    public static final Key<String> KEY_AUDIO_EFFECT_AUTOMATIC_GAIN_CONTROL = new Key<String>("key_audio_effect_automatic_gain_control", String.class);

    /**
     * 回音消除模式（无法动态设置）
     */
    @StringDef({"audio_effect_mode_disable", "audio_effect_mode_platform_builtin_priority", "audio_effect_mode_sdk_builtin_priority"})
    @Writable
    public static final Key<String> KEY_AUDIO_EFFECT_ACOUSTIC_ECHO_CANCELER = new Key<String>("key_audio_effect_acoustic_echo_canceler", String.class);

    /**
     * 服务器录制音频（无法动态设置）
     */
    @Writable
    public static final Key<Boolean> KEY_SERVER_AUDIO_RECORD = new Key<Boolean>("key_server_audio_record", Boolean.class);

    /**
     * 服务器录制视频（无法动态设置）
     */
    @Writable
    public static final Key<Boolean> KEY_SERVER_VIDEO_RECORD = new Key<Boolean>("key_server_video_record", Boolean.class);

    /**
     * 服务器录制直播（无法动态设置）
     */
    @Writable
    public static final Key<Boolean> KEY_SERVER_LIVE_RECORD = new Key<Boolean>("key_server_live_record", Boolean.class);

    /**
     * 通话时是否启用距离感应管理
     */
    @Writable
    public static final Key<Boolean> KEY_AUDIO_CALL_PROXIMITY = new Key<Boolean>("key_audio_call_proximity", Boolean.class);

    /**
     * 视频采集质量，支持动态设置
     */
    @IntDef({1, 2, 3, 4, 6, 5, 0})
    @Runtime
    @Writable
    public static final Key<Integer> KEY_VIDEO_QUALITY = new Key<Integer>("key_video_quality", Integer.class);

    /**
     * 是否在渲染层做视频旋转
     */
    @Runtime
    @Writable
    public static final Key<Boolean> KEY_VIDEO_ROTATE_IN_RENDING = new Key<Boolean>("key_video_rotate_in_rending", Boolean.class);

    /**
     * 默认是否使用前置摄像头
     */
    @Writable
    public static final Key<Boolean> KEY_VIDEO_DEFAULT_FRONT_CAMERA = new Key<Boolean>("key_video_default_front_camera", Boolean.class);

    /**
     * 设置在多身份模式下的角色
     */
    @IntDef({1, 0})
    @Writable
    @Runtime
    public static final Key<Integer> KEY_SESSION_MULTI_MODE_USER_ROLE = new Key<Integer>("key_session_multi_mode_user_role", Integer.class);

    /**
     * 设置是否打开多身份模式
     */
    @Writable
    @Runtime
    public static final Key<Boolean> KEY_SESSION_MULTI_MODE = new Key<Boolean>("key_session_multi_mode", Boolean.class);

    /**
     * 是否与WebRTC互通（无法动态设置）
     */
    @Writable
    public static final Key<Boolean> KEY_SESSION_WEBRTC_COMPAT = new Key<Boolean>("key_session_webrtc_compat", Boolean.class);

    /**
     * 设置视频的帧率
     */
    @IntDef({5, 10, 15, 20, 25})
    @Runtime
    @Writable
    public static final Key<Integer> KEY_VIDEO_FRAME_RATE = new Key<Integer>("key_video_frame_rate", Integer.class);

    /**
     * 是否回调视频实时帧率
     */
    @Runtime
    @Writable
    public static final Key<Boolean> KEY_VIDEO_FPS_REPORTED = new Key<Boolean>("key_video_fps_reported", Boolean.class);

    /**
     * 视频帧回调的裸数据格式
     */
    @IntDef({13, 1})
    @Runtime
    @Writable
    public static final Key<Integer> KEY_VIDEO_FRAME_FILTER_FORMAT = new Key<Integer>("key_video_frame_filter_format", Integer.class);

    /**
     * 是否开启视频数据回调
     */
    @Writable
    @Runtime
    public static final Key<Boolean> KEY_VIDEO_FRAME_FILTER = new Key<Boolean>("key_video_frame_filter", Boolean.class);

    /**
     * 是否开启音频数据回调
     */
    @Writable
    @Runtime
    public static final Key<Boolean> KEY_AUDIO_FRAME_FILTER = new Key<Boolean>("key_audio_frame_filter", Boolean.class);

    /**
     * 是否回调说话者音量
     */
    @Writable
    @Runtime
    public static final Key<Boolean> KEY_AUDIO_REPORT_SPEAKER = new Key<Boolean>("key_audio_report_speaker", Boolean.class);

    /**
     * 伴音音量，范围 0~1
     */
    @FloatRange(from = 0.0f, to = 1.0f)
    @Writable
    @Runtime
    public static final Key<Float> KEY_AUDIO_MIXING_STREAM_VOLUME = new Key<Float>("key_audio_mixing_stream_volume", Float.class);

    /**
     * 设置高清语音
     */
    @Writable
    public static final Key<Boolean> KEY_AUDIO_HIGH_QUALITY = new Key<Boolean>("key_audio_high_quality", Boolean.class);

    /**
     * 设置互动直播模式（无法动态设置）
     */
    @Writable
    public static final Key<Boolean> KEY_SESSION_LIVE_MODE = new Key<Boolean>("key_session_live_mode", Boolean.class);

    /**
     * 设置互动直播推流URL
     */
    @Writable
    @Runtime
    public static final Key<String> KEY_SESSION_LIVE_URL = new Key<String>("key_session_live_url", String.class);

    /**
     * （无法动态设置）互动直播画中画模式。
     */
    @IntDef({1, 0, 2, 3})
    @Writable
    public static final Key<Integer> KEY_SESSION_LIVE_PIP_MODE = new Key<Integer>("key_session_live_pip_mode", Integer.class);

    /**
     * （无法动态设置）加强型互动直播画中画模式。
     */
    @Writable
    public static final Key<String> KEY_SESSION_LIVE_PIP_MODE_ENHANCE = new Key<String>("key_session_live_pip_mode_enhance", String.class);

    /**
     * 操作系统类型
     */
    @IntDef({1, 6})
    @Writable
    public static final Key<Integer> KEY_OS_CATEGORY = new Key<Integer>("key_os_category", Integer.class);

    /**
     * 视频采集方向
     */
    @Runtime
    @IntDef({0, 2, 3, 1})
    @Writable
    public static final Key<Integer> KEY_VIDEO_CAPTURE_ORIENTATION = new Key<Integer>("key_video_capture_orientation", Integer.class);

    /**
     * 视频固定裁剪比例
     */
    @IntDef({0, 4, 2, 1})
    @Writable
    @Runtime
    public static final Key<Integer> KEY_VIDEO_FIXED_CROP_RATIO = new Key<Integer>("key_video_fixed_crop_ratio", Integer.class);

    /**
     * 视频本地预览是否镜像，运行时可配置
     */
    @Writable
    @Runtime
    public static final Key<Boolean> KEY_VIDEO_LOCAL_PREVIEW_MIRROR = new Key<Boolean>("key_video_local_preview_mirror", Boolean.class);

    /**
     * 视频传输时是否镜像，运行时可配置
     */
    @Writable
    @Runtime
    public static final Key<Boolean> KEY_VIDEO_TRANSPORT_MIRROR = new Key<Boolean>("key_video_transport_mirror", Boolean.class);

    /**
     * 视频最大的编码码率
     */
    @Writable
    @Runtime
    public static final Key<Integer> KEY_VIDEO_MAX_BITRATE = new Key<Integer>("key_video_max_bitrate", Integer.class);

    /**
     * 是否开启音频DTX
     */
    @Writable
    @Runtime
    public static final Key<Boolean> KEY_AUDIO_DTX_ENABLE = new Key<Boolean>("key_audio_dtx_enable", Boolean.class);

    /**
     * 麦克风啸叫抑制（无法动态设置）
     */
    @Writable
    public static final Key<Boolean> KEY_AUDIO_HOWLING_SUPPRESS = new Key<Boolean>("key_audio_howling_suppress", Boolean.class);

    /**
     * 音频自定义采集模式。当前设置是否进入音频自定义采集模式（无法动态设置）
     */
    @Writable
    public static final Key<Boolean> KEY_AUDIO_EXTERNAL_CAPTURE = new Key<Boolean>("key_audio_external_capture", Boolean.class);

    /**
     * 兼容性服务端配置（无法动态设置）
     */
    @Writable
    public static final Key<String> KEY_COMPATIBILITY_CONFIG_SERVER = new Key<String>("key_compatibility_config_server", String.class);

    /**
     * 兼容性本地配置（无法动态设置）
     */
    @Writable
    public static final Key<String> KEY_COMPATIBILITY_CONFIG_LOCAL = new Key<String>("key_compatibility_config_local", String.class);

    /**
     * The only state. Each read, write, remove and request-key call goes to this object.
     * setRawParameters swaps it for a new instance, so a reference taken earlier from
     * getRawParameters is then detached from this wrapper.
     */
    private RtcParameters mRawParams;

    /**
     * Starts with its own empty container, so the accessors can be used right after construction
     * without calling setRawParameters.
     */
    public NRtcParameters() {
        mRawParams = new RtcParameters();
    }

    /**
     * Empties the wrapped container in place; the container instance itself is kept.
     */
    public void clear() {
        mRawParams.clear();
    }

    public final boolean containsKey(Key key) {
        b.a(key);
        // The lookup is by the key's name string, so two Key objects with the same name count as
        // the same entry.
        return mRawParams.containsKey(key.name());
    }

    /**
     * The cast to T is erased at runtime. A stored value of the wrong class is only caught where
     * the caller uses it as T, for example by the cast the compiler inserts in getInteger.
     */
    @SuppressWarnings("unchecked")
    public final <T> T get(Key<T> key) {
        b.a(key);
        // Whatever getObject returns for this name is passed through unchanged, including a null
        // result.
        return (T) mRawParams.getObject(key.name());
    }

    public final boolean getBoolean(Key<Boolean> key) {
        // Auto-unboxes the Boolean from get. If get yields null, this line throws
        // NullPointerException instead of returning false.
        return get(key);
    }

    public final float getFloat(Key<Float> key) {
        // Unboxes like getBoolean does. A null result throws NullPointerException and is not read
        // as 0.0f.
        return get(key);
    }

    public final int getInteger(Key<Integer> key) {
        // Unboxes the Integer. A null result throws, and a non-Integer value stored under this
        // name fails with ClassCastException here.
        return get(key);
    }

    public RtcParameters getRawParameters() {
        // Returns the live container rather than a copy, so changes made through it show up in
        // this wrapper's getters.
        return mRawParams;
    }

    public final String getString(Key<String> key) {
        // No unboxing here, so a null result comes back to the caller as null.
        return get(key);
    }

    public final void removeParameters(Key key) {
        b.a(key);
        // Removes the entry by the key's name, the same string that set and get use.
        mRawParams.removeParameters(key.name());
    }

    /**
     * The only write path. Because T ties the value to the Key's type argument, a
     * KEY_VIDEO_FRAME_RATE write must be an Integer, such as 15.
     */
    public final <T> void set(Key<T> key, T t) {
        b.a(key);
        mRawParams.setObject(key.name(), t);
    }

    /**
     * Boxes the primitive and delegates to set, so a typed setter can never store null.
     */
    public final void setBoolean(Key<Boolean> key, boolean value) {
        set(key, value);
    }

    /**
     * A value such as 0.5f for KEY_AUDIO_MIXING_STREAM_VOLUME is boxed to Float before it is
     * stored. The listed 0 to 1 range is not checked on this path.
     */
    public final void setFloat(Key<Float> key, float value) {
        set(key, value);
    }

    /**
     * Boxes to Integer and stores the value as given. No check is made against the values listed
     * in an IntDef.
     */
    public final void setInteger(Key<Integer> key, int value) {
        set(key, value);
    }

    /**
     * Replaces the current contents rather than merging them. Entries set earlier on this wrapper
     * are dropped with the old container.
     */
    public void setRawParameters(RtcParameters parameters) {
        // Allocates a new container before copying, so this object never adopts the argument
        // instance itself.
        mRawParams = new RtcParameters();

        // A null argument throws NullPointerException at this call.
        Set<String> keySet = parameters.keys();
        // A null key set leaves this wrapper with an empty container instead of failing.
        if (keySet != null) {
            for (String key : keySet) {
                // Copies entries one name at a time through keys and getObject. Only entries
                // reachable this way reach the new container; request keys set on the argument are
                // not carried over.
                mRawParams.setObject(key, parameters.getObject(key));
            }
        }
    }

    /**
     * Records a single key name on the container and returns this, so calls can be chained.
     */
    public final NRtcParameters setRequestKey(Key key) {
        b.a(key);
        mRawParams.setRequestKey(key.name());
        return this;
    }

    /**
     * Takes a set of Key objects and passes their names to the container as a set of strings.
     */
    public final NRtcParameters setRequestKeys(Set<Key> key) {
        b.a(key);

        // Sized to the input count. Keys that share a name collapse into one entry, so the result
        // can be smaller; for example, two Keys named "key_video_quality" give one string.
        Set<String> stringKeys = new HashSet<>(key.size());
        for (Key k : key) {
            // An element that is null throws NullPointerException here, because only the set
            // itself goes through b.a.
            stringKeys.add(k.name());
        }
        // The whole name set goes over in one call, after the loop has converted every key.
        mRawParams.setRequestKeys(stringKeys);
        // Returns this to allow chaining, as setRequestKey does.
        return this;
    }

    /**
     * Passes the value straight to set. A null string is stored as null, unlike the boxed
     * primitive setters, which cannot store null.
     */
    public final void setString(Key<String> key, String value) {
        set(key, value);
    }
}
