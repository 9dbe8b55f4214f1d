/*
 * Dagger component with per-activity scope that depends on VideoSessionClient and uses
 * VideoActivityModule for activity bindings; it injects VideoActivity and exposes the connection,
 * preferences, tracker and JSON support to code holding only a Context.
 */
package com.duanqu.qupai;

import android.content.Context;
import android.content.SharedPreferences;

import com.duanqu.qupai.dagger.PerActivity;
import com.duanqu.qupai.engine.session.VideoSessionClient;
import com.duanqu.qupai.engine.session.VideoSessionCreateInfo;
import com.duanqu.qupai.json.JSONSupport;
import com.duanqu.qupai.project.ProjectConnection;
import com.duanqu.qupai.tracking.Tracker;

import dagger.Component;

@PerActivity
@Component(
		dependencies = VideoSessionClient.class,
		modules = {VideoActivityModule.class}
		)
public abstract class VideoActivityComponent {
	
	// Casts the context, so it throws ClassCastException for anything other than a VideoActivity,
	// and returns null if that activity finished before building its component.
	public static VideoActivityComponent get(Context context) {
		return ((VideoActivity)context).getComponent();
	}

	public abstract void inject(VideoActivity activity);
	
	public abstract SharedPreferences getSharedPreferences();
	public abstract ProjectConnection getProjectConnection();
	public abstract VideoSessionCreateInfo getCreateInfo();
	
	public abstract Tracker getTracker();
	public abstract JSONSupport getJSONSupport();
	
}
