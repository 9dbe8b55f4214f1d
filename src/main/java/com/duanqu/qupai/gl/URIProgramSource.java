/*
 * Describes a shader program as lists of vertex and fragment source URIs plus preprocessor
 * defines; it is built through Builder and serves as the cache key in ShaderCache. The constructor
 * snapshots the builder: it renders the defines into one text block and copies both URI lists, so
 * later builder calls do not change an existing source. equals and hashCode cover that text and
 * both lists in order.
 */
package com.duanqu.qupai.gl;

import static android.opengl.GLES20.GL_FRAGMENT_SHADER;
import static android.opengl.GLES20.GL_VERTEX_SHADER;

import android.net.Uri;

import java.util.ArrayList;

public final
class URIProgramSource extends Program.CreateInfo{
    
    public static final
    class Builder {
        
        private final ArrayList<String> _DefineList;
        
        private ArrayList<Uri> _VertexShader;
        
        private ArrayList<Uri> _FragmentShader;
        
        public
        Builder() {
            _DefineList = new ArrayList<String>();
            _VertexShader = new ArrayList<Uri>();
            _FragmentShader = new ArrayList<Uri>();
        }
        
        public
        Builder addFragmentShader(Uri uri) {
            _FragmentShader.add(uri);
            return this;
        }
        
        public
        Builder addVertexShader(Uri uri) {
            _VertexShader.add(uri);
            return this;
        }
        
        public
        Builder define(String name, String value) {
            // define("N", "4") stores "N 4", which getDefineList renders as "#define N 4\n".
            _DefineList.add(name + " " + value);
            return this;
        }
        
        public
        Program.CreateInfo get() {
            return new URIProgramSource(this);
        }
        
        String getDefineList() {
            StringBuilder str = new StringBuilder();
            for(String define : _DefineList)
                str.append("#define ").append(define).append("\n");
            return str.toString();
        }
    }
    
    private final String _DefineList;
    
    private final ArrayList<Uri> _VertexShader;
    
    private final ArrayList<Uri> _FragmentShader;
    
    URIProgramSource(Builder builder) {
        _DefineList = builder.getDefineList();
        _VertexShader = new ArrayList<Uri>(builder._VertexShader);
        _FragmentShader = new ArrayList<Uri>(builder._FragmentShader);
    }
    
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof URIProgramSource) {
            URIProgramSource other = (URIProgramSource) obj;
            // Order matters here: the same defines or files added in another order form a
            // different key, and so a separately compiled program.
            return this._DefineList.equals(other._DefineList)
                    && this._VertexShader.equals(other._VertexShader)
                    && this._FragmentShader.equals(other._FragmentShader);
        }
        return false;
    }
    
    public String getDefineList() {
        return _DefineList;
    }
    
    /**
     * Any shader type other than vertex or fragment throws.
     */
    public ArrayList<Uri> getSourceURI(int shader_type) {
        switch(shader_type) {
        case GL_VERTEX_SHADER : return _VertexShader;
        case GL_FRAGMENT_SHADER : return _FragmentShader;
        default : throw new IllegalArgumentException();
        }
    }
    
    @Override
    public int hashCode() {
        return _DefineList.hashCode() ^ _VertexShader.hashCode() ^ _FragmentShader.hashCode();
    }
    
}
