/*
 * Describes a linked GL program: its id, its creation info, and arrays of active attributes,
 * samplers and uniforms filled through the Builder. The Builder keeps entries in call order and
 * get copies them into new arrays, so entries added after get leave that Program unchanged. The
 * find methods return an entry's position in these arrays, which DrawingPass uses as its slot
 * index.
 */
package com.duanqu.qupai.gl;

import java.util.ArrayList;

public final class Program {

    public final ActiveAttrib[] attribList;

    public final CreateInfo createInfo;

    public final int id;

    public final ActiveSampler[] samplerList;

    public final ActiveUniform[] uniformList;

    Program(Builder b) {
        this.id = b._ID;
        this.createInfo = b._CreateInfo;
        this.uniformList = b.getUniformList();
        this.samplerList = b.getSamplerList();
        this.attribList = b.getAttribList();
    }

    /**
     * Linear search by name that returns the first match's array position, not its GL location, or
     * -1 if there is none; a null name throws.
     */
    public int findAttrib(String name){
        for(int i = 0; i < attribList.length; ++i) {
            if(name.equals(attribList[i].name)){
                return i;
            }
        }
        return -1;
    }

    public int findSampler(String name){
        for(int i = 0; i < samplerList.length; ++i) {
            if(name.equals(samplerList[i].name)){
                return i;
            }
        }
        return -1;
    }

    public int findUniform(String name){
        for(int i = 0; i < uniformList.length; ++i) {
            if(name.equals(uniformList[i].name)){
                return i;
            }
        }
        return -1;
    }

    public static final class Builder {

        private final ArrayList<ActiveAttrib> _AttribList;

        CreateInfo _CreateInfo;

        /**
         * Stays 0 unless setID is called.
         */
        int _ID;

        private final ArrayList<ActiveSampler> _SamplerList = new ArrayList<ActiveSampler>();

        private final ArrayList<ActiveUniform> _UniformList = new ArrayList<ActiveUniform>();

        public Builder() {
            this._AttribList = new ArrayList<ActiveAttrib>();
        }

        public Builder addAttrib(int loc, int size, int type, String name) {
            this._AttribList.add(new ActiveAttrib(loc, size, type, name));
            return this;
        }

        public Builder addSampler(int loc, int size, int type, String name) {
            this._SamplerList.add(new ActiveSampler(loc, size, type, name));
            return this;
        }

        public Builder addUniform(int loc, int size, int type, String name) {
            this._UniformList.add(new ActiveUniform(loc, size, type, name));
            return this;
        }

        public Program get() {
            return new Program(this);
        }

        ActiveAttrib[] getAttribList() {
            return this._AttribList.toArray(new ActiveAttrib[0]);
        }

        ActiveSampler[] getSamplerList() {
            return this._SamplerList.toArray(new ActiveSampler[0]);
        }

        ActiveUniform[] getUniformList() {
            return this._UniformList.toArray(new ActiveUniform[0]);
        }

        public Builder setCreateInfo(CreateInfo value) {
            this._CreateInfo = value;
            return this;
        }

        public Builder setID(int value) {
            this._ID = value;
            return this;
        }
    }

    /**
     * Subclasses must supply their own equals and hashCode.
     */
    public static abstract class CreateInfo {
        @Override
        public abstract boolean equals(Object other);

        @Override
        public abstract int hashCode();
    }
}
