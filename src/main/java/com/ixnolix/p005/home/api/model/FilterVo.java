package com.ixnolix.p005.home.api.model;

/**
 * 首页列表筛选/分页状态：普通列表已加载到的页（从1开始）
 */
public class FilterVo {

	public static final int NORMAL_NUM = 10;

	private int normalPage = 1;

	public void resetNormal() {
		normalPage = 1;
	}

	/**
	 * Advances to the next page of the normal list and returns it.
	 */
	public int nextNormal() {
		return ++normalPage;
	}

	/**
	 * Steps back after a page failed to load.
	 */
	public void nextNormalCancel() {
		if (normalPage > 1) {
			normalPage--;
		}
	}
}
