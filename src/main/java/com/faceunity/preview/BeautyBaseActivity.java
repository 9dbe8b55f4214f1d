/*
 * Base screen for editing beauty settings: onCreate copies the shared values from the BeautyAgent
 * singleton into local fields, then builds a filter list, a blur-level list and two seek bars for
 * whitening and rosiness. Four buttons switch which of these controls is visible. Adapter and seek
 * bar callbacks are relayed to abstract hooks, which subclasses implement together with camera
 * switching. Save writes the local fields back to the shared settings, calls the agent's listener
 * and closes the screen. The agent's setParamsInfo must already have run, since the settings are
 * read without null checks.
 */
package com.faceunity.preview;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.faceunity.R;
import com.faceunity.preview.adapter.BeautyBlurLevelAdapter;
import com.faceunity.preview.adapter.BeautyFilterAdapter;
import com.faceunity.preview.adapter.decoration.SpacesItemDecoration;
import com.faceunity.preview.listener.OnBeautyChangedListener;
import com.ixnolix.cnlib.ui.dialog.ToastDialog;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public abstract class BeautyBaseActivity extends Activity
    implements View.OnClickListener, OnBeautyChangedListener, DiscreteSeekBar.OnProgressChangeListener {
    protected RecyclerView mFilterRecyclerView;
    protected BeautyFilterAdapter filterAdapter = null;
    protected Button mChooseFilterBtn;

    protected RecyclerView mBlurLevelRecyclerView;
    protected BeautyBlurLevelAdapter blurLevelAdapter = null;
    protected Button mChooseBlurLevelBtn;

    protected Button mChooseColorLevelBtn;
    protected DiscreteSeekBar mColorLevelSelect;

    protected Button mChooseRedLevelBtn;
    protected DiscreteSeekBar mRedLevelSelect;

    protected ImageView mFaceTrackingStatusImageView;

    /**
     * Working copies of the settings, loaded in onCreate; this class writes them back to the
     * shared BeautyParamsInfo only when save is clicked and does not touch the shared values
     * otherwise.
     */
    protected String      params_filter      = null;
    protected float       params_blurLevel   = 0f;
    protected float       params_colorLevel  = 0f;
    protected float       params_redLevel    = 0f;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_beauty_preview);
        setWindowScreenOn();

        // Parameters must be loaded before initViews, because the adapters are built from
        // params_filter and params_blurLevel.
        initParmas();
        initViews();
    }

    private void initParmas() {
        params_filter = BeautyAgent.getIntance().getParamsInfo().getFilter();
        params_blurLevel = BeautyAgent.getIntance().getParamsInfo().getBlurLevel();
        params_colorLevel = BeautyAgent.getIntance().getParamsInfo().getColorLevel();
        params_redLevel = BeautyAgent.getIntance().getParamsInfo().getRedLevel();
    }

    private void setWindowScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // screenBrightness is a fraction from 0 to 1; 0.7 overrides the system brightness for this
        // window only while it is shown.
        attributes.screenBrightness = 0.7f;
        getWindow().setAttributes(attributes);
    }

    protected void initViews() {
        //初始化美颜滤镜
        mFilterRecyclerView = (RecyclerView) findViewById(R.id.filter_recycle_view);
        // One spacing value, in pixels, is shared by both horizontal lists.
        int space = getResources().getDimensionPixelSize(R.dimen.x20);
        mFilterRecyclerView.addItemDecoration(new SpacesItemDecoration(space));
        mFilterRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        filterAdapter = new BeautyFilterAdapter(this, params_filter);
        mFilterRecyclerView.setAdapter(filterAdapter);

        mChooseFilterBtn = (Button) findViewById(R.id.btn_choose_filter);

        //初始化美颜磨皮程度
        mBlurLevelRecyclerView = (RecyclerView) findViewById(R.id.blur_recycle_view);
        mBlurLevelRecyclerView.addItemDecoration(new SpacesItemDecoration(space));
        mBlurLevelRecyclerView
            .setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        blurLevelAdapter = new BeautyBlurLevelAdapter(this, params_blurLevel);
        mBlurLevelRecyclerView.setAdapter(blurLevelAdapter);

        mChooseBlurLevelBtn = (Button) findViewById(R.id.btn_choose_blur_level);

        //初始化美颜"美白" 程度
        mColorLevelSelect = (DiscreteSeekBar) findViewById(R.id.color_level_seekbar);
        mColorLevelSelect.setOnProgressChangeListener(this);
        // Stored levels are fractions scaled to the bar's range: with a max of 100, a colour level
        // of 0.3 gives progress 30, and the int cast truncates, so 0.305 also gives 30.
        mColorLevelSelect
            .setProgress((int) (BeautyAgent.getIntance().getParamsInfo().getColorLevel() * mColorLevelSelect.getMax()));

        mChooseColorLevelBtn = (Button) findViewById(R.id.btn_choose_color_level);

        //初始化美颜"红润"程度
        mRedLevelSelect = (DiscreteSeekBar) findViewById(R.id.red_level_seekbar);
        mRedLevelSelect.setOnProgressChangeListener(this);
        mRedLevelSelect
            .setProgress((int) (BeautyAgent.getIntance().getParamsInfo().getRedLevel() * mRedLevelSelect.getMax()));
        mChooseRedLevelBtn = (Button) findViewById(R.id.btn_choose_red_level);

        //初始化人脸识别标签
        mFaceTrackingStatusImageView = (ImageView) findViewById(R.id.iv_face_detect);

        // performClick runs the button's click handler; when that reaches onClick it opens the
        // filter panel, so the screen starts with filters visible and the other three controls
        // hidden.
        mChooseFilterBtn.performClick();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_save) {
            //参数保存，设置到预览页面
            BeautyAgent.getIntance().getParamsInfo().setFilter(params_filter);
            BeautyAgent.getIntance().getParamsInfo().setBlurLevel(params_blurLevel);
            BeautyAgent.getIntance().getParamsInfo().setColorLevel(params_colorLevel);
            BeautyAgent.getIntance().getParamsInfo().setRedLevel(params_redLevel);

            // The four setters run first, so a listener that reads the agent's params inside
            // onSave sees the new values; having no listener is allowed.
            if (null != BeautyAgent.getIntance().getChangeListener()) {
                BeautyAgent.getIntance().getChangeListener().onSave();
            }

            ToastDialog.showToast(BeautyBaseActivity.this, R.string.text_beauty_6);

            finish();
        } else if (v.getId() == R.id.btn_choose_camera) {
            onCameraChange();
        } else if (v.getId() == R.id.btn_choose_filter) {

            // Each tab branch shows exactly one of the four controls, hides the other three, and
            // disables only its own button, which marks the active tab and keeps it from being
            // pressed again.
            mFilterRecyclerView.setVisibility(View.VISIBLE);
            mBlurLevelRecyclerView.setVisibility(View.GONE);
            mColorLevelSelect.setVisibility(View.GONE);
            mRedLevelSelect.setVisibility(View.GONE);

            mChooseFilterBtn.setEnabled(false);
            mChooseBlurLevelBtn.setEnabled(true);
            mChooseColorLevelBtn.setEnabled(true);
            mChooseRedLevelBtn.setEnabled(true);
        } else if (v.getId() == R.id.btn_choose_blur_level) {
            mFilterRecyclerView.setVisibility(View.GONE);
            mBlurLevelRecyclerView.setVisibility(View.VISIBLE);
            mColorLevelSelect.setVisibility(View.GONE);
            mRedLevelSelect.setVisibility(View.GONE);

            mChooseFilterBtn.setEnabled(true);
            mChooseBlurLevelBtn.setEnabled(false);
            mChooseColorLevelBtn.setEnabled(true);
            mChooseRedLevelBtn.setEnabled(true);
        } else if (v.getId() == R.id.btn_choose_color_level) {
            mFilterRecyclerView.setVisibility(View.GONE);
            mBlurLevelRecyclerView.setVisibility(View.GONE);
            mColorLevelSelect.setVisibility(View.VISIBLE);
            mRedLevelSelect.setVisibility(View.GONE);

            mChooseFilterBtn.setEnabled(true);
            mChooseBlurLevelBtn.setEnabled(true);
            mChooseColorLevelBtn.setEnabled(false);
            mChooseRedLevelBtn.setEnabled(true);
        } else if (v.getId() == R.id.btn_choose_red_level) {
            mFilterRecyclerView.setVisibility(View.GONE);
            mBlurLevelRecyclerView.setVisibility(View.GONE);
            mColorLevelSelect.setVisibility(View.GONE);
            mRedLevelSelect.setVisibility(View.VISIBLE);

            mChooseFilterBtn.setEnabled(true);
            mChooseBlurLevelBtn.setEnabled(true);
            mChooseColorLevelBtn.setEnabled(true);
            mChooseRedLevelBtn.setEnabled(false);
        }
    }

    /**
     * Called when the camera button is pressed; the switch itself is left to the subclass.
     */
    protected abstract void onCameraChange();

    /**
     * Adapter callbacks are relayed unchanged to the subclass hooks.
     */
    @Override
    public void onFilterChanged(String filterName) {
        onFilterSelected(filterName);
    }

    protected abstract void onFilterSelected(String filterName);

    @Override
    public void onBlurLevelChanged(int level) {
        onBlurLevelSelected(level);
    }

    protected abstract void onBlurLevelSelected(int level);

    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
        // Seek bars are told apart by view id, and fromUser is ignored, so programmatic progress
        // changes reach the hooks too; the full scale passed is the constant 100, so progress 30
        // arrives as 30 of 100.
        if (seekBar.getId() == R.id.color_level_seekbar) {
            onColorLevelSelected(value, 100);
        } else if (seekBar.getId() == R.id.red_level_seekbar) {
            onRedLevelSelected(value, 100);
        }
    }

    protected abstract void onColorLevelSelected(int progress, int full);

    protected abstract void onRedLevelSelected(int progress, int full);

    /**
     * Touch start and stop need no handling; only progress changes are forwarded.
     */
    @Override
    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

    }
}
