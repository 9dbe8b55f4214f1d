// Part of the IM UI kit stand-in: an action that lets the user pick a file of one type from the
// device and sends it as a message.
package com.netease.nim.uikit.session.actions;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.ixnolix.p005.R;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class PickFileAction extends BaseAction {
    private final String mimeType;

    protected PickFileAction(int iconResId, int titleId, String mimeType) {
        super(iconResId, titleId);
        this.mimeType = mimeType;
    }

    protected abstract IMMessage createMessage(File file);

    @Override
    public void onClick() {
        try {
            // Only the system content picker opens here, unlike the UI kit's picture and video
            // actions, which also offer taking one with the camera.
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType(mimeType), 1);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), R.string.nim_pick_none, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (resultCode != Activity.RESULT_OK || uri == null) {
            return;
        }
        File file = "file".equals(uri.getScheme()) ? new File(uri.getPath()) : copy(uri);
        if (file != null && file.isFile()) {
            sendMessage(createMessage(file));
        }
    }

    private File copy(Uri uri) {
        File file = new File(getActivity().getCacheDir(), "nim_" + System.currentTimeMillis());
        try (InputStream in = getActivity().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return file;
        } catch (Exception e) {
            return null;
        }
    }
}
