/*
 * Supplies each activity's Tracker by asking the video session client to create one for that
 * activity, under the per-activity scope.
 */
package com.duanqu.qupai.tracking;

import android.app.Activity;

import com.duanqu.qupai.dagger.PerActivity;
import com.duanqu.qupai.engine.session.VideoSessionClient;

import dagger.Module;
import dagger.Provides;

@Module
public class ActivityTrackerModule {

    @Provides @PerActivity
    public Tracker provide(VideoSessionClient sessionClient, Activity activity) {
       return sessionClient.createTracker(activity);
    }
}
