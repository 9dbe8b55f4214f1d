/*
 * Adapts a RenderTask to the manager's Job protocol. It reports completion at most once and
 * rescales the task's progress into its own slice of the overall progress scale.
 */
package com.duanqu.qupai.ui.render;

import com.duanqu.qupai.frontend.android.RenderTask;

public class RenderTaskWrapper extends RenderTaskManager.Job implements RenderTask.OnRenderTaskListener{

	private final RenderTaskManager _Manager;
	
	private int _ProgressStart;
	
	private int _ProgressTotal;
	
	private boolean _Completed = false;
	
	private RenderTask _Task;
	
	public RenderTaskWrapper(RenderTaskManager manager, RenderTask task, int progressStart, int progressTotal) {
		_Manager=manager;
		_Task=task;
		_Task.setOnRenderTaskListener(this);
		_ProgressStart=progressStart;
		_ProgressTotal=progressTotal;
	}

	@Override
	public void onCompletion(RenderTask task) {
		if(_Completed) return;
		_Manager.onCompletion(this);
		_Completed=true;
	}

	@Override
	void start() {
		_Task.start();
	}

	@Override
	void finish() {
		_Task.stop();
		_Task.dispose();
	}

	@Override
	void cancel() {
		_Task.stop();
		_Task.dispose();
	}

	/**
	 * Maps elapsed progress over the task's duration into the slice. For example, with start 20,
	 * total 80 and progress at half the duration, 20 + 0.5 * 80 gives 60.
	 */
	@Override
	public void onProgress(RenderTask task, float progress) {
		float duration = _Task.getDuration();
        float process = _ProgressStart + progress / duration * _ProgressTotal;
        _Manager.onProgress(this, (int) process);
	}

	
}
