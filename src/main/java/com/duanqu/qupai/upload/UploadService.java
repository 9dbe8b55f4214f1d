/*
 * Runs a video upload in two stages over multipart HTTP requests. createTask fills a
 * QupaiUploadTask from the video and thumbnail files and saves it through FileDigest. startUpload
 * or startPartUpload then registers the task in uploadHash under its uuid and starts an AsyncTask.
 * The first stage posts the thumbnail and metadata. When a JSON reply with "id" and "range"
 * reaches onUploadComplte, the task is updated, saved again and the matching video slice is
 * posted. A non-empty reply that is not such JSON ends the task. The listener callbacks read the
 * shared _QupaiUploadListener without a null check, so a listener has to be set before uploading.
 */
package com.duanqu.qupai.upload;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.duanqu.qupai.bean.QupaiUploadTask;
import com.duanqu.qupai.utils.FileDigest;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton: the one instance holds the in-flight task map plus whichever context and listener
 * callers stored last.
 */
public class UploadService {
	private static final String USER_AGENT = "UploadService";
	protected static final String UPLOAD_MULTIPART = "multipart";
	protected static final String UPLOAD_BINARY = "binary";
	public static final String ACTION_JSON = "qupai.action.json";
	/**
	 * Base address; the paths "/content/meta/upload" and "/content/part/upload" are appended to
	 * it, each starting with a slash.
	 */
	protected static String uploadUrl = "http://upload-host.example";

	private static final String ACTION_UPLOAD_SUFFIX = ".uploadservice.action.upload";

	// Intent parameter keys
	protected static final String PARAM_TYPE = "uploadType";
	protected static final String REQUEST_TYPE = "requestType";
	protected static final String PARAM_FILE = "file";
	protected static final String PARAM_FILES = "files";
	protected static final String PARAM_URL = "url";
	protected static final String PARAM_REQUEST_HEADERS = "requestHeaders";
	protected static final String PARAM_REQUEST_PARAMETERS = "requestParameters";
	protected static final String PARAM_CUSTOM_USER_AGENT = "customUserAgent";
	protected static final String PARAM_MAX_RETRIES = "maxRetries";
	protected static final String PARAM_METHOD = "method";
	protected static final String PARAM_ID = "id";

	// Upload type control
	private static final int REQUEST_TYPE_UPLOAD = 1;

	private final static String TAG = "QupaiUpload";

	/**
	 * Public and not final, so reassigning it changes the action string that startUp accepts;
	 * intents built before the change no longer match.
	 */
	public static String NAMESPACE = "com.duanqu.qupai";

	/**
	 * Static and replaced on every accepted startUp call, so it refers only to the most recent
	 * intent-driven task.
	 */
	private static HttpUploadTask currentTask;
	private static UploadService instance;
	/**
	 * Overwritten by createTask and startPartUpload; onUploadComplte saves and deletes task files
	 * with whatever context was stored last.
	 */
	private Context _context;
	protected QupaiUploadListener _QupaiUploadListener;

	/**
	 * Keys are task uuids and values are QupaiUploadTask objects, cast back in onUploadComplte; a
	 * key is present from startUpload or startPartUpload until an error or a final reply removes
	 * it.
	 */
	HashMap<String, Object> uploadHash = new HashMap<String, Object>();

	private UploadService() {

	}

	/**
	 * With the default NAMESPACE this yields "com.duanqu.qupai.uploadservice.action.upload".
	 */
	protected static String getActionUpload() {
		return NAMESPACE + ACTION_UPLOAD_SUFFIX;
	}

	/**
	 * Double-checked creation: the lock is taken only while the instance is still null, and the
	 * inner check stops two racing threads from both constructing it.
	 */
	public static UploadService getInstance() {
		if (instance == null) {
			synchronized (UploadService.class) {
				if (instance == null) {
					instance = new UploadService();
				}
			}
		}
		return instance;
	}

	protected static int getRequestType() {
		return REQUEST_TYPE_UPLOAD;
	}

	/**
	 * Delegates to FileDigest and does not touch uploadHash, so tasks returned here do not count
	 * as uploading until passed to startPartUpload.
	 */
	public List<QupaiUploadTask> checkUploadListTask(Context context) {
		return FileDigest.getUploadTaskList(context);
	}

	/**
	 * Only the stored data is affected; entries already in uploadHash stay there.
	 */
	public boolean clearUploadTask(Context context){
		return FileDigest.deleteJsonFile(context);
	}
	/**
	 * Reads the video length and computes its MD5 on the calling thread, so a large file blocks
	 * the caller. Both files must be non-null. The task is saved but not registered or started;
	 * pass it to startUpload afterwards.
	 */
	public QupaiUploadTask createTask(Context context, String uuid,
			File videoFile, File videoPic, String accessToken, String quid,
			int share, String tags, String description) {
		this._context = context;
		QupaiUploadTask uploadTask = new QupaiUploadTask();
		uploadTask.setUuid(uuid);
		uploadTask.setVideoFile(videoFile.getPath());
		uploadTask.setThumbnail(videoPic.getPath());
		uploadTask.setFileSize(videoFile.length());
		uploadTask.setFileMd5(FileDigest.getFileMD5(videoFile));
		uploadTask.setAccessToken(accessToken);
		uploadTask.setQuid(quid);
		uploadTask.setShare(share);
		uploadTask.setTags(tags);
		uploadTask.setDescription(description);
		FileDigest.saveJsonFile(this._context, uploadTask);
		return uploadTask;
	}

