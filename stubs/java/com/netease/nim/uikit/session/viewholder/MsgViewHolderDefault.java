// Part of the IM UI kit stand-in: the holder for text, picture and any message without a registered
// holder (pictures are decoded from their local file; other kinds show their text).
package com.netease.nim.uikit.session.viewholder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnolix.p005.R;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;

public class MsgViewHolderDefault extends MsgViewHolderBase {
    private static final int MAX_SIDE = 400;

    private TextView textView;
    private ImageView imageView;

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_default;
    }

    @Override
    protected void inflateContentView() {
        textView = findViewById(R.id.nim_message_item_text);
        imageView = findViewById(R.id.nim_message_item_image);
    }

    @Override
    protected void bindContentView() {
        // Only a picture's local file is decoded and nothing is downloaded, so a picture with a
        // null path shows as text, unlike the UI kit, which shows a thumbnail and fetches the
        // file.
        Bitmap bitmap = message.getAttachment() instanceof ImageAttachment
                ? decode(((ImageAttachment) message.getAttachment()).getPath()) : null;
        imageView.setImageBitmap(bitmap);
        imageView.setVisibility(bitmap == null ? View.GONE : View.VISIBLE);
        textView.setVisibility(bitmap == null ? View.VISIBLE : View.GONE);
        textView.setText(TextUtils.isEmpty(message.getContent()) ? context.getString(R.string.nim_msg_unknown) : message.getContent());
    }

    private static Bitmap decode(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
