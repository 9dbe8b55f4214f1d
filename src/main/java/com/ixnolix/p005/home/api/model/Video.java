/*
 * Serializable holder of an auth video's url and its review status. The status is kept as a
 * string, so checks compare it with "1".
 */
package com.ixnolix.p005.home.api.model;

import java.io.Serializable;

/**
 * 认证视频：status "1" 为审核通过
 */
public class Video implements Serializable {
	private String url;
	private String status;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
