/*
 * Holds a picture's width and height, which are always set together, alongside corner-position
 * codes and a fixed margin of 14 on each axis.
 */
package com.duanqu.qupai.stage.resource;

/**
 * 水印资源
 * 
 * */
public class Watermark {
	public final static String TAG = "Watermark";

	public static final int RIGHTTOP = 1; // 右上
	public static final int RIGHTBOTTOM = 2; // 右下
	
	public static final int MarginWidth = 14;
	public static final int MarginHeight = 14; //设置水印与画面的边框
	
	private int _PictureWidth;
	private int _PictureHeight;

	public int getPictureHeight() {
		return _PictureHeight;
	}

	public int getPictureWidth() {
		return _PictureWidth;
	}

	/**
	 * Both values are stored as given, with no range check.
	 */
	public void setPictureSize(int width, int height) {
		_PictureWidth = width;
		_PictureHeight = height;
	}
	

}
