/*
 * Binds the beauty toggle button, the strength seek bar and a second preview SurfaceView to the
 * recorder session and a BeautyRenderer. onCreateView looks up the views and creates the renderer,
 * so it must run before the other methods. update copies the button state into both the renderer
 * and the session. Seek bar strength reaches them only when the drag ends. As an Observer, it
 * disables the toggle while the session is STARTED.
 */
package com.duanqu.qupai.recorder;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.duanqu.qupai.engine.session.VideoSessionCreateInfo;
import com.duanqu.qupai.render.BeautyRenderer;
import com.duanqu.qupai.sdk.R;
import com.duanqu.qupai.utils.Observable;
import com.duanqu.qupai.utils.Observer;

public class RecordBeautifySkin implements Observer, View.OnClickListener, SurfaceHolder.Callback {

    private View            _Root;
    private ImageView       _BeautyBtn;
    private RecorderSession _Session ;
    private BeautyRenderer  _Renderer;
    private static final String TAG = "RecordBeautifySkin";
    private SurfaceView mSurfaceView = null;

    private TextView mShowRatio;
    private SeekBar mSeekBar;
    private TextView mBeautyTips;
    private int mProgress;
    /**
     * Static, so the value is shared by every instance. onCreateView restores it from the session,
     * and update writes it back.
     */
    private  static boolean isRelativeBeautySkin = false;

    public View getSurfaceView() {
        return mSurfaceView;
    }

    public void setRelatedBeautyOn(boolean on) {
        isRelativeBeautySkin = on;
    }
    public boolean relatedBeautyOn() {
        return isRelativeBeautySkin;
    }
    public RecordBeautifySkin(View root, RecorderSession session) {
        _Root = root;
        _Session = session;
    }

    public boolean beautyOn() {

        return _BeautyBtn.isActivated();
    }

    public void setBeautyOn(boolean enable) {
        _BeautyBtn.setActivated(enable);
    }
    @Override
    public void update(Observable observable, Object arg) {
        // The arg is cast to RecorderSession. While recording is STARTED the toggle is disabled,
        // and in any other state it is enabled again.
        if(((RecorderSession)arg).getState() == RecorderSession.State.STARTED) {
            showProgress(false, View.INVISIBLE);
        } else {
            showProgress(true, View.VISIBLE);
        }
    }

