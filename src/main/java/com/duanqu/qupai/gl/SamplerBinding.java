/*
 * Handle for one sampler slot of a DrawingPass; setData forwards a texture and sampler to that
 * pass at the stored index.
 */
package com.duanqu.qupai.gl;

public class SamplerBinding {
    public final DrawingPass pass;
    
    public final int index;
    
    public
    SamplerBinding(DrawingPass pass, int index) {
        this.pass = pass;
        this.index = index;
    }
    
    public
    void setData(Texture texture, Sampler sampler) {
        pass.setSamplerData(index, texture, sampler);
    }
}
