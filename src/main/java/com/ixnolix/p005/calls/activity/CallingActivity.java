/*
 * Runs the screen for a one-to-one video call, for both outgoing and incoming calls. The static
 * actionStart methods pack the peer and billing details into an intent. onCreate validates that
 * intent, parses it into CallingDatas, builds CallingUI and registers SDK observers. Their events
 * (peer answer, hang-up, timeout, channel join, peer leave, gift and notice messages) drive
 * CallingUI.closeSessions or hangUp. CallingUI calls back through uiExit, and finish() then either
 * reports the final call status through CallingPresenter on a background job or opens the
 * settlement screen. onDestroy undoes what onCreate set up and resets the static launch guard.
 */
package com.ixnolix.p005.calls.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONObject;
import com.faceunity.FaceU;
import com.faceunity.utils.VersionUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.ixnolix.cnlib.common.until.string.StringUtil;
import com.ixnolix.cnlib.framework.executor.Interactor;
import com.ixnolix.cnlib.framework.executor.JobExecutor;
import com.ixnolix.cnlib.ui.dialog.ToastDialog;
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.agent.NimAgent;
import com.ixnolix.p005.app.common.framework.activity.BaseActivity;
import com.ixnolix.p005.app.common.framework.dialog.CustonTipDialog;
import com.ixnolix.p005.calls.CallingNotification;
import com.ixnolix.p005.calls.CallingSoundPlayer;
import com.ixnolix.p005.calls.api.presenter.CallingPresenter;
import com.ixnolix.p005.calls.observer.CallingStateObserver;
import com.ixnolix.p005.calls.observer.PhoneCallStateObserver;
import com.ixnolix.p005.calls.utils.AVChatParametersHelper;
import com.ixnolix.p005.home.api.model.Gift;

/**
 * Implements CallingUI.CallingListener so the UI can close the screen through uiExit. The observer
 * fields below read callingDatas and callingUI only when events arrive, and they are registered
 * only after both exist.
 */
public class CallingActivity extends BaseActivity implements CallingUI.CallingListener {

    /**
     * Holds FROM_OUT_GOING or FROM_IN_COMING; checkSource treats a missing or other value as an
     * invalid launch.
     */
    private static final String EXTRAS_KEY_SOURCE = "EXTRAS_KEY_SOURCE";
    public static final String EXTRAS_KEY_CALL_TYPE = "EXTRAS_KEY_CALL_TYPE";
    public static final String EXTRAS_KEY_REMOTE_ACCOUNT = "EXTRAS_KEY_REMOTE_ACCOUNT";
    public static final String EXTRAS_KEY_REMOTE_NAME = "EXTRAS_KEY_REMOTE_NAME";
    public static final String EXTRAS_KEY_REMOTE_HEAD_URL = "EXTRAS_KEY_REMOTE_HEAD_URL";
    public static final String EXTRAS_KEY_REMOTE_GENDER = "EXTRAS_KEY_REMOTE_GENDER";
    public static final String EXTRAS_KEY_CALL_PRICES = "EXTRAS_KEY_CALL_PRICES";
    public static final String EXTRAS_KEY_CALL_ID = "EXTRAS_KEY_CALL_ID";
    public static final String EXTRAS_KEY_FREE_MAN_SECONDS = "EXTRAS_KEY_FREE_MAN_SECONDS";
    public static final String EXTRAS_KEY_FREE_CALL_POINT = "EXTRAS_KEY_FREE_CALL_POINT";
    public static final String EXTRAS_KEY_CALL_ID_NETEASE = "EXTRAS_KEY_CALL_ID_NETEASE";

    /**
     * FROM_UNKNOWN has the same value as the -1 default that checkSource reads when the source
     * extra is absent.
     */
    public static final int FROM_UNKNOWN = -1;
    public static final int FROM_OUT_GOING = 1;
    public static final int FROM_IN_COMING = 2;

