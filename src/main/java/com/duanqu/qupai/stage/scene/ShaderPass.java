/*
 * Describes one shader pass: its target layer, geometry, shader sources, named definitions,
 * textures keyed by uniform name, and blend mode. Each collection is created on its first add, so
 * unused ones stay null. Textures are stored only as URL strings, so actor and provider arguments
 * become URLs at add time.
 */
package com.duanqu.qupai.stage.scene;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.HashMap;

public final class ShaderPass {

 @JsonInclude(JsonInclude.Include.NON_DEFAULT)
 public String layer;


 @JsonInclude(JsonInclude.Include.NON_DEFAULT)
 public  GeometryProvider geometry;

 public ArrayList<String> vFragmentShader;

 public ArrayList<String> vVertexShader;

 public HashMap<String, String> vDefinition;

 public HashMap<String, String> vTexture;

 @JsonInclude(JsonInclude.Include.NON_DEFAULT)
 public MaterialBlendMode blendMode;

 public void addTexture(String mUniformName, final TextureProvider mT){
	 addTexture(mUniformName, mT.getURL());
 }

 public void addTexture(String mUniformName, final Actor mT, final ShaderLayer mLayer){
	 // getName assigns the actor's toString name if none was set, so the URL stays stable
	 // afterwards.
	 addTexture(mUniformName, new ActorTextureProvider(mT.getName(), mLayer.name));
 }

 public void addTexture(String mUniformName, String mProviderURL){
	 if(null == vTexture){
		 vTexture = new HashMap<String, String>();
	 }
	 // Adding the same uniform again replaces its earlier URL, and a repeated definition name does
	 // the same.
	 vTexture.put(mUniformName, mProviderURL);
 }

 public void addDefinition(String mName, String definition){
	 if(null == vDefinition){
		 vDefinition = new HashMap<String, String>();
	 }
	 vDefinition.put(mName, definition);
 }


 public void addDefinition(String mName, int definition){
     // Numbers are stored in Java's string form, so 1.5f becomes "1.5".
     addDefinition(mName, Integer.toString(definition));
 }


 public void addDefinition(String mName, float definition){
     addDefinition(mName, Float.toString(definition));
 }


 public void addFragmentShader(String mS){
	 if(null == vFragmentShader){
		 vFragmentShader = new ArrayList<String>();
	 }
	 // Shader sources keep call order.
	 vFragmentShader.add(mS);
 }

 public void addVertexShader(String mS){
     if(null == vVertexShader){
         vVertexShader = new ArrayList<String>();
     }
     vVertexShader.add(mS);
 }

}
