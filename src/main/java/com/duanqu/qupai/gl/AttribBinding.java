/*
 * Handle to one attribute slot of a DrawingPass; setBuffer fills that slot, and throws when the
 * name lookup gave -1.
 */
package com.duanqu.qupai.gl;

public final class AttribBinding {

    public final DrawingPass pass;

    public final int index;

    public AttribBinding(DrawingPass pass, int idx){
        this.pass = pass;
        this.index = idx;
    }

    public void setBuffer(int bufID, VertexAccessor accessor) {
        pass.vertexBufferList[index] = bufID;
        pass.vertexAccessorList[index] = accessor;
    }
}