    /** 防止重复打开通话界面：只有经 actionStart 启动时才继续，界面销毁后复位。 */
    private static boolean needFinish = true;
    /**
     * Clears needFinish before starting so that onCreate accepts this launch. With SINGLE_TOP, an
     * instance already at the top receives the intent instead of a new one being created; NEW_TASK
     * lets a non-activity context start it. The call type is always video, which checkSource
     * requires.
     */
    public static void actionStartOutGoing(Context context, String callingAccount, String receiverName, String headUrl, int sex, int prices, long callId, int freeManSeconds, float freePoint) {
        needFinish = false;
        Intent launchIntent = new Intent();
        launchIntent.setClass(context, CallingActivity.class);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        launchIntent.putExtra(EXTRAS_KEY_SOURCE, FROM_OUT_GOING);
        launchIntent.putExtra(EXTRAS_KEY_CALL_TYPE, AVChatType.VIDEO.getValue());

        launchIntent.putExtra(EXTRAS_KEY_REMOTE_ACCOUNT, callingAccount);
        launchIntent.putExtra(EXTRAS_KEY_REMOTE_NAME, receiverName);
        launchIntent.putExtra(EXTRAS_KEY_REMOTE_HEAD_URL, headUrl);
        launchIntent.putExtra(EXTRAS_KEY_REMOTE_GENDER, sex);
        launchIntent.putExtra(EXTRAS_KEY_CALL_PRICES, prices);
        launchIntent.putExtra(EXTRAS_KEY_CALL_ID, callId);
        launchIntent.putExtra(EXTRAS_KEY_FREE_MAN_SECONDS, freeManSeconds);
        launchIntent.putExtra(EXTRAS_KEY_FREE_CALL_POINT, freePoint);
        context.startActivity(launchIntent);
    }
    /**
     * Same as actionStartOutGoing, but marks the source as incoming and also carries chat_id under
     * EXTRAS_KEY_CALL_ID_NETEASE.
     */
    public static void actionStartInComing(Context context, String callingAccount, String callerName, String headUrl, int sex, int prices, long callId, int freeManSeconds, float freePoint, long chat_id) {
        needFinish = false;
        Intent launchIntent = new Intent();
        launchIntent.setClass(context, CallingActivity.class);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        launchIntent.putExtra(EXTRAS_KEY_SOURCE, FROM_IN_COMING);
        launchIntent.putExtra(EXTRAS_KEY_CALL_TYPE, AVChatType.VIDEO.getValue());

        launchIntent.putExtra(EXTRAS_KEY_REMOTE_ACCOUNT, callingAccount);
        launchIntent.putExtra(EXTRAS_KEY_REMOTE_NAME, callerName);
        launchIntent.putExtra(EXTRAS_KEY_REMOTE_HEAD_URL, headUrl);
        launchIntent.putExtra(EXTRAS_KEY_REMOTE_GENDER, sex);
        launchIntent.putExtra(EXTRAS_KEY_CALL_PRICES, prices);
        launchIntent.putExtra(EXTRAS_KEY_CALL_ID, callId);
        launchIntent.putExtra(EXTRAS_KEY_FREE_MAN_SECONDS, freeManSeconds);
        launchIntent.putExtra(EXTRAS_KEY_FREE_CALL_POINT, freePoint);

        launchIntent.putExtra(EXTRAS_KEY_CALL_ID_NETEASE, chat_id);
        context.startActivity(launchIntent);
    }

    private CallingUI callingUI = null;
    private CallingDatas callingDatas = null;

    private CallingNotification callingNotification = null;
    private CallingPresenter callingPresenter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before checkSource because checkSource fills it from the intent, and finish()
        // reads it even when the launch is rejected.
        callingDatas = new CallingDatas();

