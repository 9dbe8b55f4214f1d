/*
 * Group node that holds child actors, shader layers, shader passes and an optional time remapper,
 * creating each list on its first add. capture adds a new layer and points every pass that has no
 * target layer at it, so passes added earlier render into that layer. findActor checks this node
 * and then searches each child depth first, returning the first match.
 */
package com.duanqu.qupai.stage.scene;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;

public class ActorGroup extends Actor {

	@JsonInclude(JsonInclude.Include.NON_DEFAULT)
	public ArrayList<Actor>       vChild;

	@JsonInclude(JsonInclude.Include.NON_DEFAULT)
	public ArrayList<ShaderLayer> vLayer;

	@JsonInclude(JsonInclude.Include.NON_DEFAULT)
	public ArrayList<ShaderPass>  vPass;

	/**
	 * 时间映射表
	 * */
	public TimeRemapper vRemapper;

	public ActorGroup addChild(Actor mChild){
		if(null == vChild){
			vChild = new ArrayList<Actor>();
		}
		vChild.add(mChild);
		return this;
	}

	public boolean hasLayer(){
		if(null != vLayer && 0 < vLayer.size()){
			return true;
		}
		return false;
	}

	public boolean hasPass(){
		if(null != vPass && 0 < vPass.size()){
			return true;
		}
		return false;
	}

	public ShaderPass addPass(){
		if(null == vPass){
			vPass = new ArrayList<ShaderPass>();
		}
		ShaderPass result = new ShaderPass();
		vPass.add(result);
		return result;
	}

	public void addPass(ShaderPass mP){
		if(null == vPass){
			vPass = new ArrayList<ShaderPass>();
		}
		vPass.add(mP);
	}

	public ShaderLayer lastLayer(){
		// Fails when no layer exists: a null list throws NullPointerException and an empty one
		// throws IndexOutOfBoundsException.
		return vLayer.get(vLayer.size() - 1);
	}

	public ShaderLayer addLayer(String mFormat, int mWidth, int mHeight){

		if(null == vLayer){
			vLayer = new ArrayList<ShaderLayer>();
		}
		ShaderLayer layer = new ShaderLayer();
		layer.name = mFormat;
		layer.width = mWidth;
		layer.height = mHeight;
		vLayer.add(layer);
		return layer;

	}

	public void addLayer(ShaderLayer mL){

		if(null == vLayer){
			vLayer = new ArrayList<ShaderLayer>();
		}
		vLayer.add(mL);

	}

	public void setTimeRemmaper(TimeRemapper mV){
		this.vRemapper = mV;
	}

	public ShaderLayer findLayer(String mName){
		if(null == vLayer) return null;
		ShaderLayer result = null;
		for(ShaderLayer iL : vLayer){
			// Every layer name must be non-null or equals throws; the first match ends the loop.
			result = (iL.name.equals(mName) ? iL : null);
			if(null != result){
				break;
			}
		}
		return result;
	}

	public ShaderLayer capture(int mWidth, int mHeight){

		// The new layer keeps its default identity-hash name, which is the name the passes copy as
		// their target.
		ShaderLayer result = new ShaderLayer();
		addLayer(result);

		// Passes that already name a layer keep it.
		if(null != vPass) for(final ShaderPass iC : vPass){
			if(null == iC.layer){
				iC.layer = result.name;
			}
		}

		result.width  = mWidth;
		result.height = mHeight;

		return result;
	}

	@Override
	public Actor findActor(String mName){
		Actor iC = super.findActor(mName);
		if(null != iC){
			return iC;
		}
		if(null == vChild) return null;

		for(Actor iA : vChild){
			iC = iA.findActor(mName);
			if(null != iC){
				return iC;
			}
		}
		// Reaching here means every child returned null, so iC is null.
		return iC;
	}
}
