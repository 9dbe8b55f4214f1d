/*
 * Immutable record of one active vertex attribute: its location, size, type and name, created by
 * Program.Builder.addAttrib.
 */
package com.duanqu.qupai.gl;

public final class ActiveAttrib {

    public final int location;
    public final int size;
    public final int type;
    public final String name;

    public ActiveAttrib(int loc, int size, int type, String name) {
        this.location = loc;
        this.size = size;
        this.type = type;
        this.name = name;
    }
}
