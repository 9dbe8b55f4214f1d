/*
 * Issues GLES 2.0 draw calls for a DrawingPass. draw makes the pass's program current, uploads its
 * uniform values, binds each texture to its own texture unit and applies sampler parameters,
 * points each vertex attribute at its vertex buffer, draws a triangle strip, and then disables the
 * attributes again. Each per-index list of the pass is matched by position with a list of its
 * program: uniformDataList[i] feeds uniformList[i], samplerList[i] and textureList[i] pair with
 * the program's samplerList[i], and vertexBufferList[i] pairs with attribList[i]. checkGLError
 * follows each GL call so that a failure surfaces at the call that caused it.
 */
package com.duanqu.qupai.gl;

import static android.opengl.GLES20.*;
import static com.duanqu.qupai.gl.GLES20Util.checkGLError;
import static com.duanqu.qupai.gl.GLES20Util.getTextureUnitID;

import android.util.Log;

import com.google.common.base.Charsets;

public final
class RendererImpl {
    
    // Validates the program and logs every active uniform.
    private
    void checkProgram(int program_id) {
        glValidateProgram(program_id);
        checkGLError();
        
        {
            int[] c = new int[1];
            glGetProgramiv(program_id, GL_VALIDATE_STATUS, c, 0);
        }
        int[] length = new int[1];
        int[] size = new int[1];
        int[] type = new int[1];
        int[] location = new int[1];

        int uniform_count;
        {
            int[] c = new int[1];
            glGetProgramiv(program_id, GL_ACTIVE_UNIFORMS, c, 0);
            uniform_count = c[0];
        }
        int max_length;
        {
            int[] c = new int[1];
            glGetProgramiv(program_id, GL_ACTIVE_UNIFORM_MAX_LENGTH, c, 0);
            max_length = c[0];
        }
        
        // The buffer is sized to the longest name including its terminator, while length[0]
        // receives each name's length without it, so only that many bytes are decoded.
        byte[] buf = new byte[max_length];
        
        for (int i = 0;i < uniform_count;++i) {
            glGetActiveUniform(program_id, i, buf.length,
                               length, 0, size, 0, type, 0, buf, 0);
            int string_length = length[0];
            int uniform_size = size[0];
            int uniform_type = type[0];
            String name = new String(buf, 0, string_length, Charsets.US_ASCII);
            location[0] = glGetUniformLocation(program_id, name);
            Log.d(TAG, "Program info name " + name + " location " + location[0] +
                  " size " + uniform_size + " type " + uniform_type +
                  " length " + string_length);
        }
    }
    
    /**
     * It must run on the thread that holds the current GL context. Loop counts come from the
     * pass's own arrays, so each matching program array must be at least as long, or indexing
     * throws.
     */
    public
    void draw(DrawingPass pass) {
        glUseProgram(pass.pipeline.program.id);
        checkGLError();

        int uniformSize = pass.uniformDataList.length;
        for(int i = 0; i < uniformSize; ++i) {
            final float[] data = pass.uniformDataList[i];
            final int offset = pass.uniformOffsetList[i];
            ActiveUniform uniform = pass.pipeline.program.uniformList[i];
            // Only scalar floats and 4x4 matrices are uploaded, each as a single element (count 1)
            // read from data starting at offset; any other uniform type throws here.
            switch (uniform.type) {
                case GL_FLOAT : {
                    glUniform1fv(uniform.location, 1, data, offset);
                    checkGLError();
                    break;
                }
                case GL_FLOAT_MAT4 : {
                    // transpose is false, so the 16 floats starting at offset are read in
                    // column-major order.
                    glUniformMatrix4fv(uniform.location, 1, false, data, offset);
                    checkGLError();
                    break;
                }
                default : throw new UnsupportedOperationException();
            }
        }
        
        final int samplerSize = pass.samplerList.length;
        for(int i = 0; i < samplerSize; ++i) {
            final Sampler sampler = pass.samplerList[i];
            final Texture texture = pass.textureList[i];
            
            // Sampler i reads texture unit i: with two samplers, units 0 and 1 are written to the
            // sampler uniforms, activated and bound in turn.
            glUniform1i(pass.pipeline.program.samplerList[i].location, i);
            checkGLError();
            glActiveTexture(getTextureUnitID(i));
            checkGLError();
            glBindTexture(texture.target, texture.id);
            checkGLError();
            // Filter and wrap parameters belong to the texture object, so they are rewritten only
            // when a different Sampler object than the last one applied is given. The check
            // compares references, so an equal but distinct Sampler still triggers all four calls.
            if(texture.currentSampler != sampler) {
                glTexParameteri(texture.target, GL_TEXTURE_MAG_FILTER, sampler.magFilter);
                checkGLError();
                glTexParameteri(texture.target, GL_TEXTURE_MIN_FILTER, sampler.minFilter);
                checkGLError();
                glTexParameteri(texture.target, GL_TEXTURE_WRAP_S, sampler.wrapS);
                checkGLError();
                glTexParameteri(texture.target, GL_TEXTURE_WRAP_T, sampler.wrapT);
                checkGLError();
                texture.currentSampler = sampler;
            }

        }
        
        final int attribSize = pass.vertexBufferList.length;
        final ActiveAttrib[] attribList = pass.pipeline.program.attribList;
        for (int i = 0; i < attribSize; ++ i) {
            final ActiveAttrib attrib = attribList[i];
            final VertexAccessor accessor = pass.vertexAccessorList[i];
            
            glEnableVertexAttribArray(attrib.location);
            checkGLError();
            // The buffer must be bound before glVertexAttribPointer, because the attribute
            // captures the buffer bound at that moment and accessor.offset is a byte offset into
            // it.
            glBindBuffer(GL_ARRAY_BUFFER, pass.vertexBufferList[i]);
            checkGLError();
            glVertexAttribPointer(attrib.location, accessor.size,
                                  accessor.type, false, accessor.stride, accessor.offset);
            checkGLError();
        }
        // Draws vertexCount vertices as one triangle strip, starting at vertexOffset; for example,
        // offset 0 with count 4 draws a quad as two triangles.
        glDrawArrays(GL_TRIANGLE_STRIP, pass.vertexOffset, pass.vertexCount);
        checkGLError();
        
        // Disabling every attribute enabled above means the next pass starts with none enabled,
        // even if it uses fewer or different locations.
        for (int i = attribSize - 1; i >= 0; --i) {
            glDisableVertexAttribArray(attribList[i].location);
            checkGLError();
        }
    }
    
    private static final String TAG = "RendererImpl";
}
