/*
 * Serializable value for one animation frame: a picture id, an opacity and the time it starts.
 */
package com.duanqu.qupai.bean;

import java.io.Serializable;

public class Frame implements Serializable{
	private static final long serialVersionUID = 3336548451326761341L;
    /**
     * 图片标识
     */
    public int pic;
    /**
     * 透明度
     */
    public float alpha;
    /**
     * 开始时间
     */
    public float time;
}
