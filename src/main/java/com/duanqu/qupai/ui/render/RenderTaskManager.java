/*
 * Runs render jobs one after another and turns their outputs into a single EditorResult. Each
 * enable method builds one job and appends it to a queue, and start() launches the first job. Each
 * job's completion is posted through a Handler to the thread that built the manager. There the
 * active job is finished and the next one is started, or, when the queue is empty, complete()
 * assembles the result and hands it to the listener. Progress goes straight from the jobs to the
 * listener, and stop() cancels both queued and running jobs.
 */
package com.duanqu.qupai.ui.render;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.duanqu.qupai.editor.EditorResult;
import com.duanqu.qupai.editor.ProjectClient;
import com.duanqu.qupai.engine.session.MovieExportOptions;
import com.duanqu.qupai.engine.session.ThumbnailExportOptions;
import com.duanqu.qupai.engine.session.VideoSessionCreateInfo;
import com.duanqu.qupai.frontend.android.RenderTask;
import com.duanqu.qupai.orch.SoundProjectFactory;
import com.duanqu.qupai.project.Project;
import com.duanqu.qupai.stage.SceneFactory;
import com.duanqu.qupai.stage.android.StageHost;
import com.duanqu.qupai.utils.BitmapUtil;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;

public class RenderTaskManager {

    private static final String TAG = "RenderTaskManager";
    private static final int WHAT_SINGLE_RENDER_TASK_COMPLETION = 1;
	/**
	 * A unit of queued work. start begins it, finish releases it after it has reported completion,
	 * and cancel releases it when the run is stopped, whether or not it had started.
	 */
	static abstract class Job{
		abstract void start();
		abstract void finish();
		abstract void cancel();
	}
	
	public interface OnRenderTaskListener{
		void onRenderTaskProgress(int progress);
		void onRenderTaskCompletion(EditorResult output);
	}
    private ProjectClient _ProjectClient;
    private VideoSessionCreateInfo _CreateInfo;
    private final StageHost _StageHost;

    public RenderTaskManager(ProjectClient project_client,
                             RenderRequest render_request,
                             VideoSessionCreateInfo create_info,
                             StageHost stage_host) {
		_StageHost=stage_host;
        _ProjectClient=project_client;
        _Request=render_request;
        _CreateInfo=create_info;
		// The Handler binds to the looper of the thread running this constructor, so
		// handleSingleTaskCompletion runs on that thread whichever thread a job reports from.
		_Handler = new Handler(CALLBACK);
	}

