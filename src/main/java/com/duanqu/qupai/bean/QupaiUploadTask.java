/*
 * Mutable bean describing one video upload: the video and thumbnail files, their remote URLs, the
 * file size and MD5, an access token, text metadata, and the upload state with its progress.
 * Callers fill it through setters and read it back through getters. No method checks, converts or
 * derives any value, so each field holds exactly what was last set.
 */
package com.duanqu.qupai.bean;

public class QupaiUploadTask {
	/**
	 * Three upload states. This class never moves a task from one state to another; callers do
	 * that through setUploadStatus.
	 */
	public static enum UploadType {
		UNUPLOAD, UPLOADING, UPLOADED
	}

	private String accessToken;
	private String description;
	private String fileMd5;
	private long fileSize;
	private int progress;
	private String quid;
	private String range;
	private int share;
	private String tags;
	private String thumbnail;
	private String thumbnailUrl;
	private String uploadId;
	/**
	 * Null until setUploadStatus is first called, because the constructor leaves it unset.
	 */
	private UploadType uploadStatus;
	private String uuid;
	private String videoFile;
	private String videoUrl;

	/**
	 * Leaves every field at its Java default: null for references and zero for fileSize, progress
	 * and share.
	 */
	public QupaiUploadTask() {
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getDescription() {
		return description;
	}

	public String getFileMd5() {
		return fileMd5;
	}

	public long getFileSize() {
		return fileSize;
	}

	public int getProgress() {
		return progress;
	}

	public String getQuid() {
		return quid;
	}

	public String getRange() {
		return range;
	}

	public int getShare() {
		return share;
	}

	public String getTags() {
		return tags;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public String getUploadId() {
		return uploadId;
	}

	public String getUuid() {
		return uuid;
	}

	public String getVideoFile() {
		return videoFile;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	/**
	 * Returns the stored UploadType, not a boolean, and returns null if no status was ever set.
	 */
	public UploadType isUploadStatus() {
		return uploadStatus;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setFileMd5(String fileMd5) {
		this.fileMd5 = fileMd5;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public void setQuid(String quid) {
		this.quid = quid;
	}

	public void setRange(String range) {
		this.range = range;
	}

	public void setShare(int share) {
		this.share = share;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public void setUploadId(String uploadId) {
		this.uploadId = uploadId;
	}

	/**
	 * Stores the new status and returns that same value, so the call can be used inside an
	 * expression.
	 */
	public UploadType setUploadStatus(UploadType uploadStatus) {
		this.uploadStatus = uploadStatus;
		return this.uploadStatus;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public void setVideoFile(String videoFile) {
		this.videoFile = videoFile;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
}
