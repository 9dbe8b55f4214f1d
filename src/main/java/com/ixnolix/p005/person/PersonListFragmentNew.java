/*
 * Shows the signed-in user's profile tab from the cached UserInfo and lets the user change video
 * settings or open related screens. getLayoutResId picks the girl or boy layout from the cached
 * gender and sets isGirl, which every later binding, listener and render step branches on.
 * lazyInjectView binds views, wires listeners and renders the cache, while lazyLoad and onResume
 * ask GetUserInfoPresenter for fresh data. Every presenter call, whether fetching the profile,
 * closing video or setting the price, ends in the same callbacks, which store a returned UserInfo
 * in the account cache and redraw through showInfos.
 */
package com.ixnolix.p005.person;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixnolix.cnlib.common.http.ResponseBeanToPresenter;
import com.ixnolix.cnlib.common.until.dialog.AlertDialogUtil;
import com.ixnolix.cnlib.ui.dialog.ToastDialog;
import com.ixnolix.cnlib.ui.scroll.ObservableScrollView;
import com.ixnolix.cnlib.ui.scroll.ObservableScrollViewListenerIMP;
import com.ixnolix.cnlib.ui.wheelpicker.utils.WheelPickerFactory;
import com.ixnolix.cnlib.ui.wheelpicker.utils.WheelUtils;
import com.ixnolix.cnlib.ui.wheelpicker.view.WheelCurvedPicker;
import com.ixnolix.cnlib.ui.wheelpicker.widget.IWheelVo;
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.agent.NimAgent;
import com.ixnolix.p005.app.common.utils.ImageLoader;
import com.ixnolix.p005.main.ui.tab.TabFragment;
import com.ixnolix.p005.person.activity.ChangeFillInfosActivity;
import com.ixnolix.p005.person.activity.ChargeActivity;
import com.ixnolix.p005.person.activity.GetMoneyActivity;
import com.ixnolix.p005.person.activity.InviteFriendsActivity;
import com.ixnolix.p005.person.activity.MorePicActivity;
import com.ixnolix.p005.person.activity.MyAttentionListActivity;
import com.ixnolix.p005.person.activity.MyGiftsActivity;
import com.ixnolix.p005.person.api.model.UserInfo;
import com.ixnolix.p005.person.api.presenter.GetUserInfoPresenter;
import com.ixnolix.p005.person.utils.FastBlur;

import java.util.ArrayList;
import java.util.List;

public class PersonListFragmentNew extends TabFragment {

    /**
     * True means the girl layout; set from gender in getLayoutResId, it decides which of the view
     * fields below get bound.
     */
    private boolean isGirl = true;
    /**
     * Created on first use by getUserInfoPresenter() and reused for every request, so all replies
     * go through its one callback.
     */
    private GetUserInfoPresenter getUserInfoPresenter = null;
    /**
     * The listener fields are built once on first use and shared by every view they are attached
     * to.
     */
    private View.OnClickListener onClickListener = null;
    /**
     * Turns true in lazyInjectView; until then onResume only refreshes text and does not refetch.
     */
    private Boolean isNotFirst = false;
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = null;
    private WheelPickerFactory.OnWheelClickListener onWheelClickListener = null;


    /**
     * Header background that receives a blurred copy of the avatar from blur().
     */
    private ImageView mHeadBlurIv = null;
    private ImageView mHeadIv = null;
    private TextView mHeadTipTv = null;
    private TextView mNicknameTv = null;
    private TextView mUIDTv = null;
    private TextView mCallRateTv = null;
    /**
     * From here through mSendMoneyTv the views are bound only for the girl layout and stay null
     * otherwise; mBalanceTv is bound only for the boy layout.
     */
    private TextView mHasVideoTotalTv = null;
    private TextView mHasVideoSevenTv = null;
    private SwitchCompat mVideoSc = null;
    private TextView mVideoCornTv = null;
    private TextView mGetMoneyTv = null;
    private TextView mSendMoneyTv = null;
    private TextView mBalanceTv = null;
    private TextView mVideoAuthTipTv = null;