    /**
     * The callback is shared across instances, so the manager to act on travels in msg.obj.
     * Returning false lets the Handler's own handleMessage run as well.
     */
    private static Handler.Callback CALLBACK = new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			RenderTaskManager manager = (RenderTaskManager)msg.obj;
			switch(msg.what){
			case WHAT_SINGLE_RENDER_TASK_COMPLETION:
				manager.handleSingleTaskCompletion();
				break;
			}
			return false;
		}
		
	};
	
	private Handler _Handler;
	private OnRenderTaskListener _OnRenderTaskListener;
	private long _StartTimestamp;
	
    private RenderRequest _Request;
	private ArrayList<Job> _ActiveJobList=new ArrayList<Job>();
	private Deque<Job> _RenderTaskDeque=new ArrayDeque<Job>();
	
	void onCompletion(Job job){
		_Handler.obtainMessage(WHAT_SINGLE_RENDER_TASK_COMPLETION, this).sendToTarget();
	}
	
	/**
	 * Releases every active job, then either completes the run or starts the next queued job and
	 * makes it the active one. Jobs therefore run strictly in the order they were enabled.
	 */
	void handleSingleTaskCompletion() {
		for(Job item: _ActiveJobList){
			item.finish();
		}
		_ActiveJobList.clear();
		if(_RenderTaskDeque.isEmpty()){
			complete();
		}else{
			Job task=_RenderTaskDeque.removeFirst();
			task.start();
			_ActiveJobList.add(task);
		}
	}
	
	/**
	 * The video goes to the request's output path when one is set, otherwise to the project
	 * client's default render path; complete() reports the export path by the same rule. The
	 * encoder, muxer and file format are configured only when the create info has movie export
	 * options.
	 */
	public void enableExportTask(int progressStart,int progressTotal){
        String save_path;
        if(_Request._OutputVideoPath !=null){
            save_path= _Request._OutputVideoPath;
        }else{
            save_path= _ProjectClient.getRenderOutputFilePath();
        }
        SceneFactory.SceneOptions scene_options= _ProjectClient.newSceneOptions();
        scene_options.flags=8|4|2|1;
        scene_options.pixelFormat="nv12";
        SoundProjectFactory.SoundOptions soundProjectOptions= _ProjectClient.newSoundOptions();
        String sceneJson= _ProjectClient.getSceneJSON(scene_options);
        String soundJson= _ProjectClient.getSoundJSON(soundProjectOptions);
        RenderTask task=new RenderTask(_StageHost);
        MovieExportOptions options= _CreateInfo.getMovieExportOptions();
        if(options !=null){
            task.configureVideo(options.getVideoEncoderOptions());
            task.configureMuxer(options.getMuxerOptions());
            task.setFileFormat(options.getFileFormat());
        }
        task.setContent(sceneJson,soundJson, _ProjectClient.getBaseURL());
        task.setOutputURL(save_path);
        Job job=new RenderTaskWrapper(this,task,progressStart,progressTotal);
        _RenderTaskDeque.add(job);
	}

	/**
	 * Renders the project's scene with no sound track, at the session's video size, using the
	 * configured thumbnail count as the frame count; image projects also get the 0x20 flag bit.
	 * The watermark path and position are set on the project client before the scene JSON is
	 * requested.
	 */
	public void enableExportThumbnailTask(int progressStart,int progressTotal){
        ThumbnailExportOptions thumbnailOptions= _CreateInfo.getThumbnailExportOptions();
        SceneFactory.SceneOptions options= _ProjectClient.newSceneOptions();
        options.flags=1 | 2 | 4 | 8;
        options.frameCount=thumbnailOptions.count;
        options.width= _CreateInfo.getVideoWidth();
        options.height= _CreateInfo.getVideoHeight();
        if(_ProjectClient.isImageProject()){
            options.flags|=0x20;
        }
        _ProjectClient.setWaterMarkPath(_CreateInfo.getWaterMarkPath());
        _ProjectClient.setWaterMarkPosition(_CreateInfo.getWaterMarkPosition());

        String scene_json= _ProjectClient.getSceneJSON(options);

        String output_file_path= _ProjectClient.getExportThumbnailPath();
        RenderTask task=new RenderTask(_StageHost);
        task.setContent(scene_json,null, _ProjectClient.getBaseURL());
        task.setOutputURL(output_file_path);
        Job job=new RenderTaskWrapper(this,task,progressStart,progressTotal);
        _RenderTaskDeque.add(job);
    }
    /**
     * Follows the same flow with a different flag set, a fixed 128 by 128 size, no image-project
     * bit, and a separate output path.
     */
    public void enableExportThumbnailWithoutAnimationTask(int progressStart,int progressTotal){
        ThumbnailExportOptions thumbnailOptions= _CreateInfo.getThumbnailExportOptions();
        SceneFactory.SceneOptions options= _ProjectClient.newSceneOptions();
        options.flags=2 | 4;
        options.frameCount=thumbnailOptions.count;
        options.width=128;
        options.height=128;
        _ProjectClient.setWaterMarkPath(_CreateInfo.getWaterMarkPath());
        _ProjectClient.setWaterMarkPosition(_CreateInfo.getWaterMarkPosition());

        String scene_json= _ProjectClient.getSceneJSON(options);

        String output_file_path= _ProjectClient.getExportThumbnailWithoutAnimationPath();
        RenderTask task=new RenderTask(_StageHost);
        task.setContent(scene_json,null, _ProjectClient.getBaseURL());
        task.setOutputURL(output_file_path);
        Job job=new RenderTaskWrapper(this,task,progressStart,progressTotal);
        _RenderTaskDeque.add(job);
    }
	/**
	 * Queues a ThumbnailJob, which grabs one frame from an existing file instead of rendering a
	 * scene.
	 */
	public void enableExtractThumbnailTask(String inputPath, String outputPath, int width, int height) {
		Job job=new ThumbnailJob(this, inputPath, outputPath, width, height);
		_RenderTaskDeque.add(job);
	}
	/**
	 * Renders eight 120 by 120 frames with no flags set; this job always reports on the full 0 to
	 * 100 scale.
	 */
	public void enablePreviewThumbnailTask() {
        SceneFactory.SceneOptions options= _ProjectClient.newSceneOptions();
        options.flags=0;
        options.frameCount=8;
        options.width=120;
        options.height=120;
        String scene_json= _ProjectClient.getSceneJSON(options);
		String outputFilePath = _ProjectClient.getPreviewThumbnailPath();
		RenderTask task=new RenderTask(_StageHost);
        task.setContent(scene_json,null, _ProjectClient.getBaseURL());
		task.setOutputURL(outputFilePath);
		Job job=new RenderTaskWrapper(this,task,0,100);
		_RenderTaskDeque.add(job);
	}
	
	public void setOnRenderTaskListener(OnRenderTaskListener listener){
		_OnRenderTaskListener=listener;
	}

    /**
     * Passes on the value the job has already scaled. The listener is not null-checked here, so
     * setOnRenderTaskListener must be called before start.
     */
    public void onProgress(Job job,int progress) {
		_OnRenderTaskListener.onRenderTaskProgress(progress);
	}
    /**
     * At least one job must be enabled first, because removeFirst on an empty ArrayDeque throws
     * NoSuchElementException. The timestamp taken here is the base for the reported render time.
     */
    public void start() {
		_StartTimestamp=System.nanoTime();
		Job task=_RenderTaskDeque.removeFirst();
		task.start();
		_ActiveJobList.add(task);
	}
	public void complete(){
        Project project= _ProjectClient.getProject();
		EditorResult output = new EditorResult();
		output.setContentType(project.getType());
		output.setDurationNano(project.getDurationNano());
		output.setTimestamp();
		output.fromProject(project);
        output.setExportPath(_Request._OutputVideoPath != null ? _Request._OutputVideoPath : _ProjectClient.getRenderOutputFilePath());
        String[] exportThumbnails = null;
        // The thumbnail path is a format pattern filled with a 1-based index; with a count of 3 it
        // yields the paths for 1, 2 and 3.
        String thumbnailPath = _ProjectClient.getExportThumbnailPath();
        int thumbnailCount=_CreateInfo.getThumbnailExportOptions().count;
        if(thumbnailPath!=null){
            exportThumbnails=new String[thumbnailCount];
            for(int i=0;i<exportThumbnails.length;i++){
                exportThumbnails[i]=String.format(thumbnailPath,i+1);
            }
            output.setExportThumbnail(exportThumbnails);
        }
        String[] exportThumbnailsWithoutAnimation = null;
        String thumbnailWithoutAnimationPath = _ProjectClient.getExportThumbnailWithoutAnimationPath();
        // Thumbnails without animation are listed only when the project has DIY overlays and the
        // client provides a path for them.
        if(project.getDIYOverlays().size()>0 && (thumbnailWithoutAnimationPath!=null)){
            exportThumbnailsWithoutAnimation=new String[thumbnailCount];
            for(int i=0;i<exportThumbnailsWithoutAnimation.length;i++){
                exportThumbnailsWithoutAnimation[i]=String.format(thumbnailWithoutAnimationPath,i+1);
            }
            output.setExportThumbnailWithoutAnimation(exportThumbnailsWithoutAnimation);
        }
		output.setRenderTimeNano(System.nanoTime()-_StartTimestamp);
        // Decodes the first entry of the result's thumbnail list and writes it again as a JPEG at
        // quality 70, at the output thumbnail path and size given in the request.
        Bitmap bitmap=BitmapFactory.decodeFile(output.getThumbnail()[0]);
        BitmapUtil.writeBitmap(_Request._OutputThumbnailPath,
                bitmap,
                _Request._OutputThumbnailWidth,
                _Request.getOutputThumbnailHeight(),
                Bitmap.CompressFormat.JPEG,
                70);
		if(_OnRenderTaskListener!=null){
			_OnRenderTaskListener.onRenderTaskCompletion(output);
		}
	}
	/**
	 * Jobs still waiting in the queue are cancelled too, not only the running one, so each job can
	 * release what it allocated when it was enabled.
	 */
	public void stop() {
		for(Job item:_RenderTaskDeque){
			item.cancel();
		}
		_RenderTaskDeque.clear();
		for(Job item:_ActiveJobList){
			item.cancel();
		}
		_ActiveJobList.clear();
	}

}
