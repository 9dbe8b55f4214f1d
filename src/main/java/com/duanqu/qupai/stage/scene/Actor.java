/*
 * Abstract base for scene nodes that Jackson writes with the subtype name in a "kind" property.
 * Each node carries a time window, a size, a transform, visibility and animations. Default-valued
 * fields are left out of the output. Name lookup here matches only this node, and subclasses widen
 * it.
 */
package com.duanqu.qupai.stage.scene;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.ArrayList;

@JsonTypeInfo(use=JsonTypeInfo.Id.NAME, include=JsonTypeInfo.As.PROPERTY, property="kind")
public abstract class Actor {

	@JsonInclude(JsonInclude.Include.NON_DEFAULT)
	public double inPoint;

	@JsonInclude(JsonInclude.Include.NON_DEFAULT)
	public double outPoint;

	@JsonInclude(JsonInclude.Include.NON_DEFAULT)
	public float width;

	@JsonInclude(JsonInclude.Include.NON_DEFAULT)
	public float height;

	/**
	 * 在父节点坐标系下的变换矩阵
	 * */
	@JsonInclude(JsonInclude.Include.NON_DEFAULT)
	public float[] transform;

	@JsonInclude(JsonInclude.Include.NON_DEFAULT)
	public boolean visible = true;

	@JsonInclude(JsonInclude.Include.NON_EMPTY)
	public ArrayList<Animation> vAnimation;

	public Actor(){
		// Infinite bounds keep the node active at all times until a window is set.
		inPoint  = Double.NEGATIVE_INFINITY;
		outPoint = Double.POSITIVE_INFINITY;
	}

	public void addAnimation(Animation mA){

		if(null == vAnimation){
			vAnimation = new ArrayList<Animation>();
		}
		vAnimation.add(mA);

	}

	public Actor findActor(String mName) {
		// An unnamed node never matches, because the field is read directly rather than through
		// getName.
		if(null == name) return null;
		return name.equals(mName) ? this : null;
	}

	private String name;

	@JsonProperty("name")
	public void setName(String mName){
		name = mName;
	}

	@JsonProperty("name")
	public String getName(){
		// With no name set, the first call stores toString() as the name, so later calls and
		// serialization see the same value.
		if(null == name){
			name = toString();
		}
		return name;
	}

	public void setSize(float mW, float mH){
		width = mW;
		height = mH;
	}
}
