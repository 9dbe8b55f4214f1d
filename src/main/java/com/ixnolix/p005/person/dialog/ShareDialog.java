/*
 * Shows a dialog with share and cancel buttons. Share stores the held bitmap in the device's image
 * store and offers its URI to other apps through a system chooser. Either button then dismisses
 * the dialog.
 */
package com.ixnolix.p005.person.dialog;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnolix.cnlib.ui.dialog.ToastDialog;
import com.ixnolix.p005.R;

/**
 * 分享邀请卡片：把图片交给系统的分享面板
 */
public class ShareDialog extends DialogFragment implements View.OnClickListener {

    private Bitmap mBitmap = null;

    public ShareDialog() {
    }

    /**
     * With the no-argument constructor mBitmap stays null, and pressing share then only shows the
     * failure toast.
     */
    public ShareDialog(Bitmap bitmap) {
        this.mBitmap = bitmap;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_share, container, false);
        view.findViewById(R.id.btn_share).setOnClickListener(this);
        view.findViewById(R.id.btn_share_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_share) {
            share();
        }
        // Runs for both buttons; for share it runs after the chooser has been started.
        dismiss();
    }

    private void share() {
        // insertImage returns null when the image cannot be stored, and a null bitmap is routed to
        // that same null result. Either way, share stops at the failure toast.
        String url = mBitmap == null ? null
                : MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), mBitmap, "invite", "");
        if (url == null) {
            ToastDialog.showToast(getActivity(), getString(R.string.me_label_share_failed));
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/*");
        // The string returned by insertImage is parsed back into a Uri and attached as the stream
        // to share.
        send.putExtra(Intent.EXTRA_STREAM, Uri.parse(url));
        startActivity(Intent.createChooser(send, getString(R.string.me_label_share_title)));
    }
}
