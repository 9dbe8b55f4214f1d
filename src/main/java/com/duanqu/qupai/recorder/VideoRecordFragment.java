/*
 * Hosts the video recording screen and connects the recorder session, the clip manager and the
 * on-screen controls. onCreate builds a Dagger component from the host VideoActivity's component,
 * injects the overlay manager, clip manager and tracker, then creates the RecorderSession and
 * restores its saved state. onCreateView inflates the layout, attaches a new RecorderBinding to
 * the session and registers each control as a listener, callback or observer on that binding. The
 * lifecycle callbacks then pass pause, resume, save and destroy on to the session, renderer,
 * overlays and clip manager in a fixed order.
 */
package com.duanqu.qupai.recorder;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.duanqu.qupai.VideoActivity;
import com.duanqu.qupai.VideoSessionPage;
import com.duanqu.qupai.auth.AuthBinding;
import com.duanqu.qupai.engine.session.VideoSessionCreateInfo;
import com.duanqu.qupai.media.Recorder9;
import com.duanqu.qupai.project.UIMode;
import com.duanqu.qupai.render.BeautySkinTool;
import com.duanqu.qupai.sdk.R;
import com.duanqu.qupai.utils.FontUtil;
import com.duanqu.qupai.widget.overlay.OverlayManager;

import javax.inject.Inject;

public class VideoRecordFragment extends Fragment  implements VideoSessionPage {
    private static final String TAG = "RecordActivity";

    /**
     * Registered on the binding in onCreateView; on every clip-list change with beauty enabled it
     * turns the current beauty progress into a level and a radius, and pushes both to the clip
     * manager.
     */
    private final ClipManager.Listener _ClipManagerListener = new ClipManager.Listener() {
        @Override
        public void onClipListChange(final ClipManager clipManager, int i) {
            if (_Mediator.getBeautyOn()) {
                int beautyProgress = _Mediator.getBeautyProgress();
                clipManager.applySkinBeautifierConfig(BeautySkinTool.getBeautyLevel(beautyProgress),
                        BeautySkinTool.getBeautyRadius(beautyProgress));
            }
        }
    };
    public static VideoRecordFragment newInstance(){
        return new VideoRecordFragment();
    }
    /**
     * The cast assumes the fragment is attached to a VideoActivity; any other host throws
     * ClassCastException.
     */
    VideoActivity getHostActivity() {
        return (VideoActivity) getActivity();
    }
    @Override
    public UIMode getPageMode() { return UIMode.RECORDER; }

    @Inject
    OverlayManager _OverlayManager;
    @Inject
    ClipManager    _ClipManager;
    @Inject
    RecorderTracker _Tracker;

    private RecorderComponent _Component;

    /**
     * Created along with the fragment, handed to the session in onCreate, joined in onPause and
     * destroyed in onDestroy.
     */
    final Recorder9 mRenderer = new Recorder9();

    /**
     * Only the draft-picker request is handled: on OK the returned URI becomes the clip manager's
     * project, and a null URI is only logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        final ClipManager clip = _ClipManager;

        switch (requestCode) {
            case REQUEST_PICK_FROM_DRAFT:
                if (resultCode == Activity.RESULT_OK) {
                    final Uri uri = data.getData();
                    if (uri != null) {
                        clip.setProjectUri(uri);
                    } else {
                        Log.e(TAG, "invalid response from project picker activity: uri is null");
                    }
                    return;
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    return;
                }
                break;
        }
    }


    private AuthBinding authBinding;

    private RecorderBinding binding;

    private FlashLightBinding _FlashLight;
    private CurtainMediator _CurtainMediator;
    private RecordBeautifySkin _BeautySkin;

    private RecorderSession _Mediator;

    /**
     * Gives RecorderSession its Android context and its links to the host activity; failures are
     * shown as short toasts centered at the top.
     */
    private final RecorderSessionClient _SessionClient = new RecorderSessionClient() {

        @Override
        public Context getContext() {
            return getActivity();
        }

        @Override
        public void onCameraError(int i) {
            Toast toast = Toast.makeText(getContext(), R.string.qupai_message_camera_acquisition_failure, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER|Gravity.TOP, 0, 0);
            // Centers the text inside the toast by finding the standard android.R.id.message
            // TextView in the toast's view.
            TextView messageTextView = (TextView) toast.getView().findViewById(android.R.id.message);
            messageTextView.setGravity(Gravity.CENTER);
            toast.show();
        }


        @Override
        void onRecorderNoMemory() {
            Toast toast = Toast.makeText(getContext(), R.string.qupai_message_no_memory_failure, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER|Gravity.TOP, 0, 0);
            TextView messageTextView = (TextView) toast.getView().findViewById(android.R.id.message);
            messageTextView.setGravity(Gravity.CENTER);
            toast.show();
        }

        @Override
        public void onRecorderStartFailure() {
            Toast toast = Toast.makeText(getContext(), R.string.qupai_message_camera_acquisition_failure, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER|Gravity.TOP, 0, 0);
            TextView messageTextView = (TextView) toast.getView().findViewById(android.R.id.message);
            messageTextView.setGravity(Gravity.CENTER);
            toast.show();
        }

        @Override
        public void onFileCreationFailure() {
            Toast.makeText(getContext(), R.string.qupai_no_sdcard_exit, Toast.LENGTH_SHORT).show();
        }

        @Override
        void cancelSession() {
            // Cancelling goes through the activity's normal back handling.
            getActivity().onBackPressed();
        }
        @Override
        void nextStep() {
            getHostActivity().onForward(VideoRecordFragment.this);
        }

        @Override
        void openGalleryPage() {
        }

        @Override
        VideoSessionCreateInfo getCreateInfo() {
            return getHostActivity().getComponent().getCreateInfo();
        }
    };

