/*
 * Compiles and links GLES 2.0 programs from the shader sources described by a Program.CreateInfo,
 * and memoizes each result under that key. On a cache miss, add calls createProgram, which reads
 * each source URI from the app's assets and prepends the define block. It then compiles both
 * stages, links them, and records the program's active uniforms, samplers and attributes in a
 * Program.Builder. Lookups depend on the key's equals and hashCode. The GL calls need a current
 * context on the calling thread.
 */
package com.duanqu.qupai.gl;

import static android.opengl.GLES20.*;

import android.content.res.AssetManager;
import android.net.Uri;
import android.util.Log;

import com.google.common.base.Charsets;
import com.google.common.io.CharStreams;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

public final
class ShaderCache {
    
    private final AssetManager _Assets;
    /**
     * Maps each program description to the Program built from it. An entry is added only after a
     * successful build, so a failed build is attempted again on the next add.
     */
    private final HashMap<Program.CreateInfo, Program> _Cache;
    
    public
    ShaderCache(AssetManager assets) {
        _Cache = new HashMap<Program.CreateInfo, Program>();
        _Assets = assets;
    }
    
    /**
     * Reads each active attribute's name, array size and type, looks up its location by name, and
     * adds it to the builder in the driver's index order.
     */
    private static
    void addActiveAttribList(int program_id, Program.Builder builder) {
        int[] length = new int[1];
        int[] size = new int[1];
        int[] type = new int[1];
        
        // size and length first hold the attribute count and the longest name length. Both values
        // are read out before the loop reuses the arrays for per-attribute results.
        glGetProgramiv(program_id, GL_ACTIVE_ATTRIBUTES, size, 0);
        glGetProgramiv(program_id, GL_ACTIVE_ATTRIBUTE_MAX_LENGTH, length, 0);
        
        byte[] buf = new byte[length[0]];
        
        int attrib_size = size[0];
        for (int i = 0; i < attrib_size; ++i) {
            glGetActiveAttrib(program_id, i, buf.length,
                              length, 0, size, 0, type, 0, buf, 0);
            int string_length = length[0];
            int attrib_size2 = size[0];
            int attrib_type = type[0];
            String name = new String(buf, 0, string_length, Charsets.US_ASCII);
            int location = glGetAttribLocation(program_id, name);
            builder.addAttrib(location, attrib_size2, attrib_type, name);
        }
    }
    
    private static
    void addActiveUniformList(int program_id, Program.Builder builder) {
        int[] length = new int[1];
        int[] size = new int[1];
        int[] type = new int[1];
        
        glGetProgramiv(program_id, GL_ACTIVE_UNIFORMS, size, 0);
        glGetProgramiv(program_id, GL_ACTIVE_UNIFORM_MAX_LENGTH, length, 0);
        
        byte[] buf = new byte[length[0]];
        
        int uniform_size = size[0];
        for (int i = 0;i < uniform_size;++i) {
            glGetActiveUniform(program_id, i, buf.length,
                               length, 0, size, 0, type, 0, buf, 0);
            int string_length = length[0];
            int uniform_size2 = size[0];
            int uniform_type = type[0];
            String name = new String(buf, 0, string_length, Charsets.US_ASCII);
            
            int location = glGetUniformLocation(program_id, name);
            // Float scalar, vector and matrix uniforms go to the uniform list and samplers to the
            // sampler list, so the two lists are indexed separately. Any other type, such as an
            // int uniform, aborts the build.
            switch (uniform_type) {
            case GL_FLOAT :
            case GL_FLOAT_VEC2 :
            case GL_FLOAT_VEC3 :
            case GL_FLOAT_VEC4 :
            case GL_FLOAT_MAT2 :
            case GL_FLOAT_MAT3 :
            case GL_FLOAT_MAT4 : {
                builder.addUniform(location, uniform_size2, uniform_type, name);
                break;
            }
            case GL_SAMPLER_2D :
            case GL_SAMPLER_CUBE :
            case 36198 :    { // GL_SAMPLER_EXTERNAL_OES
                builder.addSampler(location, uniform_size2, uniform_type, name);
                break;
            }
            default : throw new UnsupportedOperationException("unsupported uniform type: " + uniform_type);
            }
        }
    }
    
