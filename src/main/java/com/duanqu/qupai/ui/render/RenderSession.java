/*
 * Drives one render run for an activity. The constructor points the project connection at the
 * request's project. onStart queues render jobs on the RenderTaskManager according to the
 * request's render mode and starts them. The manager's progress and completion callbacks are
 * forwarded to the bound RenderBinding, which setBinding must supply before onStart because the
 * callbacks dereference it. onStop cancels the jobs, and onDestroy releases the project client,
 * the workspace client and the stage host.
 */
package com.duanqu.qupai.ui.render;

import android.net.Uri;

import com.duanqu.qupai.editor.EditorResult;
import com.duanqu.qupai.editor.ProjectClient;
import com.duanqu.qupai.project.ProjectConnection;
import com.duanqu.qupai.project.WorkspaceClient;
import com.duanqu.qupai.stage.android.StageHost;

import javax.inject.Inject;

public class RenderSession implements RenderTaskManager.OnRenderTaskListener {
	private final RenderTaskManager _RenderTaskManager;
	private final StageHost _StageHost;
    private final WorkspaceClient _PMClient;
    private final ProjectConnection _Connection;
    private final ProjectClient _ProjectClient;
    private final RenderRequest _Request;
	private RenderBinding _Binding;
	@Inject
	public RenderSession(WorkspaceClient pm_client,
                         ProjectConnection conn,
                         ProjectClient client,
                         RenderRequest request,
                         RenderTaskManager render_mgr,
                         StageHost stage_host) {
        _PMClient=pm_client;
        _Connection=conn;
        _ProjectClient=client;
        _Request=request;
		_RenderTaskManager=render_mgr;
        _StageHost=stage_host;

        // Runs at construction, so the connection already has the project URI when onStart starts
        // the project client.
        _Connection.setProjectUri(_Request.getProjectUri());
	}
    public Uri getProjectUri(){
        return _ProjectClient.getProject().getUri();
    }
    public void onDestroy(){
        _ProjectClient.onDestroy();
        _PMClient.release();
        _StageHost.dispose();
    }
    @Override
    public void onRenderTaskCompletion(EditorResult result) {
        _Binding.onRenderCompletion(result);
    }
    @Override
    public void onRenderTaskProgress(int progress) {
        _Binding.onRenderProgress(progress);
    }
    public void onStart() {
        _RenderTaskManager.setOnRenderTaskListener(this);
        _ProjectClient.onStart();

        // Mode 0 splits the progress scale: thumbnails report 0 to 20 and the export reports 20
        // plus up to 80, so the overall value ends near 100. A mode outside 0 to 3 throws before
        // any job is started.
        switch (_Request._RenderMode){
            default:throw new IllegalArgumentException();
            case 0:
                _RenderTaskManager.enableExportThumbnailTask(0, 20);
                _RenderTaskManager.enableExportTask(20, 80);
                break;
            case 1:
                _RenderTaskManager.enablePreviewThumbnailTask();
                break;
            case 2:
                _RenderTaskManager.enableExportTask(0,100);
                break;
            case 3:
                _RenderTaskManager.enableExportThumbnailTask(0,100);
                break;
        }
        _RenderTaskManager.start();
    }
    public void onStop() {
        _RenderTaskManager.stop();
    }
    public void setBinding(RenderBinding binding) {
        _Binding=binding;
    }
}