	/**
	 * True only while the task's uuid maps to a non-null entry in uploadHash.
	 */
	public boolean isUploadingTask(QupaiUploadTask task) {
		if (uploadHash.get(task.getUuid()) == null) {
			return false;
		}
		return true;
	}

	/**
	 * uploadId is used as the uploadHash key, so it has to be the task uuid. getString throws
	 * JSONException when a key is missing, so a reply lacking "id" or "range" goes to the final
	 * branch. An empty reply does nothing and leaves the entry in uploadHash.
	 */
	void onUploadComplte(final String uploadId, final int responseCode,
			final String responseMessage) {
		try {
			JSONObject jsonObject = new JSONObject(responseMessage);
			UploadFilesTask uploadFilesTask = new UploadFilesTask();
			QupaiUploadTask task = (QupaiUploadTask) uploadHash.get(uploadId);
			task.setUploadId(jsonObject.getString("id"));
			task.setRange(jsonObject.getString("range"));
			FileDigest.saveJsonFile(this._context, task);
			uploadFilesTask.execute(task);
		} catch (JSONException localJSONException) {
			if (!TextUtils.isEmpty(responseMessage)) {
				// The empty background step only serves to run onPostExecute on the main thread,
				// where the cleanup and listener calls happen.
				new AsyncTask() {
					@Override
					protected Object doInBackground(Object... arg0) {
						return null;
					}

					@Override
					protected void onPostExecute(Object result) {
						super.onPostExecute(result);
						uploadHash.remove(uploadId);
						FileDigest.deleteTaskFile(_context, uploadId);
						// Full progress is reported before completion, so listeners see 100 of 100
						// even if earlier progress calls were partial.
						_QupaiUploadListener.onUploadProgress(uploadId, 100L,
								100L);
						_QupaiUploadListener.onUploadComplte(uploadId,
								Integer.valueOf(responseCode), responseMessage);
					}
				}.execute();
			}
		}
	}

	/**
	 * Called from the doInBackground methods; posting through an empty AsyncTask moves the map
	 * removal and the listener call onto the main thread.
	 */
	void onUploadError(final String uploadId, final int errorCode,
			final String message) {
		new AsyncTask() {

			@Override
			protected Object doInBackground(Object... arg0) {
				return null;
			}

			@Override
			protected void onPostExecute(Object result) {
				uploadHash.remove(uploadId);
				_QupaiUploadListener.onUploadError(uploadId, errorCode, message);
				super.onPostExecute(result);
			}
		}.execute();
	}

	/**
	 * Unlike the other overload, this one runs on the caller's thread and always reports code
	 * 100001.
	 */
	void onUploadError(final String uploadId, Exception exception) {
		uploadHash.remove(uploadId);
		this._QupaiUploadListener.onUploadError(uploadId, 100001,
				exception.getMessage());
	}

	/**
	 * Intentionally does nothing; progress reaches the listener only from UploadFilesTask and from
	 * the completion branch.
	 */
	void onUploadProgress(final String uploadId, final long inRange,
			final long inRangeLength) {
	}

	public void setQupaiUploadListener(QupaiUploadListener listenter) {
		this._QupaiUploadListener = listenter;
	}

	/**
	 * A saved server upload id means the metadata stage already succeeded, so the task resumes
	 * with a video part; otherwise it starts from the metadata stage.
	 */
	public void startPartUpload(Context context, QupaiUploadTask uploadTask) {
		this._context = context;

		if (!TextUtils.isEmpty(uploadTask.getUploadId())) {
			uploadHash.put(uploadTask.getUuid(), uploadTask);
			new UploadFilesTask().execute(uploadTask);
		} else {
			startUpload(uploadTask);
		}
	}

	/**
	 * A null intent, a different action or an unknown upload type is ignored. A matching task runs
	 * directly on the calling thread.
	 */
	public void startUp(Intent intent) {
		if (intent != null) {
			String action = intent.getAction();
			if (getActionUpload().equals(action)) {
				String type = intent.getStringExtra(PARAM_TYPE);
				if (UPLOAD_MULTIPART.equals(type)) {
					currentTask = new MultipartUploadTask(this, intent);
				} else if (UPLOAD_BINARY.equals(type)) {
					currentTask = new BinaryUploadTask(this, intent);
				} else {
					return;
				}
				currentTask.run();
			}
		}
	}

	public void startUpload(QupaiUploadTask uploadTask) {
		// Registered before the AsyncTask starts, so isUploadingTask returns true immediately.
		uploadHash.put(uploadTask.getUuid(), uploadTask);
		new StartUploadFilesTask().execute(uploadTask);
	}