    /**
     * Compiles both stages and links them, then deletes the shader objects in finally whether or
     * not linking succeeded. On success this only flags them, since GL frees an attached shader
     * once its program is deleted. If the fragment shader fails to compile, the vertex shader
     * already compiled is still deleted.
     */
    private static
    int buildProgram(final String vs_source, String fs_source) throws ShaderException {
        int vs_id = 0;
        int fs_id = 0;
        try {
            vs_id = createShader(GL_VERTEX_SHADER, vs_source);
            fs_id = createShader(GL_FRAGMENT_SHADER, fs_source);
            return createProgram(vs_id, fs_id);
        }finally {
            if(vs_id != 0)
                glDeleteShader(vs_id);
            if(fs_id != 0)
                glDeleteShader(fs_id);
        }
    }
    
    /**
     * On a link failure the info log is read before the program is deleted, and it travels in a
     * ShaderException whose reason is GL_LINK_STATUS.
     */
    private static
    int createProgram(int vs_id, int fs_id) throws ShaderException {
        int program_id = glCreateProgram();
        glAttachShader(program_id, vs_id);
        glAttachShader(program_id, fs_id);
        glLinkProgram(program_id);
        
        int[] c = new int[1];
        glGetProgramiv(program_id, GL_LINK_STATUS, c, 0);
        if(GL_TRUE == c[0])
            return program_id;
        
        String msg = glGetProgramInfoLog(program_id);
        glDeleteProgram(program_id);
        throw new ShaderException(msg, GL_LINK_STATUS);
    }
    
    private
    Program createProgram(Program.CreateInfo control) throws ShaderException, IOException {
        int program_id;
        if(control instanceof URIProgramSource) {
            URIProgramSource source = (URIProgramSource) control;
            
            // Each stage's source is the define block followed by its files in list order; for
            // example, two vertex URIs give the #define lines, then file one, then file two.
            String VS = source.getDefineList();
            for(Uri uri : source.getSourceURI(GL_VERTEX_SHADER))
                VS += readString(uri);
            
            String FS = source.getDefineList();
            for(Uri uri : source.getSourceURI(GL_FRAGMENT_SHADER))
                FS += readString(uri);
            
            program_id = buildProgram(VS, FS);
            // Once the program exists, a RuntimeException while listing its inputs, such as an
            // unsupported uniform type, deletes the program before rethrowing, so the failed build
            // leaves no GL program behind.
            try {
                Program.Builder builder = new Program.Builder()
                        .setID(program_id).setCreateInfo(control);
                addActiveUniformList(program_id, builder);
                addActiveAttribList(program_id, builder);
                return builder.get();
            } catch (RuntimeException e) {
                glDeleteProgram(program_id);
                throw e;
            }
        }else {
            throw new UnsupportedOperationException();
        }
    }
    
    /**
     * Returns the compiled shader id. On failure the shader is deleted, and its info log and
     * source text are kept in a ShaderException with reason GL_COMPILE_STATUS.
     */
    private static
    int createShader(int type, String source) throws ShaderException {
        int shader_id = glCreateShader(type);
        glShaderSource(shader_id, source);
        glCompileShader(shader_id);
        int[] c = new int[1];
        glGetShaderiv(shader_id, GL_COMPILE_STATUS, c, 0);
        if(GL_TRUE == c[0])
            return shader_id;
        
        String msg = glGetShaderInfoLog(shader_id);
        glDeleteShader(shader_id);
        throw new ShaderException(msg, GL_COMPILE_STATUS, source);
    }
    
    private
    String readString(Uri uri) throws IOException {
        // The asset path joins host and path while ignoring the scheme; for example, host shaders
        // with path /blit.vert opens shaders/blit.vert.
        String full_name = uri.getHost() + uri.getPath();
        final InputStream in = _Assets.open(full_name);
        String ret;
        try {
            // The text is decoded with the platform default charset. A failure to close is only
            // logged, so it never replaces the read result or an exception already thrown.
            ret = CharStreams.toString(new InputStreamReader(in));
        }finally {
            try {
                in.close();
            } catch (IOException ex) {
                Log.e(TAG, "failed to close asset: " + full_name, ex);
            }
        }
        return ret;
    }
    
    /**
     * Returns the cached Program for an equal CreateInfo, or else builds, stores and returns a new
     * one. A build failure propagates and leaves the cache unchanged.
     */
    public
    Program add(Program.CreateInfo control) throws ShaderException, IOException {
        Program program = _Cache.get(control);
        if(program != null) {
            return program;
        }
        
        program = createProgram(control);
        _Cache.put(control, program);
        return program;
    }

    /**
     * Only forgets the cached entries; it makes no GL calls, so the programs themselves are not
     * deleted here.
     */
    public void clear() {
        _Cache.clear();
    }

    private static final String TAG = "ShaderCache";
}
