/*
 * Shows another user's profile screen and handles the requests that can be made from it. onCreate
 * reads a TaUserInfo from the intent. initView binds the views, fills them from that object and
 * asks TaUserInfoPresenter to fetch fresh data; a subclass calls it after setting its layout. The
 * presenter answers through the ITaUserInfoView callbacks below, each of which first dismisses the
 * progress dialog and then updates the views, the like state, the block flag or the video-viewed
 * flag. Subclasses handle the other clicks and read isBlackTa and taUserInfo, which these
 * callbacks keep up to date.
 */
package com.ixnolix.p005.home.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnolix.cnlib.common.until.string.StringUtil;
import com.ixnolix.cnlib.ui.dialog.ProgressMaker;
import com.ixnolix.cnlib.ui.dialog.ToastDialog;
import com.ixnolix.cnlib.ui.textView.ExpandableTextView;
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.agent.NimAgent;
import com.ixnolix.p005.app.common.event.StarUserEvent;
import com.ixnolix.p005.app.common.framework.dialog.CustonTipDialog;
import com.ixnolix.p005.app.common.utils.ImageLoader;
import com.ixnolix.p005.home.adapter.TaPhotoListAdapter;
import com.ixnolix.p005.home.adapter.TaVisitorListAdapter;
import com.ixnolix.p005.home.api.model.Photo;
import com.ixnolix.p005.home.api.model.TaUserInfo;
import com.ixnolix.p005.home.api.presenter.TaUserInfoPresenter;
import com.ixnolix.p005.home.api.views.ITaUserInfoView;
import com.ixnolix.p005.home.dialog.MsgTipDialog;
import com.ixnolix.p005.person.activity.ChargeActivity;
import com.ixnolix.p005.person.activity.GrievancesActivity;
import com.ixnolix.p005.person.activity.VideoPlayerActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TaPersonBaseActivity extends BaseToolbarActivity implements View.OnClickListener, TaPhotoListAdapter.TaPhotoItemClickLinstener, ITaUserInfoView {

    /**
     * Also handed to TaPhotoListAdapter along with the photos.
     */
    public static final String TAG = "TaPersonBaseActivity";
    public static final String EXTRA_INTENT_TAUSERINFO = "taUserInfo";
    /**
     * Server error codes checked in error(): either block code shows a dialog that closes the
     * screen, and the video code opens the recharge prompt.
     */
    private static final int ERROR_CODE_BLACK = 1234;
    private static final int ERROR_CODE_BLACKED = 4321;
    private static final int ERROR_CODE_LOOK_VIDEO = 130;

    private ImageButton action_back, action_more;
    protected ImageView iv_person_header, iv_status;
    protected Button btn_to_ta_video;
    protected TextView tv_like_unlike, tv_name, tv_age_adobe, tv_uid;
    protected LinearLayout ll_to_chat, ll_to_video_call, ll_visitor, ll_ta_say_content;
    protected ExpandableTextView tv_ta_say_content;
    protected GridView gv_photo_list, gv_visitor_list;
    /**
     * Set only by blockTaSuccess; subclasses read it to refuse actions and pass it to
     * createPopMenu.
     */
    protected boolean isBlackTa = false;

    /**
     * Starts as the intent extra and is replaced by the fetched object in getTaUserInfoSuccess; it
     * must not be null when initView runs, since its uid is read there.
     */
    protected TaUserInfo taUserInfo;
    protected TaPhotoListAdapter taPhotoListAdapter;
    /**
     * Holds every photo of the user, while the grid adapter gets only the first few; the preview
     * and full-list screens receive this full list.
     */
    protected List<Photo> taPhotoList;
    protected TaVisitorListAdapter taVisitorListAdapter;
    protected List<TaUserInfo> taVisitorList;

    protected TaUserInfoPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only stored here; the views are not bound yet, so filling them waits for initView.
        taUserInfo = (TaUserInfo) getIntent().getSerializableExtra(EXTRA_INTENT_TAUSERINFO);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected void initView() {
        action_back = (ImageButton) findViewById(R.id.action_back);
        action_more = (ImageButton) findViewById(R.id.action_shared);
        iv_person_header = (ImageView) findViewById(R.id.iv_person_header);
        iv_status = (ImageView) findViewById(R.id.iv_status);
        btn_to_ta_video = (Button) findViewById(R.id.btn_to_ta_video);
        tv_like_unlike = (TextView) findViewById(R.id.tv_like_unlike);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_age_adobe = (TextView) findViewById(R.id.tv_age_adobe);
        tv_uid = (TextView) findViewById(R.id.tv_uid);
        tv_ta_say_content = (ExpandableTextView) findViewById(R.id.tv_ta_say_content);
        ll_ta_say_content = (LinearLayout) findViewById(R.id.ll_ta_say_content);
        ll_to_chat = (LinearLayout) findViewById(R.id.ll_to_chat);
        ll_to_video_call = (LinearLayout) findViewById(R.id.ll_to_video_call);
        ll_visitor = (LinearLayout) findViewById(R.id.ll_visitor);
        gv_photo_list = (GridView) findViewById(R.id.gv_photo_list);
        gv_visitor_list = (GridView) findViewById(R.id.gv_visitor_list);
        gv_photo_list.setFocusable(false);
        gv_visitor_list.setFocusable(false);

        action_back.setOnClickListener(this);
        action_more.setOnClickListener(this);
        tv_like_unlike.setOnClickListener(this);
        btn_to_ta_video.setOnClickListener(this);
        ll_to_chat.setOnClickListener(this);
        ll_to_video_call.setOnClickListener(this);

        // Fills the screen at once from the intent data with hasStatus false, so the review icon
        // stays hidden until fetched data arrives and setupView runs again with true.
        setupView(taUserInfo, false);

        presenter = new TaUserInfoPresenter(this);
        presenter.getTaUserInfo(this, taUserInfo.getUid());
    }

    @Override
    public void onClick(View v) {
        // Only the like toggle is handled here; subclasses route their own ids and call this for
        // the rest.
        switch (v.getId()) {
            case R.id.tv_like_unlike://喜欢或者取消喜欢
                // The selected state mirrors is_star, so a selected button sends an unlike request
                // and an unselected one a like request; the state itself changes only in the
                // success callbacks.
                if (tv_like_unlike.isSelected()) {
                    presenter.cancelStarTa(this, taUserInfo.getUid());
                } else {
                    presenter.starTa(this, taUserInfo.getUid());
                }
                break;
        }
    }

    @Override
    public void onPhotoItemClick(View view, int position) {
        switch (view.getId()) {
            case R.id.iv_item_photo:
                // The preview gets the full list, not the shortened grid list, and the clicked
                // index plus one.
                TaPhotoPreviewActivity.start(this, taPhotoList, position + 1);
                break;
            case R.id.tv_look_all:
                TaPhotoListActivity.start(this, taPhotoList, taUserInfo.getNickname());
                break;
        }
    }

    /**
     * @param isBlackTa 是否已在黑名单中
     */
    protected void createPopMenu(boolean isBlackTa) {
        View popView = getLayoutInflater().inflate(R.layout.dialog_home_ta_black_report, null);
        TextView tv_report = (TextView) popView.findViewById(R.id.tv_report);
        TextView tv_black = (TextView) popView.findViewById(R.id.tv_black);
        PopupWindow popupWindow = new PopupWindow(popView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        //Report
        tv_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GrievancesActivity.actionStartToReport(TaPersonBaseActivity.this, taUserInfo.getUid());
                popupWindow.dismiss();
            }
        });
        //Black
        tv_black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the value passed in when the menu was opened: a blocked user gets a toast
                // instead of another block request, and the menu closes in both cases.
                if (isBlackTa) {
                    ToastDialog.showToast(TaPersonBaseActivity.this, "Ta在您的黑名单中，取消拉黑才能继续操作");
                } else {
                    presenter.blockTa(TaPersonBaseActivity.this, taUserInfo.getUid());
                }
                popupWindow.dismiss();
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Anchored at the top-right of the window, 5 px in from the right edge, with the toolbar's
        // measured height as the y offset so the menu sits just below it.
        popupWindow.showAtLocation(action_more, Gravity.TOP | Gravity.RIGHT, 5, fadeToobar.getMeasuredHeight());
    }

    /**
     * Returns 1 when the signed-in user's cached gender is 2, and 2 otherwise, including when no
     * user info is cached; the result picks the default head image and how many photos are shown.
     */
    protected int getTaGender() {
        if (NimAgent.getIntance().getAccountCache().getUserInfo() != null && NimAgent.getIntance().getAccountCache().getUserInfo().getGender() == 2) {
            return 1;
        } else {
            return 2;
        }
    }

    protected void setupView(TaUserInfo taUserInfo, boolean hasStatus) {
        // A null user leaves every view unchanged.
        if (taUserInfo == null) {
            return;
        }
        if (!StringUtil.isEmpty(taUserInfo.getNickname())) {
            tv_name.setText(taUserInfo.getNickname());
        }

        // Builds the age and city line: age 25 and city C give "25岁 · C"; an age of 0 or less
        // drops the age and its suffix, giving " · C"; with neither, the text is empty.
        StringBuilder tv_age_adobe_strings = new StringBuilder();
        if (taUserInfo.getAge() > 0) {
            tv_age_adobe_strings.append(taUserInfo.getAge());
        }
        // The suffix is added only when an age was appended, since the builder is still empty
        // otherwise.
        if (!StringUtil.isEmpty(tv_age_adobe_strings)) {
            tv_age_adobe_strings.append("岁");
        }
        if (!StringUtil.isEmpty(taUserInfo.getCity())) {
            tv_age_adobe_strings.append(" · " + taUserInfo.getCity());
        }
        tv_age_adobe.setText(tv_age_adobe_strings.toString());
        tv_uid.setText("UID：" + taUserInfo.getUid());

        //有认证视频时显示观看按钮
        if (taUserInfo.getVideo() != null && !StringUtil.isEmpty(taUserInfo.getVideo().getStatus()) && taUserInfo.getVideo().getStatus().equals("1")) {
            btn_to_ta_video.setVisibility(View.VISIBLE);
        } else {
            btn_to_ta_video.setVisibility(View.GONE);
        }

        ImageLoader.displayHead(TaPersonBaseActivity.this, taUserInfo.getHead_url(), iv_person_header, getTaGender());
        if (!hasStatus) {//没有审核状态的隐藏状态
            iv_status.setVisibility(View.GONE);
        } else {//有审核状态的
            // With status shown, the icon is hidden only when head_url_status is exactly "1"; any
            // other value, empty or missing, shows it.
            if (!StringUtil.isEmpty(taUserInfo.getHead_url_status()) && taUserInfo.getHead_url_status().equals("1")) {
                iv_status.setVisibility(View.GONE);
            } else {
                iv_status.setVisibility(View.VISIBLE);
            }
        }

        //关于我
        if (!StringUtil.isEmpty(taUserInfo.getAbout_me())) {
            ll_ta_say_content.setVisibility(View.VISIBLE);
            tv_ta_say_content.setText(taUserInfo.getAbout_me());
        } else {
            ll_ta_say_content.setVisibility(View.GONE);
        }

        //喜欢状态
        if (!StringUtil.isEmpty(taUserInfo.getIs_star()) && taUserInfo.getIs_star().equals("1")) {
            tv_like_unlike.setSelected(true);
        } else {
            tv_like_unlike.setSelected(false);
        }

        if (taUserInfo.getPic() == null | (taUserInfo.getPic() != null && taUserInfo.getPic().size() == 0)) {//如果图片为空
            gv_photo_list.setVisibility(View.GONE);
        } else {//有照片时候
            gv_photo_list.setVisibility(View.VISIBLE);
            // A new list is made on each call, so the second setupView replaces the photos instead
            // of adding to them.
            taPhotoList = new ArrayList<Photo>();
            taPhotoList.addAll(taUserInfo.getPic());

            List<Photo> taPhotosList_show = new ArrayList<>();//展示的图片list
            //展示的图片数量，按对方性别取6个或3个
            int photo_show_count;
            if (getTaGender() == 1) {
                photo_show_count = 6;
            } else {
                photo_show_count = 3;
            }
            // With 8 photos and getTaGender() returning 1, the first 6 go to the grid; with 2
            // photos, both are shown. The same count is handed to the adapter.
            taPhotosList_show.addAll(taPhotoList.size() > photo_show_count ? taPhotoList.subList(0, photo_show_count) : taPhotoList);
            taPhotoListAdapter = new TaPhotoListAdapter(this, R.layout.item_list_home_ta_photo, taPhotosList_show, TAG, photo_show_count);
            gv_photo_list.setAdapter(taPhotoListAdapter);
            taPhotoListAdapter.setTaPhotoItemClickLinstener(this);
        }
        if (taUserInfo.getVisitor() == null | (taUserInfo.getVisitor() != null && taUserInfo.getVisitor().size() == 0)) {//如果访问用户为空
            ll_visitor.setVisibility(View.GONE);
        } else {
            ll_visitor.setVisibility(View.VISIBLE);
            taVisitorList = new ArrayList<>();
            // Shows at most 10 visitors: 15 visitors give the first 10, and 4 give all 4.
            taVisitorList.addAll(taUserInfo.getVisitor().size() > 10 ? taUserInfo.getVisitor().subList(0, 10) : taUserInfo.getVisitor());
            taVisitorListAdapter = new TaVisitorListAdapter(this, R.layout.item_list_home_ta_vistor, taVisitorList);
            gv_visitor_list.setAdapter(taVisitorListAdapter);
        }
    }

    @Override
    public void getTaUserInfoSuccess(TaUserInfo taUserInfo) {
        ProgressMaker.dismissProgressDialog();
        // A null result keeps the intent data on screen and leaves taUserInfo as it was.
        if (taUserInfo == null) {
            return;
        }
        this.taUserInfo = taUserInfo;
        // Redraws with hasStatus true, so the head review icon now follows head_url_status.
        setupView(taUserInfo, true);
    }

    @Override
    public void starTaSuccess(String msg) {
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(this, msg);
        // The button is selected only after the server confirms, which keeps the toggle in onClick
        // in step with the server.
        tv_like_unlike.setSelected(true);
    }

    @Override
    public void cancelStarTaSuccess(String msg) {
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(this, msg);
        tv_like_unlike.setSelected(false);
        // Only unliking posts a StarUserEvent to EventBus subscribers.
        EventBus.getDefault().post(new StarUserEvent());
    }

    @Override
    public void blockTaSuccess(String msg) {
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(this, msg);
        // From now on subclasses refuse chat, call and video actions, and a newly opened menu
        // refuses another block; nothing here sets it back to false.
        isBlackTa = true;//拉黑成功后
    }

    @Override
    public void lookAuthVideoSuccess() {
        ProgressMaker.dismissProgressDialog();
        // Marking the video as viewed lets the subclass play it on later taps without asking to
        // pay again.
        taUserInfo.setIs_look(1);
        playVideo(taUserInfo.getVideo().getUrl());
    }

    @Override
    public void error(int errorCode, String msg) {
        ProgressMaker.dismissProgressDialog();
        // Either block code shows a message dialog whose cancel callback closes this screen.
        if (errorCode == ERROR_CODE_BLACK || errorCode == ERROR_CODE_BLACKED) {
            MsgTipDialog msgTipDialog = new MsgTipDialog(msg, new MsgTipDialog.CancelLisenter() {
                @Override
                public void cancel() {
                    finish();
                }
            });
            msgTipDialog.show(getSupportFragmentManager(), "MsgTipDialog");
        } else if (errorCode == ERROR_CODE_LOOK_VIDEO) {//余额不足
            showCornNotEnoughDialog();
        } else {
            ToastDialog.showToast(this, msg);
        }
    }

    /**
     * 提示去充值金币
     */
    protected void showCornNotEnoughDialog() {
        // Confirming opens ChargeActivity to recharge.
        CustonTipDialog dialog = new CustonTipDialog(this, "您的余额不足，请先充值", "去充值", new CustonTipDialog.SureCallBack() {
            @Override
            public void confirm() {
                startActivity(new Intent(TaPersonBaseActivity.this, ChargeActivity.class));
            }
        });
        dialog.dialogShow();
    }

    /**
     * Called by lookAuthVideoSuccess after a paid view succeeds, and by subclasses when viewing is
     * free or already paid.
     */
    protected void playVideo(String videoUrl) {
        VideoPlayerActivity.actionStart(TaPersonBaseActivity.this, videoUrl);
    }
}
