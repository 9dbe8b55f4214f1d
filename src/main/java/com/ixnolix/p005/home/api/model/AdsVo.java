/*
 * Plain holder for a banner or ranking entry. The setters follow the JSON key names, so fastjson's
 * toJavaList and getObject in the home presenter fill the fields by property name.
 */
package com.ixnolix.p005.home.api.model;

/**
 * 广告/榜单入口
 * url_type 1：网页（target 0 应用内打开，其它用浏览器） 2：邀请好友 3：用户主页（url为uid） 4：带JS的网页
 */
public class AdsVo {
	private int url_type;
	private String url;
	private int target;
	private String image_url;

	public int getUrl_type() {
		return url_type;
	}

	public void setUrl_type(int url_type) {
		this.url_type = url_type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getTarget() {
		return target;
	}

	public void setTarget(int target) {
		this.target = target;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
}
