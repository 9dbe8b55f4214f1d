/*
 * Immutable record of one active uniform: its location, name, size and type;
 * Program.Builder.addUniform creates these and findUniform matches on the name.
 */
package com.duanqu.qupai.gl;

public final class ActiveUniform {

    public final int location;

    public final String name;

    public final int size;

    public final int type;

    public ActiveUniform(final int loc, final int size, final int type, final String name) {
        this.location = loc;
        this.name = name;
        this.size = size;
        this.type = type;
    }
}
