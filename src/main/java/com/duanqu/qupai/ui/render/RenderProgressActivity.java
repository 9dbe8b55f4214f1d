/*
 * Shows rendering progress as a bar and a percentage and returns the result when rendering ends.
 * onCreate builds a render component from the shared VideoSessionClient and injects the session.
 * Lifecycle events (start, stop, destroy) are passed on to that session.
 */
package com.duanqu.qupai.ui.render;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.duanqu.qupai.editor.EditorResult;
import com.duanqu.qupai.engine.session.VideoSessionClient;
import com.duanqu.qupai.sdk.R;
import com.duanqu.qupai.view.ImmersiveSupport;

import javax.inject.Inject;

/**
 * @brief 渲染进度界面
 *
 */
public class RenderProgressActivity extends Activity {

    private RenderActivityComponent _Component;

    @Inject
    RenderSession _Session;

    private ProgressBar _RenderProgress;
    private TextView _RenderText;

    /**
     * Both callbacks write to the views found in onCreate. For progress 42, the text reads "42%"
     * and the bar is set to 42, which assumes the bar's range matches the [0, 100] scale
     * RenderBinding documents.
     */
    private final RenderBinding _Binding = new RenderBinding() {
        @Override
        public void onRenderCompletion(EditorResult result) {
            Intent it = new Intent();
            // The caller gets the edit result under the key "qupai.edit.result" and the project
            // URI as the intent data.
            it.putExtra("qupai.edit.result", result.get());
            it.setData(_Session.getProjectUri());
            setResult(RESULT_OK, it);
            RenderProgressActivity.this.finish();
            // Called right after finish() so the activity closes with no exit animation.
            overridePendingTransition(0, 0);
        }

        @Override
        public void onRenderProgress(int progress) {
            _RenderText.setText(progress + "%");
            _RenderProgress.setProgress(progress);
        }
    };

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        ImmersiveSupport.attachBaseContext(this, newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getIntent().getExtras();

        VideoSessionClient client = VideoSessionClient.getInstance(this, null);

        _Component = DaggerRenderActivityComponent.builder()
                .videoSessionClient(client)
                .renderActivityModule(new RenderActivityModule(this))
                .build();

        // Injection fills _Session; it must come before any use of _Session below or in the
        // lifecycle callbacks.
        _Component.inject(this);

        setContentView(R.layout.activity_qupai_render_progress);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        _RenderProgress = (ProgressBar)findViewById(R.id.renderProgress);
        _RenderText = (TextView)findViewById(R.id.renderText);

        // The binding is attached only after the views are looked up, because its progress
        // callback writes to _RenderText and _RenderProgress and would hit null fields if called
        // earlier.
        _Session.setBinding(_Binding);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        _Session.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();

        _Session.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

        _Session.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        ImmersiveSupport.onWindowFocusChanged(this, hasFocus);
    }
}
