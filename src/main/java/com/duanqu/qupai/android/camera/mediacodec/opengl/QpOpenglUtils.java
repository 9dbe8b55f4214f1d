/*
 * Static helpers for OpenGL ES 2.0: building native-order float buffers for vertex data, compiling
 * and linking shader programs, creating a texture with fixed filtering, and checking for errors.
 * These GL calls act on the context current on the calling thread. loadShader and createProgram
 * report failure by logging and returning 0. checkGlError and checkLocation instead throw a
 * RuntimeException.
 */
package com.duanqu.qupai.android.camera.mediacodec.opengl;

import android.opengl.GLES20;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class QpOpenglUtils {

    public static final String TAG = "QpOpengl";


    public static FloatBuffer createFloatBuffer(float coords[]) {
        // Each float takes 4 bytes, so 8 coordinates need 32 bytes. The buffer is direct and in
        // native byte order so GL can read it in place.
        ByteBuffer bytebuffer = ByteBuffer.allocateDirect(4 * coords.length);
        bytebuffer.order(ByteOrder.nativeOrder());
        FloatBuffer floatbuffer = bytebuffer.asFloatBuffer();
        floatbuffer.put(coords);
        // put leaves the position at coords.length, so it is reset to 0 for readers to start at
        // the first coordinate.
        floatbuffer.position(0);
        return floatbuffer;
    }


    public static int loadShader(int shaderType, String source) {
        int shader = GLES20.glCreateShader(shaderType);
        // This throws straight away if GL flagged an error while creating the shader.
        checkGlError((new StringBuilder()).append("glCreateShader type=").append(shaderType).toString());
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int compiled[] = new int[1];
        // 35713 = GL_COMPILE_STATUS
        GLES20.glGetShaderiv(shader, 35713, compiled, 0);
        int result;
        // On a compile failure, the info log is written out, the shader is deleted and 0 is
        // returned, so callers must test for 0.
        if (compiled[0] == 0) {
            Log.e(TAG, (new StringBuilder()).append("Could not compile shader ").append(shaderType).append(":").toString());
            Log.e(TAG, (new StringBuilder()).append(" ").append(GLES20.glGetShaderInfoLog(shader)).toString());
            GLES20.glDeleteShader(shader);
            result = 0;
        } else {
            result = shader;
        }
        return result;
    }


    public static int createProgram(String vertexSource, String fragmentSource) {
        // 35633 = GL_VERTEX_SHADER, 35632 = GL_FRAGMENT_SHADER
        int vertexShader = loadShader(35633, vertexSource);
        int program;
        // A vertex shader failure returns 0 before the fragment shader is compiled.
        if (vertexShader == 0) {
            program = 0;
        } else {
            int fragmentShader = loadShader(35632, fragmentSource);
            if (fragmentShader == 0) {
                // The vertex shader already compiled is deleted so it is not left behind when the
                // fragment shader fails.
                GLES20.glDeleteShader(vertexShader);
                program = 0;
            } else {
                program = GLES20.glCreateProgram();
                checkGlError("glCreateProgram");
                if (program == 0) {
                    Log.e(TAG, "Could not create program");
                }
                GLES20.glAttachShader(program, vertexShader);
                checkGlError("glAttachShader");
                GLES20.glAttachShader(program, fragmentShader);
                checkGlError("glAttachShader");
                GLES20.glLinkProgram(program);
                int linkStatus[] = new int[1];
                // 35714 = GL_LINK_STATUS
                GLES20.glGetProgramiv(program, 35714, linkStatus, 0);
                // On a link failure, the program and both shaders are deleted and 0 is returned.
                // On success, the shaders stay attached and are not deleted here.
                if (linkStatus[0] != 1) {
                    Log.e(TAG, "Could not link program: ");
                    Log.e(TAG, GLES20.glGetProgramInfoLog(program));
                    GLES20.glDeleteProgram(program);
                    GLES20.glDeleteShader(vertexShader);
                    GLES20.glDeleteShader(fragmentShader);
                    program = 0;
                }
            }
        }
        return program;
    }


    public static int createTextureObject(int target) {
        // One texture name is generated and left bound to the given target on return, with the
        // parameters below applied to that target.
        int textures[] = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        checkGlError("glGenTextures");
        int textureId = textures[0];
        GLES20.glBindTexture(target, textureId);
        checkGlError((new StringBuilder()).append("glBindTexture ").append(textureId).toString());
        // min filter NEAREST, mag filter LINEAR, wrap CLAMP_TO_EDGE
        GLES20.glTexParameterf(target, 10241, 9728F);
        GLES20.glTexParameterf(target, 10240, 9729F);
        GLES20.glTexParameteri(target, 10242, 33071);
        GLES20.glTexParameteri(target, 10243, 33071);
        checkGlError("glTexParameter");
        return textureId;
    }


    public static void checkGlError(String op) {
        // glGetError returns one pending error flag, and 0 means no error. For example,
        // GL_INVALID_ENUM (0x500) produces the message "op: glError 0x500".
        int error = GLES20.glGetError();
        if (error != 0) {
            String msg = (new StringBuilder()).append(op).append(": glError 0x").append(Integer.toHexString(error)).toString();
            Log.e(TAG, msg);
            throw new RuntimeException(msg);
        } else {
            return;
        }
    }


    public static void checkLocation(int location, String label) {
        // GL location queries return -1 when a name is not found in the program. Any negative
        // value therefore throws, and the label names the missing attribute or uniform.
        if (location < 0) {
            throw new RuntimeException((new StringBuilder()).append("Unable to locate '").append(label).append("' in program").toString());
        } else {
            return;
        }
    }

}
