/*
 * Dagger module tied to one VideoActivity. It provides the workspace from the session client, a
 * ProjectConnection over that workspace, the activity's preferences, create info read from the
 * launch intent, and a tracker wrapping the session Tracker. Per-activity scope gives one instance
 * of each within a component, so the connection and the workspace that the activity releases are
 * shared.
 */
package com.duanqu.qupai;

import android.app.Activity;
import android.content.SharedPreferences;

import com.duanqu.qupai.dagger.PerActivity;
import com.duanqu.qupai.engine.session.VideoSessionClient;
import com.duanqu.qupai.project.ProjectConnection;
import com.duanqu.qupai.project.WorkspaceClient;
import com.duanqu.qupai.recorder.EditorCreateInfo;
import com.duanqu.qupai.tracking.Tracker;

import dagger.Module;
import dagger.Provides;

@Module
class VideoActivityModule {

	private final VideoActivity _Activity;
	
	VideoActivityModule(VideoActivity activity) {
		_Activity = activity;
	}

	@Provides
	@PerActivity
	WorkspaceClient provideWorkspace(VideoSessionClient client){
		return client.createWorkspace(_Activity);
	}
	
	@Provides
	@PerActivity
	ProjectConnection provideProjectConnection(WorkspaceClient client){
		return new ProjectConnection(client);
	}
	
	/**
	 * Unscoped, but it always returns the same activity passed to the constructor.
	 */
	@Provides Activity provideActivity(){
		return _Activity;
	}
	
	@Provides
	@PerActivity
	SharedPreferences provideSharedPreferences(){
		return _Activity.getSharedPreferences((String) null, 0);
	}
	
	@Provides
	@PerActivity
	EditorCreateInfo provideEditorInfo(){
        // Reads the intent current at injection time; a later onNewIntent does not change it.
        return new EditorCreateInfo(_Activity.getIntent());
	}
	
	@Provides
	@PerActivity
	VideoActivityTracker provideActivityTracker(Tracker tracker){
		return new VideoActivityTracker(_Activity, tracker);
	}
}
