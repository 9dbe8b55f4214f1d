/*
 * A job that writes a JPEG of one frame from a media file on an AsyncTask and reports completion
 * to the manager from onPostExecute, on the main thread. _Cancelled starts as true and only
 * start() clears it, so completion is reported only for a job that was started.
 */
package com.duanqu.qupai.ui.render;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;

import com.duanqu.qupai.utils.BitmapUtil;

class ThumbnailJob extends RenderTaskManager.Job {
	
	private final RenderTaskManager _TaskManager;
	private final String _InputPath;
	private final String _OutputPath;
	private final int _Width;
	private final int _Height;
	private boolean _Cancelled = true;
	private ThumbnailTask _Task;
	
	ThumbnailJob(RenderTaskManager renderTaskManager, String inputPath, String outputPath, int width, int height) {
		_TaskManager=renderTaskManager;
		_InputPath=inputPath;
		_OutputPath=outputPath;
		_Width=width;
		_Height=height;
	}
	@Override
	void start() {
		_Cancelled=false;
		_Task=new ThumbnailTask();
		_Task.execute();
	}
	@Override
	void finish() {
		
	}
	/**
	 * cancel(false) lets a running doInBackground finish. A cancelled AsyncTask calls onCancelled
	 * instead of onPostExecute, however, so the manager is not notified.
	 */
	@Override
	void cancel() {
		if(_Task!=null){
			_Task.cancel(false);
			_Task=null;
		}
	}
	/**
	 * The task reference is cleared before the check, so a later cancel finds nothing to cancel.
	 */
	void notifyCompletion(){
		_Task=null;
		if(_Cancelled) return;
		_TaskManager.onCompletion(this);
	}
	
	private final class ThumbnailTask extends AsyncTask<Void, Void, Void>{
		@Override
		protected Void doInBackground(Void... args) {
			MediaMetadataRetriever retriever = new MediaMetadataRetriever();
			try {
			retriever.setDataSource(_InputPath);
	        // Takes the sync frame nearest to time 0 and writes it as a JPEG at quality 90.
	        Bitmap bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
	        if(bitmap!=null){
	        	// a size of 0 keeps the frame's own dimension
	        	int width=_Width==0?bitmap.getWidth():_Width;
	        	int height=_Height==0?bitmap.getHeight():_Height;
	        	BitmapUtil.writeBitmap(_OutputPath, bitmap, width, height, Bitmap.CompressFormat.JPEG, 90);
	        }
			} catch (RuntimeException e) {
				// an unreadable input writes no file; completion is still reported
			} finally {
	        try { retriever.release(); } catch (java.io.IOException ignored) { }
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			notifyCompletion();
		}

	}

}