    public PersonListFragmentNew() {
    }

    /**
     * Draws bkg into a bitmap sized like the view, blurs it with radius 20 and sets it as the
     * view's image. The view must already be measured, since Bitmap.createBitmap throws on a zero
     * width or height.
     */
    private void blur(Bitmap bkg, ImageView view) {

        float radius = 20;
        Bitmap overlay = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);

        // Shifting by the view's left and top puts the bitmap's origin at the parent's origin, so
        // the overlay keeps only the part lying behind the view; for a view at left 0, top 0
        // nothing moves.
        canvas.translate(-view.getLeft(), -view.getTop());
        canvas.drawBitmap(bkg, 0, 0, null);

        overlay = FastBlur.doBlur(overlay, (int) radius, true);
        view.setImageDrawable(new BitmapDrawable(getResources(), overlay));

    }

    private CompoundButton.OnCheckedChangeListener getOnCheckedChangeListener() {
        if (onCheckedChangeListener == null) {
            onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                    // Turning the switch on does not enable video by itself: it asks the user to
                    // upload a video for review, and both the upload and the cancel answer set the
                    // switch back to off.
                    if (isChecked) {
                        AlertDialogUtil.show2BtnAlertDialog(buttonView.getContext(),
                                "上传1个视频，审核通过后，即开启视频聊天权限",
                                "去上传",
                                "取消",
                                true, true,
                                "提示", new AlertDialogUtil.OnInputEditTextListener() {
                                    @Override
                                    public void onOk(String backStr) {
                                        mVideoSc.setChecked(false);
                                        startActivity(new Intent(getActivity(), PersonVideoActivity.class));
                                    }

                                    @Override
                                    public void onCancel(String backStr) {
                                        mVideoSc.setChecked(false);
                                    }
                                });
                    } else {
                        // Turning it off asks the server to close video chat for the cached uid;
                        // the reply arrives in the presenter callbacks, which redraw the switch
                        // from the cache.
                        getUserInfoPresenter()
                                .canselOpenVideo(getActivity(), NimAgent.getIntance().getAccountCache().getUserInfo().getUid());
                    }

                }
            };
        }
        return onCheckedChangeListener;
    }

    private View.OnClickListener getOnClickListener() {
        if (onClickListener == null) {
            onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // One listener serves every button and branches on the clicked view's id.
                    switch (v.getId()) {
                        case R.id.edit_btn:
                            UserInfo me = NimAgent.getIntance().getAccountCache().getUserInfo();
                            ChangeFillInfosActivity.actionStart(getActivity(), me.getHead_url(), me.getNickname(), me.getGender(),
                                    me.getBirthday(), null, me.getAbout_me(), me.getCity());
                            break;
                        case R.id.btn_video_auth:
                            startActivity(new Intent(getActivity(), PersonVideoActivity.class));
                            break;
                        case R.id.btn_recharge:
                            startActivity(new Intent(getActivity(), ChargeActivity.class));
                            break;
                        case R.id.btn_get_money:
                            Bundle bundle = new Bundle();
                            // The key "account" is the same string as Extras.EXTRA_ACCOUNT.
                            bundle.putString("account", NimAgent.getIntance().getAccountCache().getUserInfo().getAccount());
                            startActivity(new Intent(getActivity(), GetMoneyActivity.class).putExtras(bundle));
                            break;
                        case R.id.btn_my_invite:
                            startActivity(new Intent(getActivity(), InviteFriendsActivity.class));
                            break;
                        case R.id.btn_my_attention:
                            startActivity(new Intent(getActivity(), MyAttentionListActivity.class));
                            break;
                        case R.id.btn_my_gift:
                            startActivity(new Intent(getActivity(), MyGiftsActivity.class));
                            break;
                        case R.id.btn_my_album:
                            startActivity(new Intent(getActivity(), MorePicActivity.class));
                            break;
                        case R.id.my_setting_btn:
                            startActivity(new Intent(getActivity(), PersonSettingActivity.class));
                            break;
                        case R.id.tv_video_corn:
                            View view = LayoutInflater.from(getActivity()).inflate(R.layout.wheel_text_corn, null);
                            // The price choices run from 50 to 120 in steps of 5, fifteen entries
                            // in all.
                            List<String> cornList = new ArrayList<String>();
                            cornList.add("50");
                            cornList.add("55");
                            cornList.add("60");
                            cornList.add("65");
                            cornList.add("70");
                            cornList.add("75");
                            cornList.add("80");
                            cornList.add("85");
                            cornList.add("90");
                            cornList.add("95");
                            cornList.add("100");
                            cornList.add("105");
                            cornList.add("110");
                            cornList.add("115");
                            cornList.add("120");
                            final List<IWheelVo> cornListCali = new ArrayList<IWheelVo>(WheelUtils.getWheelList(cornList));
                            // Starts at index 0, so the wheel opens on 50 whatever the current
                            // price is; the empty units and label keep those dialog views hidden.
                            // The chosen value is handled by getOnWheelClickListener().
                            showWheelAPicker(view, getOnWheelClickListener(), cornListCali, "", "", 0);
                        default:
                            break;
                    }
                }
            };
        }
        return onClickListener;
    }

    private WheelPickerFactory.OnWheelClickListener getOnWheelClickListener() {
        if (onWheelClickListener == null) {
            onWheelClickListener = new WheelPickerFactory.OnWheelClickListener() {
                @Override
                public void onOK(Dialog dialog, View view, WheelPickerFactory wheelPickerFactory) {
                    // Only the wheel view (id wcp_a) is acted on; any other view handed in, such
                    // as the OK button that showWheelAPicker also passes, goes to default and does
                    // nothing.
                    switch (view.getId()) {
                        case R.id.wcp_a:
                            final WheelCurvedPicker wheelA = (WheelCurvedPicker) view;
                            String corn = wheelA.getCurrentItemText();
                            // With no current item there is nothing to send, so no request is
                            // made.
                            if (corn == null) {
                                return;
                            }
                            // Sends the picked text as the price, for example "65" for the fourth
                            // entry; the reply redraws the price through the presenter callbacks,
                            // and on failure showInfos restores the cached price.
                            getUserInfoPresenter().actionCalcVideoCorn(getActivity(),
                                    NimAgent.getIntance().getAccountCache().getUserInfo().getUid(), corn);
                        default:
                            break;
                    }
                }

                @Override
                public void onCancel(Dialog dialog) {

                }
            };
        }

        return onWheelClickListener;
    }

    /**
     * Formats a duration in seconds: under 60 as seconds, otherwise as whole minutes rounded up.
     * For example 59 gives "59秒", 60 gives "1分钟", and 61 gives 1 + 1 = "2分钟".
     */
    private String getPhoneTimeStr(int second) {
        if (second < 60) {
            return second + "秒";
        } else {
            return ((second % 60 == 0 ? 0 : 1) + second / 60) + "分钟";
        }
    }

    private void initViews() {
        // initStatusBar reads getView(), so initViews can run only once the fragment's view
        // exists.
        initStatusBar();
        mHeadBlurIv = (ImageView) findView(R.id.head_back_ground);
        mHeadIv = (ImageView) findView(R.id.iv_head);
        mHeadTipTv = (TextView) findView(R.id.tv_head_tip);
        // The head tip starts hidden; showInfos shows it when the head status is -1.
        mHeadTipTv.setVisibility(View.GONE);
        mNicknameTv = (TextView) findView(R.id.tv_name);
        mUIDTv = (TextView) findView(R.id.tv_uid);
        mCallRateTv = (TextView) findView(R.id.tv_call_rate);
        // Only the girl layout's views are bound in this branch; the boy branch binds just the
        // balance text.
        if (isGirl) {
            mHasVideoTotalTv = (TextView) findView(R.id.tv_has_video_total);
            mHasVideoSevenTv = (TextView) findView(R.id.tv_has_video_seven);
            mVideoSc = (SwitchCompat) findView(R.id.sc_video);
            mVideoCornTv = (TextView) findView(R.id.tv_video_corn);
            mVideoCornTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            mGetMoneyTv = (TextView) findView(R.id.tv_money);
            mSendMoneyTv = (TextView) findView(R.id.tv_send_money);
            // The beauty button is shown and wired only on API level 18 or newer and hidden
            // otherwise; it gets its own listener here instead of in setListeners.
            if (Build.VERSION.SDK_INT >= 18) {
                findView(R.id.btn_my_beauty).setVisibility(View.VISIBLE);
                findView(R.id.btn_my_beauty).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), PersonVideoRecoderActivity.class));
                    }
                });
            } else {
                findView(R.id.btn_my_beauty).setVisibility(View.GONE);
            }
        } else {
            mBalanceTv = (TextView) findView(R.id.tv_balance);
        }
        mVideoAuthTipTv = (TextView) findView(R.id.tv_video_auth_status);
    }

    /**
     * Attaches the shared click listener, and must follow initViews because mVideoCornTv is used
     * for girls. Girls get the price, withdraw and gift buttons, boys the recharge button, and
     * both get settings, edit, album, video auth, invite and attention.
     */
    private void setListeners() {
        findView(R.id.my_setting_btn).setOnClickListener(getOnClickListener());
        findView(R.id.edit_btn).setOnClickListener(getOnClickListener());
        if (isGirl) {
            mVideoCornTv.setOnClickListener(getOnClickListener());
            findView(R.id.btn_get_money).setOnClickListener(getOnClickListener());
            findView(R.id.btn_my_gift).setOnClickListener(getOnClickListener());
        } else {
            findView(R.id.btn_recharge).setOnClickListener(getOnClickListener());
        }
        findView(R.id.btn_my_album).setOnClickListener(getOnClickListener());
        findView(R.id.btn_video_auth).setOnClickListener(getOnClickListener());
        findView(R.id.btn_my_invite).setOnClickListener(getOnClickListener());
        findView(R.id.btn_my_attention).setOnClickListener(getOnClickListener());
    }

    private void showInfos() {
        // Renders only from the account cache and does nothing when no user is cached; each
        // presenter callback calls it again after the cache changes.
        final UserInfo info = NimAgent.getIntance().getAccountCache().getUserInfo();
        if (info == null) {
            return;
        }
        ImageLoader.displayHead(getActivity(), info.getHead_url(), mHeadIv, info.getGender());
        // The blur source URL appends an "@{height}h_{width}w_1e_1c" suffix built from two
        // dimension resources; with x200 at 200 px and x750 at 750 px it ends in
        // "@200h_750w_1e_1c".
        String url = info.getHead_url() + "@"
                + getResources().getDimensionPixelOffset(R.dimen.x200) + "h_"
                + getResources().getDimensionPixelOffset(R.dimen.x750) + "w_1e_1c";
        // The bitmap is requested at 200 by 200 and handed to blur() for the header background
        // once it loads.
        ImageLoader.displayToTarget(getActivity(), url, new SimpleTarget<Bitmap>(200, 200) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                blur(resource, mHeadBlurIv);
            }
        });
        mHeadTipTv.setVisibility(info.getHeadStatus() == -1 ? View.VISIBLE : View.GONE);
        mNicknameTv.setText(info.getNickname());
        mUIDTv.setText("UID：" + info.getUid());
        mCallRateTv.setText(info.getPass());
        if (isGirl) {
            mHasVideoTotalTv.setText(getPhoneTimeStr(info.getTotal_time()));
            mHasVideoSevenTv.setText(getPhoneTimeStr(info.getSeven_day_time()));
            // The listener is removed while the cached state is applied and attached again
            // afterwards, so a redraw never opens the upload dialog or sends a close-video
            // request.
            mVideoSc.setOnCheckedChangeListener(null);
            mVideoSc.setChecked(info.getIsVideo() != 0);
            mVideoSc.setOnCheckedChangeListener(getOnCheckedChangeListener());
            // A price of 0 or less shows 50, the first choice in the price wheel.
            if (info.getVideoPrice() > 0) {
                mVideoCornTv.setText(info.getVideoPrice() + "撩币/分钟");
            }else{
                mVideoCornTv.setText("50撩币/分钟");
            }
            mGetMoneyTv.setText(info.getGirlGetCorn() + "撩币");
            mSendMoneyTv.setText("赠送撩币：" + info.getGirlPostCorn() + "（不可提现）");
        } else {
            mBalanceTv.setText(info.getBalance() + "撩币");
        }
        // Video review statuses -2, -1, 0 and 1 each get a label; any other value leaves the
        // previous text in place.
        if (info.getVideoStatus() == -2) {
            mVideoAuthTipTv.setText("去认证");
        } else if (info.getVideoStatus() == -1) {
            mVideoAuthTipTv.setText("未通过");
        } else if (info.getVideoStatus() == 0) {
            mVideoAuthTipTv.setText("审核中");
        } else if (info.getVideoStatus() == 1) {
            mVideoAuthTipTv.setText("通过");
        }
    }

    /**
     * Opens a one-wheel picker dialog: OK forwards to the given listener, Cancel only dismisses,
     * and turning the wheel copies the selected item's text onto the OK button.
     */
    private void showWheelAPicker(View v, WheelPickerFactory.OnWheelClickListener onClickListener, List<IWheelVo> data, String units, String label, int initPos) {
        final Dialog dialog = AlertDialogUtil.showAlertDialog(v.getContext(),
                R.layout.dialog_wheelpicker_layout_release,
                true, true,
                true, 0);

        final Button btnOk = (Button) dialog.findViewById(R.id.btn_ok);
        final Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);

        final WheelCurvedPicker cwA = (WheelCurvedPicker) dialog.findViewById(R.id.wcp_a);

        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both the OK button and the wheel are passed to the same listener; the listener
                // used here acts only on the wheel's id.
                WheelPickerFactory.onClick(dialog, btnOk, onClickListener);
                WheelPickerFactory.onClick(dialog, cwA, onClickListener);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without calling the listener's onCancel.
                dialog.dismiss();
            }
        });

        cwA.setOnWheelChangeListener(new WheelCurvedPicker.OnWheelChangeListener() {
            @Override
            public void onWheelSelected(IWheelVo data, int position) {
                btnOk.setText(data.toPickerViewText());
            }
        });

        cwA.setData(data, initPos);//设置数据、以及初始显示

        // The unit and label views are made visible only for non-empty text.
        if (units != null && !"".equals(units)) {
            TextView tvUnitA = (TextView) dialog.findViewById(R.id.tv_unit_a);
            tvUnitA.setText(units);
            tvUnitA.setVisibility(View.VISIBLE);
        }
        if (label != null && !"".equals(label)) {
            TextView tvLabel = (TextView) dialog.findViewById(R.id.tv_label);
            tvLabel.setText(label);
            tvLabel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutResId() {
        // Sets isGirl as a side effect: only a cached user with gender 2 gets the girl layout, so
        // with no cached user the boy layout is used.
        UserInfo info = NimAgent.getIntance().getAccountCache().getUserInfo();
        isGirl = (info != null && info.getGender() == 2);
        if (isGirl) {
            return R.layout.frag_list_person_girl;
        } else {
            return R.layout.frag_list_person_boy;
        }
    }

    public GetUserInfoPresenter getUserInfoPresenter() {
        if (getUserInfoPresenter == null) {
            getUserInfoPresenter = new GetUserInfoPresenter(new ResponseBeanToPresenter() {

                @Override
                public void onSuccess(Object obj, String description) {
                    if (obj == null) {
                        return;
                    }
                    // getClass().equals accepts only a plain UserInfo; a subclass instance or any
                    // other result is ignored.
                    final UserInfo info = (obj.getClass().equals(UserInfo.class)) ? (UserInfo) obj : null;
                    if (info == null) {
                        return;
                    }
                    // The cache is updated before showInfos because showInfos reads only from the
                    // cache.
                    NimAgent.getIntance().getAccountCache().updateUserInfo(info);
                    showInfos();
                }

                @Override
                public void onError(int errorCode, String msg, String description) {
                    // Put the switch and price back to the cached server state.
                    showInfos();
                    // The toast is skipped when the fragment has no activity or the message is
                    // null.
                    if (getActivity() != null && msg != null) {
                        ToastDialog.showToast(getActivity(), msg);
                    }
                }

                @Override
                public void onException(Throwable exception) {
                    // An exception only redraws from the cache, with no message shown.
                    showInfos();
                }
            });
        }
        return getUserInfoPresenter;
    }

    protected void initStatusBar() {
        final FrameLayout rlToolbar = (FrameLayout) getView().findViewById(R.id.rl_toolbar);
        ObservableScrollView osvContent = (ObservableScrollView) getView().findViewById(R.id.osv_content);
        // Offset handed to the scroll listener base class: x350 minus x90 minus the status bar
        // height; with 350, 90 and 50 px that is 210 px.
        int fristScroollY = getResources().getDimensionPixelOffset(R.dimen.x350)
                - getResources().getDimensionPixelOffset(R.dimen.x90)
                - NimAgent.getIntance().getNimCache().getStatus_height();
        if (Build.VERSION.SDK_INT >= 19) {
            // On API 19 or newer the toolbar is padded down by the status bar height.
            rlToolbar.setPadding(0, NimAgent.getIntance().getNimCache().getStatus_height(), 0, 0);
        }
        osvContent.setScrollViewListener(new ObservableScrollViewListenerIMP(fristScroollY) {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView,
                                        int x, int y, int oldx, int oldy) {
                super.onScrollChanged(scrollView, x, y, oldx, oldy);
                // Toolbar opacity grows linearly with scroll y and is capped at 255; with x250 at
                // 250 px the factor is 255 / 300, so the toolbar is fully opaque at y = 300.
                rlToolbar.getBackground().setAlpha(Math.min(255, (int) ((255f / (getResources().getDimensionPixelOffset(R.dimen.x250) * 1.2f))
                        * y)));
            }
        });
        // The toolbar background starts fully transparent before any scroll.
        rlToolbar.getBackground().setAlpha(0);
    }

    @Override
    protected void lazyInjectView() {
        // Marks the views as bound so later onResume calls also refetch; listeners and rendering
        // follow initViews because both use the views it binds.
        isNotFirst = true;
        initViews();
        setListeners();
        showInfos();
    }

    @Override
    protected void lazyLoad() {
        // Without a cached user there is no uid to request, so nothing is fetched.
        if (NimAgent.getIntance().getAccountCache().getUserInfo() == null) {
            return;
        }
        // The reply lands in the presenter's onSuccess, which caches the new UserInfo and redraws.
        getUserInfoPresenter().getUserInfo(getActivity(),
                NimAgent.getIntance().getAccountCache().getUserInfo().getUid());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.setTakeToOnVisible(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the balance texts from the cache on every resume; the null checks cover a
        // resume before lazyInjectView has bound the views.
        final UserInfo info = NimAgent.getIntance().getAccountCache().getUserInfo();
        if (info == null) {
            return;
        }
        if (isGirl) {
            if (mGetMoneyTv != null) {
                mGetMoneyTv.setText(info.getGirlGetCorn() + "撩币");
            }
            if (mSendMoneyTv != null) {
                mSendMoneyTv.setText("赠送撩币：" + info.getGirlPostCorn() + "（不可提现）");
            }
        } else {
            if (mBalanceTv != null) {
                mBalanceTv.setText(info.getBalance() + "撩币");
            }
        }
        // The network refetch waits until the views have been bound once.
        if (!isNotFirst) {
            return;
        }
        lazyLoad();
    }
}