        // needFinish is false only right after an actionStart call, so a launch that did not go
        // through one finishes at once. When needFinish is true, short-circuiting skips
        // checkSource, and callingDatas is left unparsed.
        if (!needFinish && checkSource()) {
            // Missing permissions only raise a toast and setup continues either way; the audio
            // permission is checked only when the camera permission is granted.
            boolean hasCameraPermission = checkCallingOrSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            if (!hasCameraPermission) {
                ToastDialog.showToast(this, "请开启照相机权限");
            } else {
                boolean hasRecordAudioPermission = checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
                if (!hasRecordAudioPermission) {
                    ToastDialog.showToast(this, "请开启语音录制权限");
                }
            }

            setWindowScreenOn();

            // Marks the shared call cache as busy with a video call; onDestroy clears the flag.
            NimAgent.getIntance().getCallingCache().setVideoChatting(true);

            callingUI = new CallingUI(this);
            callingUI.initViews();

            initFaceU();

            callingNotification = new CallingNotification(this);
            // Needs the remote account and name that checkSource has already parsed into
            // callingDatas.
            callingNotification.init(callingDatas.getRemote_account(), callingDatas.getRemote_name());
            callingDatas.setAvChatParameters(new AVChatParametersHelper().getAvChatParameters(this));

            callingUI.showBeforeInfos();
            // Chooses the outgoing or incoming flow from the source flag parsed by checkSource.
            if (callingDatas.isOutgoing()) {
                callingUI.outGoing();
            } else {
                callingUI.inComing();
            }
            // Registered last because the observers call into callingUI, which must already exist.
            registerNetCallObserver(true);
        } else {
            // finish() still runs its status branch here, even though callingDatas may never have
            // been parsed.
            finish();
        }
    }
    @Override
    public void onBackPressed() {
        // 禁用返回键
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen, for example with Home, posts the ongoing-call notification if the
        // call is connected; onResume removes it.
        activeCallingNotifier();
    }
    @Override
    protected void onResume() {
        super.onResume();
        cancelCallingNotifier();
        // Also clears the incoming-call notification held by the shared incoming agent, since the
        // user is now on the call screen.
        NimAgent.getIntance().getCallingCache().getInComingAgent().cancelAvChatNotification();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // has_hangUp prevents a second hang-up when the UI already ended the call. callingUI is
        // null when onCreate rejected the launch.
        if (callingUI != null && !callingUI.has_hangUp) {
            callingUI.hangup();
        }

        NimAgent.getIntance().getCallingCache().setVideoChatting(false);
        // 取消监听
        registerNetCallObserver(false);
        cancelCallingNotifier();
        NimAgent.getIntance().getCallingCache().getInComingAgent().cancelAvChatNotification();
        NimAgent.getIntance().getCallingCache().getInComingAgent().reenableKeyguard();

        destroyFaceU();

        // Resets the static guard so that only a fresh actionStart call can open the screen again.
        needFinish = true;
    }

    @Override
    public void finish() {
        // Reports how the call ended before closing. Status 4 (set when the peer agreed) opens
        // settlement if the call was paid and has a video id, and otherwise reports end (5).
        // Status 3 (set on reject) reports rejected. Any other status reports failed (2).
        if (callingDatas.getVideo_stuas() == 4) {
            if (callingDatas.is_pay() && callingDatas.getVideo_id() > 0) {
                SettlementActivity.actionStart(this, callingDatas.getVideo_id(), callingUI.getVideo_durations(), callingDatas.getRemote_head_url(), callingDatas.getRemote_name(), callingDatas.getRemote_gender());
            } else {
                videoStatusChanged(5);
            }
        } else if (callingDatas.getVideo_stuas() == 3) {
            videoStatusChanged(3);
        } else {
            videoStatusChanged(2);
        }
        super.finish();
    }

    /**
     * A launch is valid only with extras, a video call type and a known source; the source decides
     * whether CallingDatas parses the extras as outgoing or incoming. Any other source, including
     * the -1 default, returns false, and onCreate then finishes.
     */
    private boolean checkSource() {
        if (getIntent() == null || getIntent().getExtras() == null || getIntent().getIntExtra(EXTRAS_KEY_CALL_TYPE, -1) != AVChatType.VIDEO.getValue()) {
            return false;
        }
        switch (getIntent().getIntExtra(EXTRAS_KEY_SOURCE, -1)) {
            case FROM_OUT_GOING:
                callingDatas.parseIntent(true, getIntent().getExtras());
                return true;
            case FROM_IN_COMING:
                callingDatas.parseIntent(false, getIntent().getExtras());
                return true;
            default:
                return false;
        }
    }

    /**
     * ******************************** 音视频 **********************************
     */

    public void registerNetCallObserver(boolean register) {
        // Called with true from onCreate and with false from onDestroy; the same field instances
        // are passed both times.
        AVChatManager.getInstance().observeAVChatState(robChatStateObserver, register);

        // 注册相应的观察者
        AVChatManager.getInstance().observeCalleeAckNotification(callAckObserver, register);
        AVChatManager.getInstance().observeHangUpNotification(callHangupObserver, register);
        AVChatManager.getInstance().observeTimeoutNotification(timeoutObserver, register);
        PhoneCallStateObserver.getInstance().observeAutoHangUpForLocalPhone(autoHangUpForLocalPhoneObserver, register);
        AVChatManager.getInstance().observeOnlineAckNotification(onlineAckObserver, register);

        //礼物
        if (NimAgent.getIntance().getAccountCache().getUserInfo() != null && NimAgent.getIntance().getAccountCache().getUserInfo().getGender() == 2) {
            // The gift and notice observer is registered only when the logged-in user's gender
            // value is 2; onDestroy evaluates the same test again when unregistering.
            registerCustomNotificatioObserver(register);
        }
    }
    /**
     * One-shot flag: after the first matching ack for this chat, later acks are ignored, so busy,
     * reject or agree is handled only once.
     */
    private boolean isDoneCallAckObserver = false;
    /**
     * 对方接听，拒绝，忙回调
     */
    Observer<AVChatCalleeAckEvent> callAckObserver = new Observer<AVChatCalleeAckEvent>() {
        @Override
        public void onEvent(AVChatCalleeAckEvent ackInfo) {
            // Events for other chats are dropped by comparing their id with this call's SDK chat
            // id.
            if (callingDatas.getNetease_chat_id() != ackInfo.getChatId()) return;
            if (isDoneCallAckObserver) return;
            isDoneCallAckObserver = true;

            CallingSoundPlayer.getInstance().stop();

            // Busy plays the busy tone and closes with code 6. Reject records status 3 so that
            // finish() reports a rejection. Agree marks the call established, enables camera
            // switching, records status 4 and reports acceptance at once. Any other ack event only
            // stops the ringer.
            if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_BUSY) {
                CallingSoundPlayer.getInstance().play(CallingSoundPlayer.RingerTypeEnum.PEER_BUSY);
                callingUI.closeSessions(6);
            } else if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_REJECT) {//拒绝
                callingDatas.setVideo_stuas(3);
                callingUI.closeSessions(5);
            } else if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_AGREE) {//接听
                callingDatas.isCallEstablish.set(true);
                callingDatas.canSwitchCamera = true;
                callingDatas.setVideo_stuas(4);
                videoStatusChanged(4);
            }
        }
    };
    /**
     * 通话过程中，收到对方挂断电话
     */
    Observer<AVChatCommonEvent> callHangupObserver = new Observer<AVChatCommonEvent>() {
        @Override
        public void onEvent(AVChatCommonEvent hangUpInfo) {
            if (callingDatas.getNetease_chat_id() != hangUpInfo.getChatId()) return;

            CallingSoundPlayer.getInstance().stop();

            // Whether the call was established selects the close code (2 or 20). It also decides
            // whether an unanswered incoming call raises a missed-call notification.
            boolean isEstablish = callingDatas.isCallEstablish.get();
            if (isEstablish) {
                callingUI.closeSessions(2);
            } else {
                callingUI.closeSessions(20);
            }
            cancelCallingNotifier();
            NimAgent.getIntance().getCallingCache().getInComingAgent().cancelAvChatNotification();
            if (!callingDatas.isOutgoing() && !isEstablish) {
                activeMissCallNotifier();
            }
        }
    };
    /**
     * 本地或者对方通话超时（无应答）
     */
    Observer<Long> timeoutObserver = new Observer<Long>() {
        @Override
        public void onEvent(Long callId) {
            // Outgoing timeouts close with 19; incoming timeouts close with 22 and post a
            // missed-call notification.
            if (callingDatas.getNetease_chat_id() != callId) return;

            CallingSoundPlayer.getInstance().stop();
            if (callingDatas.isOutgoing()) {
                callingUI.closeSessions(19);
            } else {
                callingUI.closeSessions(22);
                activeMissCallNotifier();
            }
        }
    };
    /**
     * 本地手机状态改变时自动挂断
     */
    Observer<Integer> autoHangUpForLocalPhoneObserver = new Observer<Integer>() {
        @Override
        public void onEvent(Integer state) {
            // Unlike the other observers there is no chat id check: any callback stops the ringer
            // and closes the session with code 6.
            CallingSoundPlayer.getInstance().stop();
            callingUI.closeSessions(6);
        }
    };
    /**
     * 对方在其他端接听或拒绝时，结束本次通话
     */
    Observer<AVChatOnlineAckEvent> onlineAckObserver = new Observer<AVChatOnlineAckEvent>() {
        @Override
        public void onEvent(AVChatOnlineAckEvent ackInfo) {
            if (callingDatas.getNetease_chat_id() != ackInfo.getChatId()) return;

            CallingSoundPlayer.getInstance().stop();

            // Type 1 returns after the ringer stops, without closing the session.
            if (ackInfo.getClientType() == 1) {
                return;
            }

            String client = null;
            // Only types 16, 4 and 2 get a named toast, with one text for agree and another for
            // any other event. Every type other than 1 still closes the session with -1.
            switch (ackInfo.getClientType()) {
                case 16:
                    client = "Web";
                    break;
                case 4:
                    client = "Windows";
                    break;
                case 2:
                    client = "IOS";
                    break;
            }
            if (client != null) {
                if (ackInfo.getEvent() == AVChatEventType.CALLEE_ONLINE_CLIENT_ACK_AGREE) {
                    ToastDialog.showToast(CallingActivity.this, StringUtil.format(CallingActivity.this, R.string.text_calls_8, client));
                } else {
                    ToastDialog.showToast(CallingActivity.this, StringUtil.format(CallingActivity.this, R.string.text_calls_9, client));
                }
            }
            callingUI.closeSessions(-1);
        }
    };
    /**
     * 音视频状态监听
     */
    private AVChatStateObserver robChatStateObserver = new CallingStateObserver() {
        @Override
        public void onUserJoined(String account) {
            // Ignores joins by any account other than the call peer. The peer's arrival hides the
            // connecting tip, shows the in-call info and binds the remote video.
            if (!callingDatas.getRemote_account().equals(account)) return;
            callingUI.hideConnectingTip();
            callingUI.showAfterBaseInfos();
            callingUI.initRemoteSurfaceView(account);
        }

        @Override
        public void onUserLeave(String account, int event) {
            if (!callingDatas.getRemote_account().equals(account)) return;

            // Any other leave event hangs up with code 2.
            if (event == -1) {//对方网络异常断线
                callingUI.hangUp(24);
            } else {
                callingUI.hangUp(2);
            }
        }

        //视频帧美颜处理
        @Override
        public boolean onVideoFrameFilter(AVChatVideoFrame avChatVideoFrame, boolean isLocalFrame) {
            // faceU is set asynchronously by the createAndAttach callback. Until then, and always
            // when the beauty filter is off, frames pass through unfiltered (false). Local and
            // remote frames both go through the effect, which works on the frame's I420 data
            // buffer.
            if (faceU != null) {
                faceU.effect(avChatVideoFrame.data, avChatVideoFrame.width, avChatVideoFrame.height, FaceU.VIDEO_FRAME_FORMAT.I420);
                return true;
            }
            return false;
        }

        @Override
        public void onNetworkQuality(String account, int quality, AVChatNetworkStats avChatNetworkStats) {
            // Passes every quality report straight to the UI, for any account.
            callingUI.showNetPoorTip(account, quality);
        }

        @Override
        public void onJoinedChannel(int code, String audioFile, String videoFile, int i) {
            // Code 200 returns without action, and every other code closes the session: 101 with
            // 19, 417 with 14, and 401 or any unlisted code with 10.
            if (code == 200) return;

            if (code == 101) {
                callingUI.closeSessions(19);
            } else if (code == 401) {
                callingUI.closeSessions(10);
            } else if (code == 417) {
                callingUI.closeSessions(14);
            } else {
                callingUI.closeSessions(10);
            }
        }

        @Override
        public void onDeviceEvent(int code, String desc) {
            // Only device event 1002 shows a tip dialog; other device events are ignored.
            if (code == 1002) {
                new CustonTipDialog(CallingActivity.this, getResources().getString(R.string.text_calls_56)).dialogShow();
            }
        }

        @Override
        public void onCallEstablished() {
            callingUI.initLocalSurfaceView();
            callingUI.showSwitchCameraBtn();
            callingUI.showSendGiftBtn();
            // The timer base is set only once, so a later establishment does not restart the
            // displayed duration.
            if (callingUI.getTimeBase() == 0) {
                callingUI.setTimeBase(SystemClock.elapsedRealtime());
            }
            callingUI.setTime(true);
        }
    };
    //礼物
    Observer<CustomNotification> customNotificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification message) {
            // Handles only P2P notifications whose content looks like a JSON object. Messages from
            // the peer with type gift become a Gift shown by the messages helper. Messages from
            // account 10006 close the session when their cid equals this call's video id.
            if (message.getSessionType() == SessionTypeEnum.P2P) {
                if (message.getFromAccount().equals(callingDatas.getRemote_account())) {//客户送礼给主播
                    String value = message.getContent();
                    if (!StringUtil.isEmpty(value) && value.startsWith("{") && value.endsWith("}")) {
                        JSONObject alertJson = JSONObject.parseObject(value);
                        if (alertJson.containsKey("type"))  {
                            if ("gift".equals(alertJson.getString("type"))) {
                                Gift gift = new Gift();
                                gift.setName(alertJson.getString("gift_name"));
                                gift.setImage(alertJson.getString("gift_url"));
                                gift.setNum(alertJson.getString("gift_num"));
                                gift.setUnit(alertJson.getString("gift_unit"));
                                gift.setPrice(alertJson.getString("gift_price"));
                                callingUI.getMessagesHelper().newGift(gift);
                                return;
                            }
                        }
                    }
                } else if (message.getFromAccount().equals("10006")) {//管理员提醒公共
                    String value = message.getContent();
                    if (!StringUtil.isEmpty(value) && value.startsWith("{") && value.endsWith("}")) {
                        JSONObject alertJson = JSONObject.parseObject(value);
                        if (alertJson.containsKey("cid")) {
                            long tid = Long.valueOf(alertJson.getString("cid"));
                            if (callingDatas.getVideo_id() == tid) {
                                // Skipped once the activity is destroyed; a paid call closes with
                                // 28 and an unpaid one with 29.
                                if (!isDestroyedCompatible()) {
                                    if (callingDatas.is_pay()) {
                                        callingUI.closeSessions(28);
                                    } else {
                                        callingUI.closeSessions(29);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    };
    public void registerCustomNotificatioObserver(boolean register) {
        // Register and unregister share this single observer instance.
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, register);
    }

    /**
     * **********************************  Activity **********************************
     */

    /**
     * 激活等待通话通知
     */
    private void activeCallingNotifier() {
        // Shows the ongoing-call notification only after the call is established and while the
        // activity is still alive.
        if ((callingDatas == null || callingDatas.isCallEstablish.get()) && callingNotification != null && !isDestroyedCompatible()) {
            // 点击home后，创建通知栏提醒
            callingNotification.activeCallingNotification(true);
        }
    }
    /**
     * 激活未接来电通知
     */
    private void activeMissCallNotifier() {
        // Used by the hang-up and timeout observers for incoming calls that were never answered.
        if (callingNotification != null) {
            // 发出未接来电通知
            callingNotification.activeMissCallNotification(true);
        }
    }
    /**
     * 取消等待通话通知
     */
    private void cancelCallingNotifier() {
        if (callingNotification != null) {
            // Passing false removes the notification posted by activeCallingNotifier; called from
            // onResume, onDestroy and the hang-up observer.
            callingNotification.activeCallingNotification(false);
        }
    }

    @Override
    public void uiExit(final String tip) {
        // Called by CallingUI when the screen should close. It does nothing after destruction;
        // otherwise it shows the tip and lets finish() report the final status.
        if (isDestroyedCompatible()) return;
        ToastDialog.showToast(this, tip);
        finish();
    }

    public CallingDatas getCallingDatas() {
        return callingDatas;
    }

    /**
     * 美颜
     */
    private FaceU faceU = null;
    public boolean isShowFaceU = false;

    private void initFaceU() {
        // True only when the version check passes, the beauty SDK is authorized and the user's
        // gender value is 2; otherwise faceU stays null.
        isShowFaceU = VersionUtil.isCompatible(18) && FaceU.hasAuthorized() && NimAgent.getIntance().getAccountCache().getUserInfo() != null && (NimAgent.getIntance().getAccountCache().getUserInfo().getGender() == 2);
        if (isShowFaceU) {
            // The instance arrives through the callback, so faceU stays null until then and
            // onVideoFrameFilter skips filtering meanwhile.
            FaceU.createAndAttach(this, new FaceU.Response<FaceU>() {
                @Override
                public void onResult(FaceU faceU) {
                    CallingActivity.this.faceU = faceU;
                }
            });
        }
    }
    private void destroyFaceU() {
        if (faceU == null) return;
        // Release errors are only printed, so they cannot stop the rest of onDestroy.
        try {
            faceU.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setWindowScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Sets the window to 70% of full brightness (the range is 0 to 1) while the call screen is
        // shown.
        params.screenBrightness = 0.7f;
        getWindow().setAttributes(params);
    }

    //------------------------------------------------------------------------------------------//

    private void videoStatusChanged(int status) {
        final int intStatus = status;
        // Nothing is reported without a positive video id.
        if (callingDatas.getVideo_id() <= 0) return;
        // The report runs on the job executor's thread, and the presenter is created lazily there
        // on first use.
        JobExecutor.getInstance().execute(new Interactor() {
            @Override
            public void run() {
                if (callingPresenter == null) {
                    callingPresenter = new CallingPresenter();
                }
                // 4 reports acceptance with the SDK chat id, 2 reports failure, 3 rejection, and 5
                // the end with the UI's measured duration; any other value does nothing. Only
                // accept and reject pass this activity along.
                if (intStatus == 4) {
                    callingPresenter.videoAccept(NimAgent.getIntance().getContext(), callingDatas.getNetease_chat_id(), callingDatas.getVideo_id(), CallingActivity.this);
                } else if (intStatus == 2) {
                    callingPresenter.videoFailed(NimAgent.getIntance().getContext(), callingDatas.getVideo_id());
                } else if (intStatus == 3) {
                    callingPresenter.videoRejected(NimAgent.getIntance().getContext(), callingDatas.getVideo_id(), CallingActivity.this);
                } else if (intStatus == 5) {
                    callingPresenter.videoEnd(NimAgent.getIntance().getContext(), callingDatas.getVideo_id(), callingUI.getVideo_durations(), null);
                }
            }
        });
    }
}
