/*
 * Holds per-draw inputs for a pipeline's program: a buffer and accessor per attribute, a float
 * array and offset per uniform, and a texture and sampler per sampler. Each array is sized from
 * the program's lists, so slot i matches entry i of the matching Program list. The get*Binding
 * methods look a slot up by name and return an object that writes into these arrays.
 */
package com.duanqu.qupai.gl;

public final class DrawingPass {

    public int vertexOffset;
    public int vertexCount;

    public static class Builder {

        Pipeline _Pipeline;

        public DrawingPass get() { return new DrawingPass(this); }

        public Builder setPipeline(Pipeline value) {
            this._Pipeline = value;
            return this;
        }
    }

    public final Pipeline pipeline;

    public final VertexAccessor[] vertexAccessorList;
    public final int[] vertexBufferList;
    public final float[][] uniformDataList;
    public final int[] uniformOffsetList;
    public final Texture[] textureList;
    public final Sampler[] samplerList;

    /**
     * The pipeline must be set on the builder first; a null pipeline fails here when its program
     * is read.
     */
    DrawingPass(Builder builder) {
        this.pipeline = builder._Pipeline;

        final Program program = this.pipeline.program;

        final int attribCnt = program.attribList.length;
        this.vertexAccessorList = new VertexAccessor[attribCnt];
        this.vertexBufferList = new int[attribCnt];

        final int uniformCnt = program.uniformList.length;
        this.uniformDataList = new float[uniformCnt][];
        this.uniformOffsetList = new int[uniformCnt];

        final int samplerCnt = program.samplerList.length;
        this.textureList = new Texture[samplerCnt];
        this.samplerList = new Sampler[samplerCnt];
    }

    public int findAttrib(String name) { return pipeline.program.findAttrib(name); }
    public int findSampler(String name) { return pipeline.program.findSampler(name); }
    public int findUniform(String name) { return pipeline.program.findUniform(name); }

    /**
     * A name the program lacks gives index -1, and writes through the returned binding then go out
     * of bounds.
     */
    public AttribBinding getAttribBinding(String name) { return new AttribBinding(this, findAttrib(name)); }
    public UniformBinding getUniformBinding(String name) { return new UniformBinding(this, findUniform(name)); }
    public SamplerBinding getSamplerBinding(String name) { return new SamplerBinding(this, findSampler(name)); }

    public float[] getUniformData(int uniformIdx) { return uniformDataList[uniformIdx]; }

    /**
     * Keeps the caller's array by reference rather than copying it, so later changes to it are
     * seen through this pass.
     */
    public void setUniformData(int uniformIdx, float[] data, int offset) {
        uniformDataList[uniformIdx] = data;
        uniformOffsetList[uniformIdx] = offset;
    }

    public void setSamplerData(int samplerIdx, Texture tex, Sampler sampler) {
        textureList[samplerIdx] = tex;
        samplerList[samplerIdx] = sampler;
    }
}
