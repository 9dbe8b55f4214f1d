/*
 * Hosts a video recording session. onCreate gets the session client and builds a Dagger component
 * that injects the project connection, tracker and create info. It then binds the project URI from
 * saved state or the launch intent and lets the project-change listener choose the page. That
 * listener runs again on every resume and on connection changes, and setCurrent swaps the fragment
 * in view_root only when the mode differs. Forwarding starts a render screen, whose result either
 * launches the caller's next intent for publishing or returns the data to the caller. Back presses
 * and the quit dialog decide whether the project is kept, abandoned or removed.
 */
package com.duanqu.qupai;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.util.Log;
import android.view.MotionEvent;

import com.duanqu.qupai.android.app.OnActivityResult;
import com.duanqu.qupai.dialog.AlertDialogFragment;
import com.duanqu.qupai.editor.EditorResult;
import com.duanqu.qupai.engine.session.VideoSessionClient;
import com.duanqu.qupai.project.Project;
import com.duanqu.qupai.project.ProjectConnection;
import com.duanqu.qupai.project.UIMode;
import com.duanqu.qupai.project.WorkspaceClient;
import com.duanqu.qupai.recorder.EditorCreateInfo;
import com.duanqu.qupai.recorder.VideoRecordFragment;
import com.duanqu.qupai.sdk.R;
import com.duanqu.qupai.ui.render.RenderProgressActivity;
import com.duanqu.qupai.ui.render.RenderRequest;
import com.duanqu.qupai.ui.render.RenderRequestUtil;
import com.duanqu.qupai.view.ImmersiveSupport;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class VideoActivity extends Activity implements OnActivityResult
{
	public static final String ACTION_COMPLETION =
			"com.duanqu.qupai.VideoActivity.ACTION_COMPLETION";

	public static final String KET_GUIDE_SHOW = "IS_GUIDE_SHOW";
	/**
	 * Holds the Intent set by Launcher.setNextIntent; the render result handler reads it back to
	 * choose between publishing and returning to the caller.
	 */
	public static final String KEY_NEXT = "KEY_NEXT";
	private static final String KEY_IS_NEW_USER = "IS_NEW_USER";
	private static final String KEY_UID = "UID";
	public static String PREF_RES_TIPS_NAME = "AppGlobalSetting";

	private static final String TAG = "VideoActivity";

    /**
     * The project URI is written under this key only when the connection reports the project as
     * saved, so nothing is restored for an unsaved project.
     */
    private static final String INSTANCE_STATE_KEY_PROJECT_URI = "KEY_PROJECT_URI";

	/**
	 * Request codes routed through onActivityResult: the quit dialog, the thumbnail render, the
	 * full render and the publish step started from the render result.
	 */
	private static final int REQUEST_CODE_QUIT_CONFIRM = 1;
	private static final int REQUEST_CODE_RENDER_THUMBNAIL = 2;
    private static final int REQUEST_CODE_RENDER = 3;
    private static final int REQUEST_CODE_PUBLISH = 4;
	
	/**
	 * Builds the intent that opens this activity. Defaults are no guide and -1 for the MV and DIY
	 * overlay group, and the static getters also return -1 when the extra is missing. Callers
	 * chain setters and then call start, which always uses startActivityForResult so that a result
	 * can come back.
	 */
	public static final class Launcher
	{
	
		private static final String KEY_DEFAULT_DIY_OVERLAY_GROUP= "KEY_DEFAULT_DIY_OVERLAY_GROUP";
		private static final String KEY_DEFAULT_MV = "KEY_DEFAULT_MV";

	
		private       boolean    _ShowGuide;
		private       Intent     _NextIntent;
		private       Uri        _ProjectUri;
		private int _DefaultMV;
		private int _DefaultDIYOverlayGroup;
		private int _NewUser;

		public Launcher() {
			_ShowGuide = false;
			_DefaultMV = -1;
			_DefaultDIYOverlayGroup = -1;
		}

		/**
		 * Copies every field into an explicit intent; the project URI goes in as data, which
		 * onCreate reads through getIntent().getData() when there is no saved state.
		 */
		private Intent build(final Context context) {
			final Intent result = new Intent(context, VideoActivity.class);
			result.setData(_ProjectUri);
			result.putExtra(KEY_IS_NEW_USER, _NewUser);
			result.putExtra(KET_GUIDE_SHOW, _ShowGuide);
			result.putExtra(KEY_NEXT,       _NextIntent);
			result.putExtra(KEY_DEFAULT_MV, _DefaultMV);
			result.putExtra(KEY_DEFAULT_DIY_OVERLAY_GROUP, _DefaultDIYOverlayGroup);

			return result;
		}

		public Launcher setNewUser(int newUser) {
			_NewUser = newUser;
			return this;
		}

		/**
		 * Read side of the extras written by build, returning -1 when absent so that it matches
		 * the Launcher defaults.
		 */
		static int getDefaultDIYOverlayGroup(final Intent intent){
			return intent.getIntExtra(KEY_DEFAULT_DIY_OVERLAY_GROUP, -1);
		}

		static int getDefaultMV(final Intent intent){
			return intent.getIntExtra(KEY_DEFAULT_MV, -1);
		}

		public Launcher setDefaultDIYOverlayGroup(int defaultDIYOverlayGroup) {
			_DefaultDIYOverlayGroup = defaultDIYOverlayGroup;
			return this;
		}



		public Launcher setDefaultMV(int defaultMV) {
			_DefaultMV = defaultMV;
			return this;
		}

		public Launcher setNextIntent(Intent nextIntent) {
			_NextIntent = nextIntent;
			return this;
		}
		public Launcher setProjectUri(Uri projectUri) {
			_ProjectUri = projectUri;
			return this;
		}

		public Launcher setShowGuide(boolean showGuide) {
			_ShowGuide = showGuide;
			return this;
		}

	
		public void start(final Activity context, final int requestCode) {
			context.startActivityForResult(build(context), requestCode);
		}

		/**
		 * Builds the intent from the host activity but starts it through the fragment, so the
		 * result is delivered to that fragment and not to the activity.
		 */
		public void start(final Fragment context,  final int requestCode) {
			context.startActivityForResult(build(context.getActivity()), requestCode);
		}

	}
	


	/**
	 * Picks a page from the project state. With no project it creates one and records. A project
	 * whose UI config is in recorder mode, or that still needs a preview, also records. Anything
	 * else goes to the editor. It is also called directly from onCreate and onResume.
	 */
	private final ProjectConnection.OnChangeListener _OnProjectChangeListener = new ProjectConnection.OnChangeListener()
	{
		@Override
		public void onChange(ProjectConnection pc, Project proj)
		{

			if (null == proj) {
				pc.createNewProject();
				setCurrent(UIMode.RECORDER);
			}
			else if (proj.getUIConfig().isRecorderMode() || proj.getGeneratePreview() ) {
				setCurrent(UIMode.RECORDER);
			}
			else {
				setCurrent(UIMode.EDITOR);
			}
		}//onProjectChange

	};

	/**
	 * Null until the first setCurrent, which first recovers it from any fragment already in
	 * view_root, such as one the FragmentManager restored after recreation.
	 */
	private     UIMode       _CurrentUIMode    = null;


	private void setCurrent(final UIMode mode) {
		final FragmentManager fm= getFragmentManager();
		if (null == _CurrentUIMode) {
			Fragment current = fm.findFragmentById(R.id.view_root);
			if (null != current) {
				_CurrentUIMode = ((VideoSessionPage)current).getPageMode();
			}
		}

		// Returning when the mode matches keeps onResume and repeated change callbacks from
		// replacing the current recorder fragment with a new one.
		if (mode == _CurrentUIMode)
		{
			return;
		}

		Fragment project = null;

		switch (mode){
		case RECORDER:
			_ClipManager.setUIMode(UIMode.RECORDER);
			project = new VideoRecordFragment();
			break;
		case EDITOR:
			break;
		default :
				throw new IllegalArgumentException("invalid ui mode: " + mode);
		}
		_CurrentUIMode = mode;

		// commitAllowingStateLoss lets the swap run even after onSaveInstanceState, for example
		// from a change callback, at the cost that the transaction may not survive a state
		// restore.
		fm.beginTransaction()
		.replace(R.id.view_root, project, null)
		.commitAllowingStateLoss();
	}//setCurrent

	/**
	 * The dialog's answer is handled in onActivityResult under REQUEST_CODE_QUIT_CONFIRM, where
	 * the result code is matched against DialogInterface button constants.
	 */
	private void showQuitConfirmDialogFragment() {
		final Fragment confirm = new AlertDialogFragment.Builder().
				setMessage(R.string.qupai_dlg_record_abandon_message).
				setPositive(R.string.qupai_dlg_record_abandon_quit).
				setNegative(R.string.qupai_dlg_button_cancel).
				setNeutral(R.string.qupai_dlg_record_abandon_reset).
				get();

		confirm.setTargetFragment(null, REQUEST_CODE_QUIT_CONFIRM);

		getFragmentManager().
				beginTransaction().
				add(confirm, null).
				commit();
	}

    @Override
    protected void attachBaseContext(final Context base) {
        super.attachBaseContext(base);
        ImmersiveSupport.attachBaseContext(this, base);
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        ImmersiveSupport.onWindowFocusChanged(this, hasFocus);
    }

	/**
	 * Normal dispatch runs first. Then, on each first finger-down, a VideoRecordFragment in
	 * view_root is notified. The dispatch result is returned unchanged, so the notification never
	 * consumes the event.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		boolean result = super.dispatchTouchEvent(ev);
		switch (ev.getActionMasked()){
			case MotionEvent.ACTION_DOWN:
				Fragment current = getFragmentManager().findFragmentById(R.id.view_root);
				if (current instanceof VideoRecordFragment) {
					((VideoRecordFragment) current).onTouch();
				}
				break;
		}
		return result;
	}

	/**
	 * When started for result, the data goes back through setResult. Otherwise the data intent is
	 * redirected to the manifest parent with CLEAR_TOP and SINGLE_TOP, so an existing parent
	 * instance receives it instead of a new one being stacked. With neither a caller nor a parent,
	 * only a warning is logged, and that branch does not call finish.
	 */
	public void finishActivityWithResult(final int resultCode, final Intent data) {
		final Intent next = (data);

		final ComponentName caller = getCallingActivity();
		if (null != caller) {
			setResult(resultCode, next);
			finish();
		}else{
			final String parent = NavUtils.getParentActivityName(this);

			if (null == parent) {
				Log.w(TAG, "parent activity not found, result will not be delivered.");
			}else{
				next.setComponent(new ComponentName(this, parent));
				next.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				next.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(next);
			}
		}
	}



	public ProjectConnection getClipManager() {
		return _ClipManager;
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final  Intent data) {

		switch (requestCode) {

		// Neutral abandons the project but keeps the activity open, positive abandons it and
		// finishes, and any other button does nothing.
		case REQUEST_CODE_QUIT_CONFIRM:
			switch (resultCode) {
			case DialogInterface.BUTTON_NEUTRAL:
                /* 重录 */
				_Tracker.track(R.id.qupai_event_record_retake);
				getClipManager().abandonProject();

				break;
			case DialogInterface.BUTTON_POSITIVE:
            /* 放弃录制 */
				_Tracker.track(R.id.qupai_event_record_abandon);
				getClipManager().abandonProject();

				finish();

				break;
			}
			break;
		case REQUEST_CODE_RENDER_THUMBNAIL:{
			switch (resultCode){
			case Activity.RESULT_OK:
            /* 保存缩略图 */
				_ClipManager.getProject().setGeneratePreview(false);
				_ClipManager.saveProject(UIMode.EDITOR);
				break;
			}
			break;
		}
        case REQUEST_CODE_RENDER:{
            switch (resultCode){
                case Activity.RESULT_OK:

                    /* 保存视频 */
                    EditorResult result = new EditorResult(data);

                    // Duration and render time arrive in nanoseconds and are tracked in
                    // milliseconds; for example, 15,000,000,000 ns becomes 15000 ms.
                    _Tracker.track(R.id.qupai_event_sdk_record_finish, TimeUnit.NANOSECONDS.toMillis(result.getDuration()));
                    _Tracker.track(R.id.qupai_event_sdk_encode_finish, TimeUnit.NANOSECONDS.toMillis(result.getRenderTimeNano()));

                    Bundle extras = getIntent().getExtras();
                    // Null when there are no extras or when the launcher set no next intent, in
                    // which case the render data is returned directly to the caller.
                    final Intent next = extras == null ? null :(Intent) extras.get(VideoActivity.KEY_NEXT);

                    if (next != null) {
                        // The render result is retargeted to the next intent's component and
                        // merged with its extras, so the publish screen receives both; its answer
                        // returns as REQUEST_CODE_PUBLISH.
                        data.setComponent(next.getComponent());
                        data.putExtras(next);
                        data.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        data.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivityForResult(data, REQUEST_CODE_PUBLISH);
                    } else {
                        setResult(RESULT_OK, data);
                        finish();
                    }
                    break;
            }
            break;
        }
        case REQUEST_CODE_PUBLISH:
            // Only a successful publish ends the session; a cancelled publish leaves the user in
            // this activity.
            if (resultCode == RESULT_OK) {
                finishActivityWithResult(resultCode, data);
            }
            break;
		}
		

	}//onActivityResult

	/**
	 * Creates the parent directory of the output video path from everything before the last '/',
	 * so /sdcard/out/v.mp4 gives /sdcard/out. A path with no '/' makes substring throw, and like
	 * any other failure it is only printed, so the render is still started. The render receives
	 * the project URI, session client and output settings, and its result returns as
	 * REQUEST_CODE_RENDER.
	 */
	public void onForward(Fragment current) {
        if (_CreateInfo.get_OutputVideoPath() != null) {
            try{
                File dir = new File(_CreateInfo.get_OutputVideoPath().substring(0,
                        _CreateInfo.get_OutputVideoPath().lastIndexOf("/")));
                if (!dir.exists()){
                    dir.mkdirs();
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }

		RenderRequestUtil.launch(this, RenderProgressActivity.class,
				new RenderRequest().
						setProject(_ClipManager.getProjectUri()).
						setSessionClient(_SessionClient).
						setOutputVideoPath(_CreateInfo.get_OutputVideoPath()).
                        setOutputThumbnailPath(_CreateInfo.get_OutputThumbnailPath()).
                        setOutputThumbnailSize(_CreateInfo._OutputThumbnailWidth, _CreateInfo._OutputThumbnailHeight).
						setRenderMode(0),
                REQUEST_CODE_RENDER
        );
    }

	
	/**
	 * Only the recorder page reacts to back. When the connection is not ready or reports empty, a
	 * saved project is abandoned and an unsaved one removed, and then the activity exits normally.
	 * Otherwise the recorder fragment is told first and the quit dialog takes over.
	 */
	@Override
	public void onBackPressed() {
		final Fragment current = getFragmentManager().findFragmentById(R.id.view_root);
		switch (((VideoSessionPage)current).getPageMode()){
		case RECORDER:
			_ClipManager.setUIMode(UIMode.RECORDER);
			if (!_ClipManager.isReady()
					|| _ClipManager.isEmpty())
			{
				if (_ClipManager.isSaved()) {
					_ClipManager.abandonProject();
				} else {
					_ClipManager.removeProject();
				}

				_Tracker.track(R.id.qupai_event_record_quit);
				super.onBackPressed();
			} else if (current instanceof VideoRecordFragment) {
				((VideoRecordFragment)current).onBackPressed(true);
				showQuitConfirmDialogFragment();
			}

			break;
		}

	}//onBackPressed

	

	/**
	 * Filled by _Component.inject in onCreate; _SessionClient is assigned before injection, and
	 * that same instance is handed to the component builder.
	 */
	@Inject VideoSessionClient _SessionClient;

	/**
	 * Released in onDestroy; because of the per-activity scope it is the same workspace the module
	 * passes into _ClipManager.
	 */
	@Inject WorkspaceClient _PMClient;

	@Inject ProjectConnection _ClipManager;
	@Inject VideoActivityTracker _Tracker;
	@Inject public EditorCreateInfo _CreateInfo;

	private VideoActivityComponent _Component;

	/**
	 * Null if onCreate finished early because no session client was available.
	 */
	public VideoActivityComponent getComponent() {
		return _Component;
	}

	public SharedPreferences getSharedPrefs() {
		return _Component.getSharedPreferences();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Without a session client no component can be built, so super.onCreate gets null, which
		// skips state restoration, and the activity finishes at once.
		_SessionClient = VideoSessionClient.getInstance(this, null);
        if (null == _SessionClient) {
            super.onCreate(null);
            finish();
            return;
        }
		
		_Component = DaggerVideoActivityComponent.
				builder().
				videoSessionClient(_SessionClient).
				videoActivityModule(new VideoActivityModule(this)).
				build();

		// Injection runs before super.onCreate so that injected fields are already set when
		// restored fragments are recreated and attached during super.onCreate.
		_Component.inject(this);
		
		super.onCreate(savedInstanceState);


		// The session theme is applied before setContentView so that the layout inflates with it.
		setTheme(_SessionClient.getTheme());

		setContentView(R.layout.activity_qupai_video);


        // After recreation, only a URI stored by onSaveInstanceState is applied; on a first launch
        // the URI comes from the intent data written by Launcher.
        if (null != savedInstanceState) {
            final String projectUri = savedInstanceState.getString(INSTANCE_STATE_KEY_PROJECT_URI);

            if (null != projectUri)
                _ClipManager.setProjectUri(Uri.parse(projectUri));
        } else{
            _ClipManager.setProjectUri(getIntent().getData());
        }

        _ClipManager.addOnChangeListener(_OnProjectChangeListener);
		// The direct call chooses the first page without waiting for a change notification from
		// the connection.
		_OnProjectChangeListener.onChange(_ClipManager, _ClipManager.getProject());
	}

	@Override
	protected void onDestroy()
	{
		if (null != _PMClient) {
			_PMClient.release();
		}

		super.onDestroy();
	}

    @Override
    protected void onNewIntent(final Intent intent) {
        // Only the URI is applied; getIntent() still returns the first launch intent, so KEY_NEXT
        // and the other extras keep their original values.
        _ClipManager.setProjectUri(intent.getData());
    }

	@Override
	protected void onPause()
	{
		_Tracker.onPause();

		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		_Tracker.onResume();

		// Re-evaluating on each resume picks up project changes made while paused, such as after
		// the thumbnail render; setCurrent makes this a no-op when the mode has not changed.
		_OnProjectChangeListener.onChange(_ClipManager, _ClipManager.getProject());
	}

	@Override
	protected void onSaveInstanceState(final Bundle out) {
		super.onSaveInstanceState(out);

        if (_ClipManager.isSaved()) {
            final Uri projectUri = _ClipManager.getProjectUri();
            if (null != projectUri)
                out.putString(INSTANCE_STATE_KEY_PROJECT_URI, projectUri.toString());
        }
    }

}//VideoActivity
