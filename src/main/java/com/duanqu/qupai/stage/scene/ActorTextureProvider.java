/*
 * Names a layer of a named actor as a texture source, encoded as a URL.
 */
package com.duanqu.qupai.stage.scene;

public class ActorTextureProvider extends TextureProvider {

	public static final String SCHEME_ACTOR = "actor";

	public String actor;

	public String layer;

	public ActorTextureProvider(String mActorName, String mLayerName) {
		this.actor = mActorName;
		this.layer = mLayerName;
	}

	public ActorTextureProvider(Actor mActor, ShaderLayer mLayer){
		this.actor = mActor.getName();
		this.layer = mLayer.name;
	}

	@Override
	public String getURL() {
		StringBuilder result = new StringBuilder();
		result.append(SCHEME_ACTOR).append("://")
		 .append(actor).append("/")
		 .append(layer);
		return result.toString();
	}

}
