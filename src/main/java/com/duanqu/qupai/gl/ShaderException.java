/*
 * Reports a shader compile or link failure. message holds the GL info log, reason the status
 * queried, and source the shader text, which is null for link failures.
 */
package com.duanqu.qupai.gl;

public final
class ShaderException extends OpenGLException {
    
    public final int reason;
    
    public final String source;
    
    public ShaderException(String message, int reason) {
        this(message, reason, null);
    }
    
    public ShaderException(String message, int reason, String source) {
        super(message);
        this.reason = reason;
        this.source = source;
    }
    
    @Override
    public String toString() {
        return super.toString() + "\n source: \n" + source;
    }
    
}
