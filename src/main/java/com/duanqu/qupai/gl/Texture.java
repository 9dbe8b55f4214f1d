/*
 * Holds a GL texture target and name, plus the Sampler that RendererImpl.draw last applied to it.
 */
package com.duanqu.qupai.gl;

public final
class Texture {

    public int target;
    
    public int id;
    
    public Sampler currentSampler;
}
