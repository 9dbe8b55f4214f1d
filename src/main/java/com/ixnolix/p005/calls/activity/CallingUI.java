/*
 * Runs the screen of a one-to-one video call on top of the NetEase AVChat SDK. It binds the layout
 * views, places an outgoing call or accepts or rejects an incoming one, and puts the local and
 * remote video renderers into the large and small preview frames. Call state such as the chat id,
 * remote account, price, free seconds and whether the call is established lives in the activity's
 * calling data, which each step reads and writes. The constructor must run before initViews, and
 * initViews must run before any method that touches a view. While the call runs, each timer tick
 * recomputes the charge, warns about a low balance and can end the call. Each ending path here
 * reaches closeSessions, which releases the views, shows a reason toast and tells the activity to
 * exit.
 */
package com.ixnolix.p005.calls.activity;

import android.Manifest;
import android.content.Intent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.permission.BaseMPermission;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoCapturerFactory;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig;
import com.ixnolix.cnlib.common.until.string.StringUtil;
import com.ixnolix.cnlib.framework.executor.UIThread;
import com.ixnolix.cnlib.ui.dialog.ToastDialog;
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.agent.NimAgent;
import com.ixnolix.p005.app.agent.UmengAgent;
import com.ixnolix.p005.app.common.framework.dialog.CustonTipDialog;
import com.ixnolix.p005.app.common.utils.ImageLoader;
import com.ixnolix.p005.calls.CallingSoundPlayer;
import com.ixnolix.p005.calls.wedgit.TimeCountView;
import com.ixnolix.p005.home.api.model.Gift;
import com.ixnolix.p005.home.dialog.SendGiftDialog;
import com.ixnolix.p005.person.activity.ChargeActivity;
import com.ixnolix.p005.person.api.model.UserInfo;

import java.util.List;

/**
 * 音视频页面UI
 */
