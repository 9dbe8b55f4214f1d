/*
 * Settings screen. A switch saves the video-chat flag through the settings presenter, and rows
 * open gifts, blacklist, feedback and sign-out. The sell-WeChat row first fetches the user's
 * profile, then opens the sale screen with any account already on sale. The cached account's
 * UserInfo drives the initial switch and row visibility. The presenter's callbacks update that
 * cache on success, or put the switch back on failure.
 */
package com.ixnolix.p005.person;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;

import com.ixnolix.cnlib.common.http.ResponseBeanToPresenter;
import com.ixnolix.cnlib.common.until.string.StringUtil;
import com.ixnolix.cnlib.ui.dialog.ToastDialog;
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.agent.NimAgent;
import com.ixnolix.p005.app.common.framework.activity.BaseActivity;
import com.ixnolix.p005.person.activity.AllGiftActivity;
import com.ixnolix.p005.person.activity.BlacklistActivity;
import com.ixnolix.p005.person.activity.GrievancesActivity;
import com.ixnolix.p005.person.activity.SaleWxActivity;
import com.ixnolix.p005.person.api.model.UserInfo;
import com.ixnolix.p005.person.api.presenter.GetUserInfoPresenter;
import com.ixnolix.p005.person.api.presenter.SettingsPresenter;
import com.ixnolix.p005.person.api.views.ISetttingsView;

/**
 * 设置：视频聊天开关、出售微信（女）、礼物列表、黑名单、意见反馈、退出登录
 */
public class PersonSettingActivity extends BaseActivity implements ISetttingsView, View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, ResponseBeanToPresenter {

    /**
     * The switch is kept so changeVideoStatusFailure can flip it back.
     */
    private SwitchCompat mVideoSc = null;
    /**
     * Created in onCreate before the switch listener is set, so onCheckedChanged can always use
     * it.
     */
    private SettingsPresenter presenter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_setting);
        super.initToolbar(R.string.me_title_setting, true);
        presenter = new SettingsPresenter(this);
        mVideoSc = findView(R.id.sc_setting_video);
        UserInfo info = NimAgent.getIntance().getAccountCache().getUserInfo();
        // Any non-zero isVideo counts as on; with no cached info the switch starts off.
        mVideoSc.setChecked(info != null && info.getIsVideo() != 0);
        // The listener is attached after setChecked, so setting the initial state does not send a
        // save.
        mVideoSc.setOnCheckedChangeListener(this);
        View saleWx = findView(R.id.tv_setting_sale_wx);
        // The sell-WeChat row is shown only when gender is 2, and hidden when there is no cached
        // info.
        saleWx.setVisibility(info != null && info.getGender() == 2 ? View.VISIBLE : View.GONE);
        saleWx.setOnClickListener(this);
        findView(R.id.tv_setting_all_gift).setOnClickListener(this);
        findView(R.id.tv_setting_blacklist).setOnClickListener(this);
        findView(R.id.tv_setting_feedback).setOnClickListener(this);
        findView(R.id.btn_sign_out).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // This request's result arrives in onSuccess or onError below, which this activity handles
        // as the ResponseBeanToPresenter.
        if (v.getId() == R.id.tv_setting_sale_wx) {
            // 出售微信带上服务器资料中已出售的微信号和价格
            new GetUserInfoPresenter(this).getUserInfo(this, NimAgent.getIntance().getAccountCache().getUserInfo().getUid());
        } else if (v.getId() == R.id.tv_setting_all_gift) {
            startActivity(new Intent(this, AllGiftActivity.class));
        } else if (v.getId() == R.id.tv_setting_blacklist) {
            BlacklistActivity.actionStart(this);
        } else if (v.getId() == R.id.tv_setting_feedback) {
            GrievancesActivity.actionStartFeedback(this);
        } else if (v.getId() == R.id.btn_sign_out) {
            NimAgent.getIntance().signOut(this);
        }
    }

    /**
     * Only the profile request started from the sell-WeChat row reports here, so obj is cast to
     * UserInfo.
     */
    @Override
    public void onSuccess(Object obj, String description) {
        UserInfo info = (UserInfo) obj;
        Intent intent = new Intent(this, SaleWxActivity.class);
        // The extras are added only when an account is already on sale. Otherwise the sale screen
        // opens without them.
        if (!StringUtil.isEmpty(info.getWeixin())) {
            intent.putExtra("wxAccount", info.getWeixin()).putExtra("wxPrice", info.getWeixinPrice());
        }
        startActivity(intent);
    }

    /**
     * Shows the error message as a toast.
     */
    @Override
    public void onError(int errorCode, String msg, String description) {
        ToastDialog.showToast(this, msg);
    }

    /**
     * Exceptions from the profile request are not reported to the user.
     */
    @Override
    public void onException(Throwable exception) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Sends edit type "2" with isVideo as "1" or "0", and null for all other profile fields.
        presenter.fillInfos(this, "2", isChecked ? "1" : "0", null, null, null, null, null, null, null, null, null);
    }

    /**
     * Shows the server's message for the switch callbacks of the settings view.
     */
    @Override
    public void switchOffSuccess(String key, String msg) {
        ToastDialog.showToast(this, msg);
    }

    @Override
    public void switchOffFailure(String msg) {
        ToastDialog.showToast(this, msg);
    }

    /**
     * Mirrors the saved status into the cached UserInfo, so the switch starts in the right state
     * next time this screen opens.
     */
    @Override
    public void changeVideoStatusSuccess(int status) {
        UserInfo info = NimAgent.getIntance().getAccountCache().getUserInfo();
        if (info != null) {
            info.setIsVideo(status);
        }
    }

    @Override
    public void changeVideoStatusFailure(String msg) {
        // 保存失败，开关退回原状态
        mVideoSc.setOnCheckedChangeListener(null);
        // The listener is removed around this flip so the revert does not send another save. It is
        // put back afterwards for later user toggles.
        mVideoSc.setChecked(!mVideoSc.isChecked());
        mVideoSc.setOnCheckedChangeListener(this);
        ToastDialog.showToast(this, msg);
    }
}
