/*
 * Holds the arguments RendererImpl.draw passes to glVertexAttribPointer: component count,
 * component type, byte stride, and byte offset into the bound vertex buffer.
 */
package com.duanqu.qupai.gl;

public final
class VertexAccessor {
    
    public final int size;
    
    public final int type;
    
    public final int stride;
    
    public final int offset;
    
    public
    VertexAccessor(int size, int type, int stride, int offset) {
        this.size = size;
        this.type = type;
        this.stride = stride;
        this.offset = offset;
    }
}