public class CallingUI implements View.OnClickListener, TimeCountView.OnTimeCountTickListener,
        SendGiftDialog.OnSendGiftListener {

    /**
     * Implemented by the hosting activity, since the constructor assigns the activity to a field
     * of this type; it is told to leave the screen once a session closes, and closeSessions passes
     * null as the reason.
     */
    public interface CallingListener {
        void uiExit(String quiResons);
    }

    private CallingActivity activity = null;

    // 视频
    private FrameLayout mIngFl = null;
    /**
     * Holds whichever renderer is shown full size; the other renderer sits in the small frame.
     */
    private FrameLayout mLargeFl = null;
    /**
     * The small preview frame is clickable, and a tap swaps which renderer sits in it.
     */
    private FrameLayout mSmallFl = null;

    // 通话前
    private LinearLayout mBeforeInfos = null;
    private ImageView mBeforeHeadIv = null;
    private TextView mBeforeNameTv = null;
    private TextView mBeforeTipTv = null;


    // 通话时
    private RelativeLayout mAfterInfos = null;
    private ImageView mAfterHeadIv = null;
    private TextView mAfterNameTv = null;

    private TimeCountView mDurationTimeTcv = null;
    /**
     * Start value handed to the duration timer by setTime, so setTimeBase has to be called before
     * the timer is shown.
     */
    private long timeBase = 0;

    private TextView mCostTv = null;

    /**
     * Tip about the local user's own network; the field below holds the tip about the remote side.
     */
    private TextView mNetPoorTipTv = null;
    private TextView mNetPoorTipTaTv = null;

    private TextView mConnectingTv = null;

    // 视频聊天选项按钮
    private LinearLayout mControlInComing = null;
    private Button mRefuseBtn = null;
    private Button mReceiveBtn = null;
    private RelativeLayout mControlHangup = null;
    private ImageButton mHangupBtn = null;
    private ImageView mSwitchCameraBtn = null;
    private ImageView mSendGiftBtn = null;

    // 倒计时
    private TextView m15sCountDownTv = null;
    private TextView m15sTipTv = null;

    private CallingListener callingListener = null;

    /**
     * Checked only after an outgoing call is placed; camera is the only entry, so a denied camera
     * is what opens the explanation dialog.
     */
    private final String[] BASIC_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
    };

    /**
     * Sets the layout immediately so the views exist for initViews; assigning the activity as the
     * listener requires CallingActivity to implement CallingListener.
     */
    public CallingUI(CallingActivity activity) {
        this.activity = activity;
        this.callingListener = activity;
        this.activity.setContentView(R.layout.activity_calling);
    }

    /**
     * Creates and registers the local renderer once, then attaches it to the small frame while
     * isSelfSmaoll is true and to the large frame otherwise; later calls only move the same view.
     */
    public void initLocalSurfaceView() {
        if (localRender == null) {
            // 创建显示视频数据的SurfaceView
            localRender = new AVChatSurfaceViewRenderer(activity);
            AVChatManager.getInstance().setupLocalVideoRender(localRender, false, 2);
        }
        if (isSelfSmaoll) {
            addIntoSmallSizePreviewLayout(localRender);
        } else {
            addIntoLargeSizePreviewLayout(localRender);
        }
    }

    /**
     * Mirrors initLocalSurfaceView for the given remote account: the remote renderer always lands
     * in the opposite frame, the large one while isSelfSmaoll is true.
     */
    public void initRemoteSurfaceView(String account) {
        if (remoteRender == null) {
            // 创建显示视频数据的SurfaceView
            remoteRender = new AVChatSurfaceViewRenderer(activity);
            AVChatManager.getInstance().setupRemoteVideoRender(account, remoteRender, false, 2);
        }
        if (isSelfSmaoll) {
            addIntoLargeSizePreviewLayout(remoteRender);
        } else {
            addIntoSmallSizePreviewLayout(remoteRender);
        }
    }

    /**
     * Returns the last tick value stored by onTimeCountTick, narrowed from long to int with
     * intValue.
     */
    public int getVideo_durations() {
        return Long.valueOf(video_durations).intValue();
    }

    /**
     * 隐藏正在连接的提示
     */
    public void hideConnectingTip() {
        mConnectingTv.setVisibility(View.GONE);
    }

    /**
     * 初始化视图
     */
    public void initViews() {
        // 视频
        mIngFl = (FrameLayout) activity.findView(R.id.fl_ing);
        // Each lookup is cast straight to a widget type, so the activity_calling layout must
        // declare views of matching types under these ids.
        mLargeFl = (FrameLayout) activity.findView(R.id.id_large_size_preview);
        mSmallFl = (FrameLayout) activity.findView(R.id.id_small_size_preview);
        // Among the video frames, only the small preview gets a click listener; its click is
        // handled in onClick by swapping the renderers.
        mSmallFl.setOnClickListener(this);

        mBeforeInfos = (LinearLayout) activity.findView(R.id.id_before_infos);
        mBeforeHeadIv = (ImageView) activity.findView(R.id.id_before_head);
        mBeforeNameTv = (TextView) activity.findView(R.id.id_before_nickname);
        mBeforeTipTv = (TextView) activity.findView(R.id.id_before_tip);


        mAfterInfos = (RelativeLayout) activity.findView(R.id.id_ing_infos);
        mAfterHeadIv = (ImageView) activity.findView(R.id.id_ing_head);
        mAfterNameTv = (TextView) activity.findView(R.id.id_ing_name);

        mDurationTimeTcv = (TimeCountView) activity.findView(R.id.id_duration_time);
        mCostTv = (TextView) activity.findView(R.id.id_video_cost);

        mNetPoorTipTv = (TextView) activity.findView(R.id.id_video_netunstable);
        mNetPoorTipTaTv = (TextView) activity.findView(R.id.id_video_netunstable_ta);

        mConnectingTv = (TextView) activity.findView(R.id.id_video_connecting);

        // 选项按钮
        mControlInComing = (LinearLayout) activity.findView(R.id.calls_incoming);
        mRefuseBtn = (Button) activity.findView(R.id.btn_refuse);
        mRefuseBtn.setOnClickListener(this);
        mReceiveBtn = (Button) activity.findView(R.id.btn_receive);
        mReceiveBtn.setOnClickListener(this);

        mControlHangup = (RelativeLayout) activity.findView(R.id.calls_hangup);
        mHangupBtn = (ImageButton) activity.findView(R.id.btn_hangup);
        mHangupBtn.setOnClickListener(this);

        mSwitchCameraBtn = (ImageView) activity.findView(R.id.btn_switch_camera);
        mSwitchCameraBtn.setOnClickListener(this);
        mSendGiftBtn = (ImageView) activity.findView(R.id.btn_send_gift);
        mSendGiftBtn.setOnClickListener(this);

        // 免费时长倒计时
        m15sCountDownTv = (TextView) activity.findView(R.id.id_video_15_count_down);
        m15sTipTv = (TextView) activity.findView(R.id.id_video_15_count_down_tip);
    }

    /**
     * 展示网络不佳提示
     */
    public void showNetPoorTip(String account, int rating) {
        // A null account is ignored. The cached own account updates the own-network tip, the
        // remote account updates the other tip, and any other account changes nothing. A rating
        // above 2 shows the tip and 2 or below hides it; for example, rating 3 shows it and rating
        // 1 hides it.
        if (account != null) {
            if (account.equals(NimAgent.getIntance().getAccountCache().getAccount())) {
                if (mNetPoorTipTv != null) {
                    mNetPoorTipTv.setText(R.string.text_calls_6);
                    mNetPoorTipTv.setVisibility(rating > 2 ? View.VISIBLE : View.GONE);
                }
            } else if (account.equals(activity.getCallingDatas().getRemote_account())) {
                if (mNetPoorTipTaTv != null) {
                    mNetPoorTipTaTv.setText(R.string.text_calls_7);
                    mNetPoorTipTaTv.setVisibility(rating > 2 ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    private CalllingMessagesHelper messagesHelper = null;

    public CalllingMessagesHelper getMessagesHelper() {
        // Created lazily on first use with the remote name and the tv_message view; release checks
        // for null, so a helper that was never created is skipped.
        if (messagesHelper == null) {
            TextView tv_size = (TextView) activity.findView(R.id.tv_message);
            messagesHelper = new CalllingMessagesHelper(activity.getCallingDatas().getRemote_name(), tv_size);
        }
        return messagesHelper;
    }

    private SendGiftDialog giftDialog = null;


    @Override
    public void onClick(View v) {
        // Dispatches on view id because this one listener is shared by the refuse, receive,
        // hang-up, camera, gift and small-preview views.
        if (v.getId() == R.id.btn_refuse) {
            rejectInComingCall();
        } else if (v.getId() == R.id.btn_receive) {
            receiveInComingCall();
        } else if (v.getId() == R.id.btn_hangup) {
            hangup();
        } else if (v.getId() == R.id.btn_switch_camera) {
            switchCamera();
        } else if (v.getId() == R.id.btn_send_gift) {
            // Logs the analytics event, then builds a new gift dialog on every tap; its result
            // comes back through sendGiftResult.
            UmengAgent.onEvent(activity, "lm_049");
            giftDialog = new SendGiftDialog(activity, activity.getCallingDatas().getRemote_account(), 1);
            giftDialog.setOnSendGiftListener(this);
            giftDialog.show(activity.getSupportFragmentManager(), "SendGiftDialog");
        } else if (v.getId() == R.id.id_small_size_preview) {
            // Flips the layout flag and reruns both init methods; the renderers already exist at
            // this point, so they are only moved between frames.
            isSelfSmaoll = !isSelfSmaoll;
            initLocalSurfaceView();
            initRemoteSurfaceView(activity.getCallingDatas().getRemote_account());
        }
    }

    // 展示通话中的控制按钮
    public void showAfterControls() {
        // Swaps the accept/refuse row for the hang-up row; it is called from the accept success
        // callback once the call is connected.
        mControlInComing.setVisibility(View.GONE);
        mControlHangup.setVisibility(View.VISIBLE);
        showSwitchCameraBtn();
        showSendGiftBtn();
    }

    public void showSendGiftBtn() {
        // The gift button appears only when cached user info exists and its gender equals 1; in
        // every other case it is hidden.
        if (NimAgent.getIntance().getAccountCache().getUserInfo() != null
                && NimAgent.getIntance().getAccountCache().getUserInfo().getGender() == 1) {
            mSendGiftBtn.setVisibility(View.VISIBLE);
        } else {

            mSendGiftBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Set by the first hangUp call and never cleared in this class, it makes hangUp run only once
     * and lets the delayed busy timeout skip a session that has already ended.
     */
    public boolean has_hangUp = false;

    /**
     * 挂断
     *
     * @param code
     */
    public void hangUp(int code) {
        // A repeated call, for example from a late timer tick after a manual hang-up, returns here
        // without touching the engine again.
        if (has_hangUp) {
            return;
        }
        has_hangUp = true;

        // Only codes 2, 28 and 29 stop the camera preview here; the exception handlers stop it
        // themselves before calling hangUp with 27 or 20.
        if (code == 2 || code == 28 || code == 29) {
            // 关闭摄像头
            AVChatManager.getInstance().stopVideoPreview();
        }

        // 告诉服务器状态
        if (code == 2
                || code == 19
                || code == 24
                || code == 20
                || code == 28
                || code == 29) {
            // The hang-up request is sent only for codes 2, 19, 20, 24, 28 and 29, and only when a
            // chat id above zero has been stored. The callback is null, so its result is not
            // observed.
            if (activity.getCallingDatas().getNetease_chat_id() > 0) {
                AVChatManager.getInstance().hangUp2(activity.getCallingDatas().getNetease_chat_id(), null);
            }
        }

        // 关闭音视频引擎
        AVChatManager.getInstance().disableRtc();

        // 音频
        CallingSoundPlayer.getInstance().stop();

        // 关闭会话并释放资源
        closeSessions(code);

    }

    /**
     * 挂断
     */
    public void hangup() {
        // An established call ends with code 2 and an unanswered one with code 20; both codes send
        // the hang-up request, and only code 2 also stops the preview.
        if (activity.getCallingDatas().isCallEstablish.get()) {
            hangUp(2);
        } else {
            hangUp(20);
        }
    }


    public void showQuitToast(int quitCause) {
        // Maps a quit code to a toast. Code 20 and codes with no case, such as 23 from rejecting a
        // call, show nothing. Codes 0 and 2 toast only while isCallEstablish is still true, which
        // is why closeSessions calls this before clearing that flag.
        switch (quitCause) {
            case 0:
            case 2:
                if (activity.getCallingDatas().isCallEstablish.get()) {
                    ToastDialog.showToast(activity, R.string.text_calls_24);
                }
                break;
            case 21:
                ToastDialog.showToast(activity, R.string.text_calls_30);
                break;
            case 25:
                ToastDialog.showToast(activity, R.string.text_calls_31);
                break;
            case 26:
                ToastDialog.showToast(activity, R.string.text_calls_32);
                break;
            case 19:
                ToastDialog.showToast(activity, R.string.text_calls_20);
                break;
            case 24:
                ToastDialog.showToast(activity, R.string.text_calls_21);
                break;
            case 4:
            case 8:
            case 10:
                ToastDialog.showToast(activity, R.string.text_calls_23);
                break;
            case 27:
                ToastDialog.showToast(activity, R.string.text_calls_33);
                break;
            case 20:
                break;
            case 28: // 余额不足
                ToastDialog.showToast(activity, R.string.text_calls_25);
                break;
            case 29:
                ToastDialog.showToast(activity, R.string.text_calls_55);
                break;
            case 13:
                ToastDialog.showToast(activity, R.string.text_calls_27);
                break;
            case 12:
                ToastDialog.showToast(activity, R.string.text_calls_28);
                break;
            case 14:
                ToastDialog.showToast(activity, R.string.text_calls_29);
                break;
            case 5:
                ToastDialog.showToast(activity, R.string.text_calls_22);
                break;
            case 6:
                ToastDialog.showToast(activity, R.string.text_calls_26);
                break;
        }
    }

    /**
     * 关闭会话
     *
     * @param quiResons 退出原因
     */
    public void closeSessions(int quiResons) {
        // Release runs first so the timer stops and the buttons are disabled before the toast and
        // the exit.
        release();

        // The toast must come before the flag reset below, because cases 0 and 2 read
        // isCallEstablish.
        showQuitToast(quiResons);

        activity.getCallingDatas().isCallEstablish.set(false);
        activity.getCallingDatas().canSwitchCamera = false;

        // Code 28 is the insufficient-balance case, so the recharge page is opened on the way out.
        if (quiResons == 28) {
            activity.startActivity(new Intent(activity, ChargeActivity.class));
        }

        // The activity is told to exit with a null reason; the reason code has already been used
        // only for the toast and the recharge check.
        callingListener.uiExit(null);
    }

    private void release() {
        // Stopping the timer halts further ticks, so billing checks cannot fire after the session
        // is closed.
        if (mDurationTimeTcv != null) {
            mDurationTimeTcv.stop();
        }

        // Disabling the controls blocks any further camera, gift or hang-up clicks once the
        // session has closed.
        mSwitchCameraBtn.setEnabled(false);
        mSendGiftBtn.setEnabled(false);
        mHangupBtn.setEnabled(false);

        if (messagesHelper != null) {
            messagesHelper.release();
        }
    }


    // 摄像头切换
    private void switchCamera() {
        // mVideoCapturer is assigned only in outGoing or receiveInComingCall, so one of them has
        // to have run before the camera can be switched.
        mVideoCapturer.switchCamera();
    }

    /**
     * 拨出
     */
    public void outGoing() {
        // Plays the connecting tone until the call fails or the session ends.
        CallingSoundPlayer.getInstance().play(CallingSoundPlayer.RingerTypeEnum.CONNECTING);
        // 开始拨打请求
        AVChatNotifyOption notifyOption = new AVChatNotifyOption();
        UserInfo userInfo = NimAgent.getIntance().getAccountCache().getUserInfo();
        // Builds the invitation's extra JSON by hand. Backslashes and double quotes in the
        // nickname are escaped so it stays inside its string value, numeric fields are written
        // unquoted, and from_version is fixed at 2.
        notifyOption.extendMessage = "{"
                + "\"from_uid\":\"" + userInfo.getUid() + "\", "
                + "\"from_name\":\"" + String.valueOf(userInfo.getNickname()).replace("\\", "\\\\").replace("\"", "\\\"") + "\", "
                + "\"from_head_url\":\"" + userInfo.getHead_url() + "\", "
                + "\"from_gender\":" + userInfo.getGender() + ", "
                + "\"from_version\":" + 2 + ", "
                + "\"price\":" + activity.getCallingDatas().getOffer_price() + ", "
                + "\"video_id\":" + activity.getCallingDatas().getVideo_id() + ", "
                + "\"free_man_seconds\":" + activity.getCallingDatas().getFree_man_seconds() + ", "
                + "\"point\":" + activity.getCallingDatas().getPoint()
                + "}";

        // 打开音视频引擎
        AVChatManager.getInstance().enableRtc();
        // 创建摄像头捕捉器
        if (mVideoCapturer == null) {
            // The capturer is created and registered only once, then reused if this object places
            // or accepts another call.
            mVideoCapturer = AVChatVideoCapturerFactory.createCameraCapturer();
            AVChatManager.getInstance().setupVideoCapturer(mVideoCapturer);

        }

        // Parameters are applied before video capture and preview are enabled; the same order is
        // used when accepting a call.
        AVChatManager.getInstance().setParameters(activity.getCallingDatas().getAvChatParameters());
        // 打开视频采集模块
        AVChatManager.getInstance().enableVideo();
        // 开启视频预览
        AVChatManager.getInstance().startVideoPreview();

        // When the activity's isShowFaceU flag is set, the video frame filter is turned on before
        // the call is placed.
        if (activity.isShowFaceU) {
            AVChatManager.getInstance().setParameter(AVChatParameters.KEY_VIDEO_FRAME_FILTER, true);
        }

        // Places a video call to the remote account with the invitation data; the outcome arrives
        // in the callbacks below.
        AVChatManager.getInstance()
                .call2(activity.getCallingDatas().getRemote_account(), AVChatType.VIDEO, notifyOption,
                        new AVChatCallback<AVChatData>() {
                            @Override
                            public void onSuccess(AVChatData data) {
                                // The stored chat id is what hangUp later needs, since it sends
                                // the hang-up only when this id is above zero.
                                activity.getCallingDatas().setNetease_chat_id(data.getChatId());
                                // 权限检查
                                List<String> deniedPermissions = BaseMPermission.getDeniedPermissions(activity, BASIC_PERMISSIONS);
                                // A denied camera only shows an explanation dialog; the call
                                // itself is not ended here.
                                if (deniedPermissions != null && !deniedPermissions.isEmpty()) {
                                    CustonTipDialog dialog = new CustonTipDialog(activity, "未能开启摄像头，请至系统设置中打开此应用的摄像头权限");
                                    dialog.setAcceptTipsText("知道了");
                                    dialog.setCancelable(true);
                                    dialog.setCanceledOnTouchOutside(false);
                                    dialog.dialogShow();
                                }
                            }

                            @Override
                            public void onFailed(int code) {
                                // Code 403 ends the session at once with code 25. Code 11001 waits
                                // 30000 ms and then ends with code 24 unless a hang-up happened
                                // meanwhile. Any other code ends with 27. These paths call
                                // closeSessions directly rather than hangUp.
                                if (code == 403) {
                                    CallingSoundPlayer.getInstance().stop();
                                    closeSessions(25);
                                } else if (code == 11001) {
                                    // 30秒后再结束
                                    UIThread.getInstance().postDelayed(new Runnable() {

                                        @Override
                                        public void run() {
                                            // Skips the delayed close if hangUp already ran during
                                            // the 30-second wait, for example after the user
                                            // pressed hang-up.
                                            if (has_hangUp) {
                                                return;
                                            }
                                            CallingSoundPlayer.getInstance().stop();
                                            closeSessions(24);
                                        }
                                    }, 30000);
                                } else {
                                    CallingSoundPlayer.getInstance().stop();
                                    closeSessions(27);
                                }
                            }

                            @Override
                            public void onException(Throwable exception) {
                                // Stops the tone and preview, then hangs up with 27; code 27 is
                                // not in hangUp's request list, so no hang-up request is sent, but
                                // the engine is still disabled.
                                CallingSoundPlayer.getInstance().stop();
                                AVChatManager.getInstance().stopVideoPreview();
                                hangUp(27);
                            }
                        });
    }

    /**
     * 接收到来电
     */
    public void inComing() {
        // An incoming call only starts the ringtone here; the engine is started later, in
        // receiveInComingCall, when the user accepts.
        CallingSoundPlayer.getInstance().play(CallingSoundPlayer.RingerTypeEnum.RING);
    }

    private AVChatSurfaceViewRenderer localRender = null;
    private AVChatSurfaceViewRenderer remoteRender = null;
    /**
     * True means local video sits in the small frame and remote video in the large one; it starts
     * true and is flipped by taps on the small preview.
     */
    private boolean isSelfSmaoll = true;

    // 摄像头捕捉器
    private AVChatCameraCapturer mVideoCapturer;
    /**
     * Last tick value, overwritten on every onTimeCountTick, read by getVideo_durations.
     */
    private long video_durations = 0;

    /**
     * 接听来电
     */
    private void receiveInComingCall() {
        // Stops the ringtone, then repeats the engine setup order used by outGoing before
        // accepting with the stored chat id.
        CallingSoundPlayer.getInstance().stop();

        // 打开音视频引擎
        AVChatManager.getInstance().enableRtc();

        // 创建摄像头捕捉器
        if (mVideoCapturer == null) {
            mVideoCapturer = AVChatVideoCapturerFactory.createCameraCapturer();
            AVChatManager.getInstance().setupVideoCapturer(mVideoCapturer);
        }

        AVChatManager.getInstance().setParameters(activity.getCallingDatas().getAvChatParameters());

        // 打开视频采集模块
        AVChatManager.getInstance().enableVideo();

        // 开启视频预览
        AVChatManager.getInstance().startVideoPreview();

        if (activity.isShowFaceU) {
            AVChatManager.getInstance().setParameter(AVChatParameters.KEY_VIDEO_FRAME_FILTER, true);
        }

        // 网络通话接通
        AVChatManager.getInstance()
                .accept2(activity.getCallingDatas().getNetease_chat_id(), new AVChatCallback<Void>() {
                    @Override
                    public void onFailed(int code) {
                        // Code -1 gets its own toast and any other code gets a general one; both
                        // close the session with code 20 without sending a hang-up.
                        if (code == -1) {
                            ToastDialog.showToast(activity, R.string.text_calls_18);
                        } else {
                            ToastDialog.showToast(activity, R.string.text_calls_19);
                        }
                        closeSessions(20);
                    }

                    @Override
                    public void onSuccess(Void v) {
                        // Marking the call as established changes hangup to code 2 and lets the
                        // quit toast for codes 0 and 2 appear; the camera switch is allowed,
                        // status 4 is recorded and the in-call views and controls are shown.
                        activity.getCallingDatas().isCallEstablish.set(true);
                        activity.getCallingDatas().canSwitchCamera = true;
                        activity.getCallingDatas().setVideo_stuas(4);
                        showAfterBaseInfos();
                        showAfterControls();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        // Shows the failure toast, stops the preview, then hangs up with 20, which
                        // is in hangUp's list, so a hang-up is sent for a stored chat id above
                        // zero.
                        ToastDialog.showToast(activity, R.string.text_calls_19);
                        AVChatManager.getInstance().stopVideoPreview();
                        hangUp(20);
                    }
                });
    }

    /**
     * 拒接来电
     */
    private void rejectInComingCall() {
        // Stops the ringtone before sending the refusal for the stored chat id.
        CallingSoundPlayer.getInstance().stop();
        // 网络通话拒接
        AVChatManager.getInstance()
                .hangUp2(activity.getCallingDatas().getNetease_chat_id(), new AVChatCallback<Void>() {
                    @Override
                    public void onFailed(int code) {

                    }

                    @Override
                    public void onSuccess(Void v) {
                        // Status 3 is recorded only when the refusal succeeds; failures and
                        // exceptions are not handled.
                        activity.getCallingDatas().setVideo_stuas(3);
                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
        // Closes the session at once without waiting for the callback; code 23 has no toast case,
        // so nothing is shown.
        closeSessions(23);
    }

    private void addIntoLargeSizePreviewLayout(SurfaceView surfaceView) {
        // A View can have only one parent and addView throws if it still has one, so the renderer
        // is detached from its old frame first.
        if (surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        mLargeFl.addView(surfaceView);
        // The large surface is not a media overlay, so the small surface can draw above it.
        surfaceView.setZOrderMediaOverlay(false);
    }

    private void addIntoSmallSizePreviewLayout(SurfaceView surfaceView) {
        if (surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        mSmallFl.addView(surfaceView);
        // The small surface is marked as a media overlay and placed on top so it draws above the
        // large video surface.
        surfaceView.setZOrderMediaOverlay(true);
        surfaceView.setZOrderOnTop(true);
    }

    public long getTimeBase() {
        return timeBase;
    }

    public void setTimeBase(long timeBase) {
        this.timeBase = timeBase;
    }

    /**
     * Shows or hides the duration timer. When it is shown, this object becomes the tick listener,
     * the base comes from timeBase, and counting starts.
     */
    public void setTime(boolean visibility) {
        mDurationTimeTcv.setVisibility(visibility ? View.VISIBLE : View.GONE);
        if (visibility) {
            mDurationTimeTcv.setOnTimeCountTickListener(null);
            mDurationTimeTcv.setOnTimeCountTickListener(this);
            mDurationTimeTcv.setBase(getTimeBase());
            mDurationTimeTcv.start();
        }
    }

    // 余额不足时提示充值
    private void alertNotEnough(int time) {
        // Formats the minute count into the warning text; confirming opens the recharge page, and
        // the dialog can be dismissed by back or an outside tap.
        String tip = StringUtil.format(activity, R.string.text_calls_14, time);
        final CustonTipDialog dialog = new CustonTipDialog(activity, tip,
                new CustonTipDialog.SureCallBack() {
                    @Override
                    public void confirm() {
                        activity.startActivity(new Intent(activity, ChargeActivity.class));
                    }
                });
        dialog.setAcceptTipsText(R.string.text_calls_15);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.dialogShow();
    }

    @Override
    public void onTimeCountTick(TimeCountView view, long time) {
        // Each tick stores the elapsed value and then either shows a point-based cost estimate or,
        // in paid mode, runs the countdown, balance warnings and automatic hang-up.
        video_durations = time;
        // When is_pay is false, the tick only shows an estimate and never ends the call; a point
        // of 0 skips even the estimate.
        if (!activity.getCallingDatas().is_pay()) {
            float point = activity.getCallingDatas().getPoint();
            if (point == 0.0f) {
                return;
            }

            long total_seconds = time;

            int free_man_seconds = activity.getCallingDatas().getFree_man_seconds();

            long pay_seconds = total_seconds;
            // In this branch only the outgoing side has its free seconds deducted, clamped at 0;
            // an incoming call counts from the first second.
            if (activity.getCallingDatas().isOutgoing()) {
                pay_seconds = total_seconds - free_man_seconds;
                pay_seconds = pay_seconds < 0 ? 0 : pay_seconds;
            }

            // Rounds up to whole minutes: 115 seconds gives 1 plus 1 for the remainder, which is
            // 2; 120 gives 2; 0 gives 0.
            long pay_minutes = pay_seconds == 0 ? 0 : pay_seconds / 60 + (pay_seconds % 60 == 0 ? 0 : 1);

            // Example: point 0.5, 2 minutes at price 10 gives (long)(0.5 × 20) = 10; the cast
            // drops any fraction.
            long free = (long) (point * (pay_minutes * activity.getCallingDatas().getOffer_price()));
            mCostTv.setText(StringUtil.format(view.getContext(), R.string.text_calls_16_1, free));
        } else {
            int free_man_seconds = activity.getCallingDatas().getFree_man_seconds();

            // The free-time countdown shows only on the incoming side while time is at most the
            // free seconds; with 15 free seconds, time 10 shows "5s", and from 16 on it is hidden.
            if (!activity.getCallingDatas().isOutgoing() && time <= free_man_seconds) {
                m15sCountDownTv.setVisibility(View.VISIBLE);
                m15sTipTv.setVisibility(View.VISIBLE);
                m15sCountDownTv.setText((free_man_seconds - time) + "s");
            } else {
                m15sCountDownTv.setVisibility(View.INVISIBLE);
                m15sTipTv.setVisibility(View.INVISIBLE);
            }

            long total_seconds = time;
            long pay_seconds = total_seconds; // 计费的详细秒数
            // In paid mode it is the incoming side whose free seconds are deducted, the opposite
            // of the branch above; an outgoing call is billed from zero.
            if (!activity.getCallingDatas().isOutgoing()) {
                pay_seconds = total_seconds - free_man_seconds;
                pay_seconds = pay_seconds < 0 ? 0 : pay_seconds;
            }

            // The balance is read from the cached user info on every tick and compared with the
            // offer price.
            int user_balance = NimAgent.getIntance().getAccountCache().getUserInfo().getBalance();
            // 余额不足时，自动挂断
            if (user_balance < activity.getCallingDatas().getOffer_price()) {
                // With less than one minute's price, an outgoing call ends on its first tick,
                // while an incoming call ends when time equals the free seconds exactly.
                if (activity.getCallingDatas().isOutgoing()) {
                    hangUp(28);
                    return;
                }

                if (time == free_man_seconds) {
                    hangUp(28);
                    return;
                }

            } else if (user_balance < 2 * activity.getCallingDatas().getOffer_price()) {
                // Example: balance 15 at price 10 gives 15 / 10 = 1, so the toast fires at
                // pay_seconds 60 - 30 = 30.
                if (pay_seconds == 60 * (user_balance / activity.getCallingDatas().getOffer_price()) - 30) { // 倒数30秒
                    // 余额不足提示框
                    ToastDialog.showToast(activity, R.string.text_calls_17);
                }
            } else if (user_balance < 4 * activity.getCallingDatas().getOffer_price()) {
                // Example: balance 35 at price 10 gives 3 - 1 = 2, so the one-minute warning fires
                // at pay_seconds 120.
                if (pay_seconds == 60 * (user_balance / activity.getCallingDatas().getOffer_price() - 1)) {
                    // 余额不足提示框,只纯展示
                    alertNotEnough(1);
                }
            } else {
                // Example: balance 100 at price 10 gives 10 - 3 = 7, so the three-minute warning
                // fires at 420; the equality test makes it fire only on that one tick.
                if (pay_seconds == 60 * (user_balance / activity.getCallingDatas().getOffer_price() - 3)) {
                    // 余额不足提示框,只纯展示
                    alertNotEnough(3);
                }
            }

            // Whole minutes used so far, rounded down; this is rounded up below when the seconds
            // do not end on a minute.
            long pay_minuts = pay_seconds / 60;
            // The balance check applies to outgoing calls at any time, and to incoming calls only
            // once the free seconds have passed.
            if (activity.getCallingDatas().isOutgoing() || time >= free_man_seconds) {
                // On a whole minute, the call ends when the minutes used fit the balance but one
                // more would not, or already exceed it. Example: price 10, balance 25 at
                // pay_seconds 120 gives 20 ≤ 25 < 30, so it ends.
                if (pay_seconds % 60 == 0) {
                    if ((pay_minuts * activity.getCallingDatas().getOffer_price() <= user_balance
                            && (pay_minuts + 1) * activity.getCallingDatas().getOffer_price() > user_balance)
                            || pay_minuts * activity.getCallingDatas().getOffer_price() > user_balance) {
                        hangUp(28);
                        return;
                    }
                } else if (pay_seconds % 60 > 0) {
                    // A started minute counts as a whole one, so 61 seconds becomes 2 minutes; the
                    // call ends only if that total exceeds the balance.
                    pay_minuts += 1;

                    if (pay_minuts * activity.getCallingDatas().getOffer_price() > user_balance) {
                        hangUp(28);
                        return;
                    }
                }
            }

            // Shows the cost from the minute count; an incoming call inside its free seconds has
            // pay_seconds clamped to 0, so it shows 0.
            long cost = pay_minuts * activity.getCallingDatas().getOffer_price();
            mCostTv.setText(StringUtil.format(view.getContext(), R.string.text_calls_16, cost));
        }
    }

    // 展示通话前的基本信息
    public void showBeforeInfos() {
        // Before the call connects, the video area and in-call info are hidden and the remote head
        // and name are shown.
        mIngFl.setVisibility(View.GONE);
        mBeforeInfos.setVisibility(View.VISIBLE);

        // load head
        ImageLoader.displayHead(activity, activity.getCallingDatas().getRemote_head_url(), mBeforeHeadIv, activity.getCallingDatas().getRemote_gender());

        // nick name
        mBeforeNameTv.setText(activity.getCallingDatas().getRemote_name());

        // The caller sees only the hang-up row, while the callee sees the accept and refuse
        // buttons.
        if (activity.getCallingDatas().isOutgoing()) {
            mBeforeTipTv.setText(R.string.text_calls_5);
            mControlInComing.setVisibility(View.GONE);
            mControlHangup.setVisibility(View.VISIBLE);
        } else {
            mBeforeTipTv.setText(R.string.text_calls_4);
            mControlInComing.setVisibility(View.VISIBLE);
            mControlHangup.setVisibility(View.GONE);
        }

        mAfterInfos.setVisibility(View.GONE);
    }

    // 展示通话过程中的基本信息
    public void showAfterBaseInfos() {
        // Switches to the in-call layout: the video area and the in-call info are shown and the
        // pre-call info is hidden.
        mIngFl.setVisibility(View.VISIBLE);
        mBeforeInfos.setVisibility(View.GONE);
        mAfterInfos.setVisibility(View.VISIBLE);

        // load head
        int widthAndHeight = activity.getResources().getDimensionPixelOffset(R.dimen.x140);
        // The thumbnail URL is the head URL plus "@" plus a suffix formatted with the x140
        // dimension as both width and height.
        String thumbUrl = activity.getCallingDatas().getRemote_head_url()
                + "@"
                + StringUtil.format(activity, R.string.suffix_pic_url_thumb, widthAndHeight, widthAndHeight);
        ImageLoader.displayHead(activity, thumbUrl, mAfterHeadIv, activity.getCallingDatas().getRemote_gender());

        // name
        mAfterNameTv.setText(activity.getCallingDatas().getRemote_name());

        // The countdown and its tip are filled in now but kept invisible until a tick inside the
        // free period shows them.
        m15sCountDownTv.setText(activity.getCallingDatas().getFree_man_seconds() + "s");
        m15sCountDownTv.setVisibility(View.INVISIBLE);
        m15sTipTv.setText(StringUtil.format(activity, R.string.text_calls_38, activity.getCallingDatas().getOffer_price()));
        m15sTipTv.setVisibility(View.INVISIBLE);

        // Paid mode starts the cost at 0; otherwise the estimate view is hidden when point is 0,
        // which matches the early return in the tick.
        if (activity.getCallingDatas().is_pay()) {
            mCostTv.setText(StringUtil.format(activity, R.string.text_calls_16, 0));
        } else {
            mCostTv.setVisibility(activity.getCallingDatas().getPoint() == 0.0f ? View.INVISIBLE : View.VISIBLE);
            mCostTv.setText(StringUtil.format(activity, R.string.text_calls_16_1, 0));
        }

        // Both network tips start hidden until the next rating report reaches showNetPoorTip.
        mNetPoorTipTv.setVisibility(View.GONE);
        mNetPoorTipTaTv.setVisibility(View.GONE);
    }

    // 展示摄像头切换按钮
    public void showSwitchCameraBtn() {
        // Only the visibility is set here; release later disables the button.
        mSwitchCameraBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void sendGiftResult(int i, Gift gift) {
        // Only a result of 1 sends anything. The remote account gets a peer-to-peer custom
        // notification with the gift JSON, count fixed at "1" and a missing unit sent as empty
        // text; it goes to online users only, with no push and no unread count.
        if (i == 1) {
            // 自定义通知
            CustomNotification notification = new CustomNotification();
            notification.setSessionId(activity.getCallingDatas().getRemote_account());
            notification.setSessionType(SessionTypeEnum.P2P);

            JSONObject json = new JSONObject();
            json.put("type", "gift");
            json.put("gift_name", gift.getName());
            json.put("gift_url", gift.getImage());
            json.put("gift_num", "1");
            json.put("gift_unit", gift.getUnit() == null ? "" : gift.getUnit());
            json.put("gift_price", gift.getPrice());

            notification.setContent(json.toString());

            notification.setSendToOnlineUserOnly(true);
            CustomNotificationConfig config = new CustomNotificationConfig();
            config.enablePush = false;
            config.enableUnreadCount = false;
            notification.setConfig(config);
            NIMClient.getService(MsgService.class).sendCustomNotification(notification);
        }
    }
}