	/**
	 * Sends the thumbnail as the "thumbnail" part together with the task fields; numeric fields
	 * become strings by concatenation. Each of the three caught exception types is reported as
	 * error 100001. A reply is handled by onUploadComplte, not here.
	 */
	private class StartUploadFilesTask extends
			AsyncTask<QupaiUploadTask, Void, Void> {
		@Override
		protected Void doInBackground(QupaiUploadTask... uploadTasks) {
			try {
				MultipartUploadRequest multipartUploadRequest = new MultipartUploadRequest(
						uploadTasks[0].getUuid(), uploadUrl
								+ "/content/meta/upload");
				multipartUploadRequest
						.addFileToUpload(uploadTasks[0].getThumbnail(),
								"thumbnail").addParameter("size",
								uploadTasks[0].getFileSize() + "").addParameter(
								"accessToken", uploadTasks[0].getAccessToken())
						.addParameter("quid", uploadTasks[0].getQuid())
						.addParameter("share",
								uploadTasks[0].getShare() + "").addParameter(
								"md5", uploadTasks[0].getFileMd5() + "")
						.addParameter("tags", uploadTasks[0].getTags())
						.addParameter("description",
								uploadTasks[0].getDescription());
				multipartUploadRequest.setCustomUserAgent(USER_AGENT)
						.setMaxRetries(2).startUpload();
			} catch (FileNotFoundException e) {
				Log.d(TAG, e.getMessage());
				onUploadError(uploadTasks[0].getUuid(), 100001, e.getMessage());
			} catch (IllegalArgumentException e) {
				Log.d(TAG, "Missing some arguments. " + e.getMessage());
				onUploadError(uploadTasks[0].getUuid(), 100001, e.getMessage());
			} catch (MalformedURLException e) {
				Log.d(TAG, e.getMessage());
				onUploadError(uploadTasks[0].getUuid(), 100001, e.getMessage());
			}
			return null;
		}
	}

	/**
	 * Cuts the slice named by the task's range out of the video and posts it with the server
	 * upload id, the range and the slice's own MD5.
	 */
	private class UploadFilesTask extends
			AsyncTask<QupaiUploadTask, Void, QupaiUploadTask> {
		@Override
		protected QupaiUploadTask doInBackground(QupaiUploadTask... uploadTasks) {
			try {
				// The first two elements of the parsed range are the bounds handed to cuteFile;
				// the first one is reused as the progress value in onPostExecute.
				long[] msg = FileDigest.getCuteRange(uploadTasks[0].getRange());
				File cutFile = FileDigest.cuteFile(
						new File(uploadTasks[0].getVideoFile()), msg[0], msg[1]);
				MultipartUploadRequest multipartUploadRequest = new MultipartUploadRequest(
						uploadTasks[0].getUuid(), uploadUrl
								+ "/content/part/upload");
				// The fallbacks "123" and "0-204800" apply only when the id or range is null;
				// startPartUpload reaches this task only with a non-empty id.
				multipartUploadRequest
						.addFileToUpload(cutFile.getPath(), "video")
						.addParameter("accessToken",
								uploadTasks[0].getAccessToken())
						.addParameter("quid", uploadTasks[0].getQuid())
						.addParameter(
								"id",
								uploadTasks[0].getUploadId() == null ? "123"
										: uploadTasks[0].getUploadId())
						.addParameter(
								"range",
								uploadTasks[0].getRange() == null ? "0-204800"
										: uploadTasks[0].getRange())
						.addParameter("md5", FileDigest.getFileMD5(cutFile) + "");
				multipartUploadRequest.setCustomUserAgent(USER_AGENT)
						.setMaxRetries(2).startUpload();
			} catch (FileNotFoundException e) {
				Log.e(TAG, e.getMessage());
				onUploadError(uploadTasks[0].getUuid(), 100001, e.getMessage());
				return null;
			} catch (IllegalArgumentException e) {
				Log.e(TAG, "Missing some arguments. " + e.getMessage());
				onUploadError(uploadTasks[0].getUuid(), 100001, e.getMessage());
				return null;
			} catch (MalformedURLException e) {
				Log.e(TAG, e.getMessage());
				onUploadError(uploadTasks[0].getUuid(), 100001, e.getMessage());
				return null;
			}
			// Returning the task tells onPostExecute to report progress; the error paths return
			// null, and that skips the report.
			return uploadTasks[0];
		}

		@Override
		protected void onPostExecute(QupaiUploadTask uploadTask) {
			super.onPostExecute(uploadTask);
			if (uploadTask == null) {
				return;
			}
			// The progress value is the range's first element and the total is the whole video
			// file's length, read again from disk.
			long[] msg = FileDigest.getCuteRange(uploadTask.getRange());
			UploadService.this._QupaiUploadListener.onUploadProgress(uploadTask.getUuid(), msg[0],
					new File(uploadTask.getVideoFile()).length());
		}
	}
}
