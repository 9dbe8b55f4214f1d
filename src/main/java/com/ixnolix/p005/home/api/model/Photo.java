/*
 * Serializable photo holding an id and a url. The album and preview adapters read only its url.
 */
package com.ixnolix.p005.home.api.model;

import java.io.Serializable;

/**
 * 相册图片
 */
public class Photo implements Serializable {
	private String id;
	private String url;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
