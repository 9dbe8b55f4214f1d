/*
 * Builds an invitation card showing the user's UID, a revenue-share tip, a QR code and the head
 * picture, and lets the user share it or save it to the gallery. The QR image URL is formatted
 * from a string resource and the cached user info, and the head picture is requested only after
 * the QR bitmap has arrived. Once the head is shown, the whole card layout is drawn into
 * main_bitmap, which both the share button and the save button use. Until that drawing happens,
 * sharing shows a wait toast and saving reports failure.
 */
package com.ixnolix.p005.person.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore.Images;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.elvishew.xlog.XLog;
import com.umeng.socialize.UMShareAPI;
import com.ixnolix.cnlib.common.until.log.LogUtil;
import com.ixnolix.cnlib.ui.dialog.ToastDialog;
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.agent.NimAgent;
import com.ixnolix.p005.app.agent.UmengAgent;
import com.ixnolix.p005.app.common.config.preference.SysPreferences;
import com.ixnolix.p005.app.common.framework.activity.BaseActivity;
import com.ixnolix.p005.person.dialog.ShareDialog;

/**
 * 邀请朋友页面
 */

public class InviteFriendsActivity extends BaseActivity {

    private ImageView qrCodeImageView;
    private ImageView headPic;
    private TextView tips;
    /**
     * Set when the QR download finishes; it only serves as a readiness flag, since the image
     * itself is copied into the card drawing.
     */
    private Bitmap qrBitMap = null;
    /**
     * The rendered card bitmap shared and saved by the buttons; it is null until both images have
     * loaded and the layout has been measured, and onDestroy recycles it.
     */
    private Bitmap main_bitmap;
    private ImageView inviteBtn;
    private ImageView inviteDownLoad;
    private LinearLayout shareLayout;
    private TextView uidText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friends);
        super.initToolbar(R.string.text_person_14, true);
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Recycling frees the card's pixel memory right away instead of waiting for the collector.
        super.onDestroy();
        if(main_bitmap != null){
            if(!main_bitmap.isRecycled()){
                main_bitmap.recycle();
                main_bitmap = null;
            }
        }
        System.gc();
    }

    private void initData(){
        // Both the UID and the QR code come from the cached account, so that cache must be filled
        // before this screen opens.
        uidText.setText("UID:" + NimAgent.getIntance().getAccountCache().getUserInfo().getUid());
        String qrUrl = getString(R.string.qr_code_url, NimAgent.getIntance().getAccountCache().getUserInfo().getqRcode());
        XLog.d(qrUrl);
        // The QR image is loaded at high priority because the head request, and so the card
        // drawing, only starts after it.
        Glide.with(this).load(qrUrl).asBitmap()
                .priority(Priority.HIGH)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        qrBitMap = bitmap;
                        // The head picture is loaded only inside this check, so a missing QR
                        // bitmap means the card is never drawn and both buttons stay unavailable.
                        if(qrBitMap != null){
                            qrCodeImageView.setImageBitmap(bitmap);
                            Glide.with(InviteFriendsActivity.this).load(NimAgent.getIntance().getAccountCache().getUserInfo().getHead_url()).asBitmap()
                                    .priority(Priority.LOW)
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(final Bitmap head, GlideAnimation<? super Bitmap> glideAnimation) {
                                            /**
                                             * 添加头像
                                             */
                                            headPic.setImageBitmap(head);
                                            // Render the share layout into the bitmap used for sharing and saving.
                                            // Cached images arrive during onCreate, so the drawing is posted to
                                            // run once the layout has been measured.
                                            shareLayout.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // createBitmap rejects a zero width or height.
                                                    if (shareLayout.getWidth() > 0 && shareLayout.getHeight() > 0) {
                                                        Bitmap shareBitmap = Bitmap.createBitmap(shareLayout.getWidth(), shareLayout.getHeight(), Bitmap.Config.ARGB_8888);
                                                        shareLayout.draw(new Canvas(shareBitmap));
                                                        main_bitmap = shareBitmap;
                                                    }
                                                }
                                            });
                                        }
                                    });
                        }
                    }
                });
    }
    private void initViews(){
        qrCodeImageView = (ImageView) findViewById(R.id.qr_code);
        tips = (TextView) findViewById(R.id.tips);
        // The share period from preferences is inserted into the fixed tip text.
        String tipsStr = "邀请朋友加入\n"+SysPreferences.getDivideDays()+"内Ta所有虚拟消费您都可\n获得10%的现金分成";
        tips.setText(tipsStr);
        uidText = (TextView) findViewById(R.id.share_uid);
        inviteBtn = (ImageView) findViewById(R.id.float_invite_btn);
        inviteDownLoad = (ImageView) findViewById(R.id.float_invite_down_btn);
        headPic = (ImageView) findViewById(R.id.share_head_pic);
        shareLayout = (LinearLayout) findViewById(R.id.share_layout);

        /**
         * 邀请朋友
         */
        inviteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengAgent.onEvent(InviteFriendsActivity.this, "lm_039");
                // The card bitmap is checked first, and it exists only after the QR code has
                // loaded, so a missing card is reported as the head still loading.
                if(main_bitmap == null){
                    ToastDialog.showToast(InviteFriendsActivity.this,"您的头像还未加载完毕,请稍后再次分享");
                    return;
                }
                if(qrBitMap == null){
                    ToastDialog.showToast(InviteFriendsActivity.this,"您的二维码还未加载完毕,请稍后再次分享");
                    return;
                }
                new ShareDialog(main_bitmap).show(getSupportFragmentManager(),"ShareDialog");
            }
        });

        /**
         * 保存二维码至系统相册
         */
        inviteDownLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveImageToSysAlbum();
            }
        });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Share results go to the Umeng share API before the default handling so share flows
        // started from this screen can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void SaveImageToSysAlbum(){
        // 把文件插入到系统图库
        if(main_bitmap != null){
            try {
                // The current time in milliseconds names the image, so repeated saves get
                // different titles; a null or empty returned URI counts as failure.
                String url = Images.Media.insertImage(getContentResolver(),main_bitmap,System.currentTimeMillis()+".jpg",
                        "");
                LogUtil.v("InviteFriendsActivity","urL:"+url);
                if(!TextUtils.isEmpty(url)){
                    // 最后通知图库更新
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        MediaScannerConnection.scanFile(this, new String[] {
                                        Environment.getExternalStorageDirectory().toString() },
                                null, null);
                    }else{
                        Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
                        intent.setClassName("com.android.providers.media",
                                "com.android.providers.media.MediaScannerReceiver");
                        intent.setData(Uri.fromFile(Environment.getExternalStorageDirectory()));
                        sendBroadcast(intent);
                    }
                    ToastDialog.showToast(this,"已下载到您手机相册中");
                }else{
                    ToastDialog.showToast(this,"下载失败");
                }
            } catch (Exception e) {
                ToastDialog.showToast(this,"下载失败");
                e.printStackTrace();
            }
        }else{
            ToastDialog.showToast(this,"下载失败");
        }
    }
}
