package com.duanqu.qupai.gl;

/**
 * Texture sampling parameters (GLES20 filter and wrap values).
 */
public class Sampler {
    public int minFilter;
    public int magFilter;
    public int wrapS;
    public int wrapT;
}