    private static final int REQUEST_PICK_FROM_DRAFT = 306;
    /**
     * binding is assigned only in onCreateView, so this must not run before the view exists.
     */
    public void onBackPressed(boolean value) {
        binding.setQuitCheckable(value);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final VideoActivity activity = getHostActivity();

        // The host activity's component must already exist when this fragment is created, because
        // the recorder component is built on top of it.
        _Component = DaggerRecorderComponent.builder()
                .videoActivityComponent(activity.getComponent())
                .recorderModule(new RecorderModule(this))
                .build();

        _Component.inject(this);

        // Has to come after inject, since the session takes the injected _ClipManager.
        _Mediator = new RecorderSession(_SessionClient, mRenderer,  _ClipManager, getHostActivity().getSharedPrefs());
        _Mediator.setMediaCodecSelected(false);
        _Mediator.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = FontUtil.applyFontByInflate(getActivity(), R.layout.fragment_qupai_video_recorder, container, false);
        // The session holds this binding until onDestroyView clears it, because the session lives
        // longer than the view.
        binding = new RecorderBinding(_Mediator, null, _Tracker, view);
        _Mediator.setBinding(binding);
        this.binding.addListener(_ClipManagerListener);

        _Tracker.onCreateView(this.binding);

        _BeautySkin = new RecordBeautifySkin(view, _Mediator);
        _BeautySkin.onCreateView(binding, getHostActivity());

        _FlashLight = new FlashLightBinding(binding, view.findViewById(R.id.flashLight));

        _CurtainMediator = new CurtainMediator(view);

        // Preview and auto-focus both work on the surface view owned by the beauty-skin control.
        PreviewLayoutBinding preview = new PreviewLayoutBinding(binding, _BeautySkin.getSurfaceView());

        FocusAreaMediator focusArea = new FocusAreaMediator(view.findViewById(R.id.camera_focus_area));

        AutoFocusControl autoFocusControl = new AutoFocusControl(binding, _BeautySkin.getSurfaceView(), focusArea);
        preview.setAutoFocusControl(autoFocusControl);

        binding.addCallback(autoFocusControl);

        DeleteButtonBinding deleteClip = new DeleteButtonBinding(view.findViewById(R.id.btn_delete_last_clip), binding, _Tracker);

        ZoomIndicatorBinding zoom = new ZoomIndicatorBinding(binding,
                (TextView)view.findViewById(R.id.camera_zoom_indicator));

        TimelineTimeLayout timelineTimeLayout = (TimelineTimeLayout) view.findViewById(R.id.timeline_time_layout);

        // The timeline time indicator appears only when the create info asks for it; otherwise its
        // layout is hidden.
        if (_SessionClient.getCreateInfo().getTimelineTimeIndicator()) {
            TimelineTimeBinding timelineTime = new TimelineTimeBinding(timelineTimeLayout, binding);
        } else {
            timelineTimeLayout.setVisibility(View.GONE);
        }

        RecordButtonBinding recordButton = new RecordButtonBinding(view.findViewById(R.id.btn_capture), binding, _Tracker);

        // The capture bar spans the full width, and its height comes from the create info cast to
        // int, which drops any fractional part.
        LinearLayout.LayoutParams defaultLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) _SessionClient.getCreateInfo().getCaptureHeight());
        defaultLayoutParams.gravity = Gravity.BOTTOM;
        ((RelativeLayout) view.findViewById(R.id.layout_capture)).setLayoutParams(defaultLayoutParams);
        this.binding.addObserver(_BeautySkin);
        // The switcher gets the beauty skin and the flash light so that a camera switch can update
        // both.
        FacingSwitcherBinding switcher = new FacingSwitcherBinding(binding, view.findViewById(R.id.btn_switch_camera), _BeautySkin, _FlashLight);
        this.binding.addObserver(switcher);
        this.binding.addObserver(_FlashLight);

        // Comes after every listener and observer above is registered, so a change dispatched now
        // can reach them.
        _ClipManager.dispatchChange();
        authBinding = new AuthBinding(view);
        return view;
    }



    @Override
    public void onDestroy() {
        // Teardown runs tracker, session, renderer, then clip manager, and the superclass goes
        // last.
        _Tracker.onDestroy();

        _Mediator.onDestroy();

        mRenderer.onDestroy();

        _ClipManager.onDestroy();

        super.onDestroy();
    }

    @Override
    public void onDestroyView()
    {
        _Mediator.setBinding(null);

        super.onDestroyView();
    }


    @Override
    public void onPause() {

        super.onPause();

        // The session is paused before the curtains close, and the renderer is joined only after
        // that.
        _Mediator.onPause(); // notify camera

        _OverlayManager.onPause();
        _CurtainMediator.onPause(); // close curtains

        mRenderer.join();

    }

    @Override
    public void onResume() {

        super.onResume();

        // Resume mirrors pause in reverse: overlays and curtains first, then the session.
        _OverlayManager.onResume();
        _CurtainMediator.onResume(); // open curtains

        _Mediator.onResume();       // notify camera
    }



    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        _Mediator.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        _ClipManager.onStart();
        // Logs the start event with the current wall-clock time in milliseconds.
        _Tracker.track(R.id.qupai_event_sdk_start, System.currentTimeMillis());
        // authBinding is set in onCreateView, which the fragment lifecycle runs before onStart.
        authBinding.showAuthResult(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Passes touches to the tracker.
     */
    public void onTouch() {
        this._Tracker.onTouch();
    }
}
