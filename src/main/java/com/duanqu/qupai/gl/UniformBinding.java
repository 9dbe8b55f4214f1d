/*
 * Handle for one uniform slot of a DrawingPass. getData and setData read and write that pass's
 * value at the stored index, with offset marking where the value starts in data.
 */
package com.duanqu.qupai.gl;

public final
class UniformBinding {
    
    public final DrawingPass pass;
    
    public final int index;
    
    public UniformBinding(DrawingPass pass, int index) {
        this.pass = pass;
        this.index = index;
    }
    
    public float[] getData() {
        return pass.getUniformData(index);
    }
    
    public void setData(float[]data, int offset) {
        pass.setUniformData(index, data, offset);
    }
}
