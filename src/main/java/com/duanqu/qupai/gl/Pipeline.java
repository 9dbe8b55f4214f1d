/*
 * Wraps the Program that a DrawingPass reads its slot counts from; the builder sets it before get.
 */
package com.duanqu.qupai.gl;

public final class Pipeline {

    public final Program program;

    Pipeline(Builder b) {
        this.program = b._Program;
    }

    public static final class Builder {

        private Program _Program;

        public Pipeline get() { return new Pipeline(this); }

        public Builder setProgram(Program value){
            this._Program = value;
            return this;
        }
    }
}
