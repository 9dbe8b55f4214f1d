/*
 * Launches VideoActivity for a result, configured from the one EditorCreateInfo that the Builder
 * supplies. Both showRecordPage overloads build an intent whose data is the create info's file URI
 * and copy the create info into its extras. They then pass the intent through
 * SessionClientActivityModule.apply with the session create info, and start it from the activity
 * or the fragment. The same create info object is reused across calls, so changes made by one call
 * are seen by the next.
 */
package com.duanqu.qupai.android.app;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

import com.duanqu.qupai.VideoActivity;
import com.duanqu.qupai.engine.session.SessionClientActivityModule;
import com.duanqu.qupai.recorder.EditorCreateInfo;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

public class QupaiServiceImpl implements Serializable
{
    private final EditorCreateInfo _CreateInfo;

    public QupaiServiceImpl(Builder builder)
    {
        // The builder's create info is stored as given; if setEditorCreateInfo was never called it
        // is null, and both showRecordPage overloads throw a NullPointerException when they read
        // it.
        this._CreateInfo = builder._CreateInfo;
    }

    public EditorCreateInfo getCreateInfo()
    {
        return this._CreateInfo;
    }

    public void showRecordPage(Activity activity, int requestCode)
    {
        Intent intent = new Intent(activity, VideoActivity.class);
        intent.setData(this._CreateInfo.getFileUri());
        this._CreateInfo.putExtra(intent);

        // The intent returned by apply, not the one built above, is the one that gets started.
        intent = SessionClientActivityModule.apply(intent, EditorCreateInfo.SessionClientFactoryImpl.class, this._CreateInfo.get_SessionCreateInfo());

        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Unlike the Activity overload, this first overwrites the shared create info: duration 8 s
     * (8,000,000,000 ns), no next intent, thumbnail 240x427. These values remain for later calls.
     */
    public void showRecordPage(Fragment fragment, int requestCode)
    {
        this._CreateInfo.setDurationNano(TimeUnit.SECONDS.toNanos(8L));
        this._CreateInfo.setNextIntent(null);
        this._CreateInfo.setOutputThumbnailSize(240, 427);

        Intent intent = new Intent(fragment.getActivity(), VideoActivity.class);
        intent.setData(this._CreateInfo.getFileUri());
        this._CreateInfo.putExtra(intent);

        intent = SessionClientActivityModule.apply(intent, EditorCreateInfo.SessionClientFactoryImpl.class, this._CreateInfo.get_SessionCreateInfo());

        fragment.startActivityForResult(intent, requestCode);
    }

    public static final class Builder
    {
        EditorCreateInfo _CreateInfo;

        public QupaiServiceImpl build()
        {
            return new QupaiServiceImpl(this);
        }

        public Builder setEditorCreateInfo(EditorCreateInfo createInfo)
        {
            this._CreateInfo = createInfo;

            return this;
        }
    }
}