    public void onCreateView(RecorderBinding binding, final Context context) {

        final VideoSessionCreateInfo createInfo = binding.getSession().getCreateInfo();
        mSurfaceView = (SurfaceView)_Root.findViewById(R.id.camera_surface2);
        mSurfaceView.setVisibility(View.VISIBLE);
        // Fixes the surface buffer at the video resolution, whatever size the view is laid out to.
        mSurfaceView.getHolder().setFixedSize(createInfo.getVideoWidth(), createInfo.getVideoHeight());
        mSurfaceView.getHolder().addCallback(this);

        _Renderer = new BeautyRenderer(context.getAssets());
        // Installs the renderer as the camera's render callback; setBeautyOn and updateProgress
        // later change how it draws.
        _Session.getCamera().setRendererCallback(_Renderer);
        _BeautyBtn = (ImageView) _Root.findViewById(R.id.beautyBtn);
        _BeautyBtn.setOnClickListener(this);
        _BeautyBtn.setActivated(false);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Log.d("SurfaceView", "videoW:" + createInfo.getVideoWidth() + "HeightH" + createInfo.getVideoHeight() + "DiaplayW" + wm.getDefaultDisplay().getWidth() + "DiaplayH" + wm.getDefaultDisplay().getHeight());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        //因为横纵比求大小
        if ((createInfo.getVideoHeight() - createInfo.getVideoWidth() * wm.getDefaultDisplay().getHeight() / wm.getDefaultDisplay().getWidth()) < 0) {
            params.setMargins(0, (int)_Root.getResources().getDimension(R.dimen.qupai_action_bar_size_recorder_long), 0, 0);

        } else {
            params.setMargins(0, 0, 0, 0);
        }
        ViewGroup frameLayout = (ViewGroup)_Root.findViewById(R.id.camera_frame);
        frameLayout.setLayoutParams(params);
        // The stored progress is capped at 100 so it fits the percentage label and the seek bar.
        mProgress = _Session.getBeautyProgress() > 100 ? 100 : _Session.getBeautyProgress();
        mShowRatio = (TextView)_Root.findViewById(R.id.process);
        mShowRatio.setText(mProgress + "%");
        mSeekBar = (SeekBar)_Root.findViewById(R.id.skinSeekBar);
        mSeekBar.setProgress(mProgress);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // While dragging, only the label and mProgress change. The session and renderer
                // receive the value once in onStopTrackingTouch.
                mProgress = progress;
                mShowRatio.setText(progress + "%");
                Log.w(TAG, "progress" + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Log.w(TAG, "seek bar start");

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.w(TAG, "seek bar stop");
                _Session.setBeautyProgress(mProgress);
                _Renderer.updateProgress(mProgress);
            }
        });

        _BeautyBtn.setActivated(_Session.getBeautyOn());
        _BeautyBtn.setVisibility(_Session.isBeautyViewOn() ? View.VISIBLE : View.GONE);
        isRelativeBeautySkin = _Session.getRelatedBeautyOn();
        // Pushes the restored button state to the renderer and session, and may show a one-time
        // tip.
        update();

    }

    public void showProgress(Boolean enabled, int visible) {
        _BeautyBtn.setEnabled(enabled);
        // When beauty is active, the skinprocess panel is hidden.
        if(_BeautyBtn.isActivated() == true) {
            _Root.findViewById(R.id.skinprocess).setVisibility(View.INVISIBLE);
        }
    }
    @Override
    public void onClick(View v) {
        // Flips the button's activated state, then update applies it to the renderer and session.
        _BeautyBtn.setActivated(!_BeautyBtn.isActivated());
        update();

    }
    private void startProgress() {
        _Root.findViewById(R.id.skinprocess).setVisibility(View.INVISIBLE);
        // The tips work as a one-shot pair. The open tip shows once, clears its own flag and arms
        // the close tip. stopProgress shows the close tip once and disarms it. The new Handler
        // posts to the calling thread's looper, and each tip hides after 2000 ms.
        if(_Session.getBeautyTipsOpen() == true) {
            mBeautyTips = (TextView)_Root.findViewById(R.id.beautyTips);
            mBeautyTips.setText(R.string.qupai_beautyskin_open);
            mBeautyTips.setVisibility(View.VISIBLE);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    mBeautyTips.setVisibility(View.INVISIBLE);
                }
            }, 2000);
            _Session.setBeautyTipsOpen(false);
            _Session.setBeautytipsclose(true);
        }

    }
    private void stopProgress() {
        _Root.findViewById(R.id.skinprocess).setVisibility(View.INVISIBLE);
        if(_Session.getBeautyTipsClose() == true) {
            mBeautyTips = (TextView)_Root.findViewById(R.id.beautyTips);
            mBeautyTips.setText(R.string.qupai_beautyskin_close);
            mBeautyTips.setVisibility(View.VISIBLE);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    mBeautyTips.setVisibility(View.INVISIBLE);
                }
            }, 2000);
            _Session.setBeautytipsclose(false);
        }
    }
    public void update() {
        // This runs on every call, so the renderer and the session always match the button.
        _Renderer.setBeautyOn(_BeautyBtn.isActivated());
        if(_BeautyBtn.isActivated() == true) {
            startProgress();
        } else {
            stopProgress();
        }
        _Session.setBeautyOn(_BeautyBtn.isActivated());
        _Session.setRelatedBeautyOn(isRelativeBeautySkin);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Registers this holder with the camera at the video size, and surfaceDestroyed removes
        // it, so the camera only draws into a live surface.
        int videoWidth = _Session.getCreateInfo().getVideoWidth();
        int videoHeight = _Session.getCreateInfo().getVideoHeight();
        _Session.getCamera().addSurface(holder, videoWidth, videoHeight);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        _Session.getCamera().removeSurface(holder);

    }
}
