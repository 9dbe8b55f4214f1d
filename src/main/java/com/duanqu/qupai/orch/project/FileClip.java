package com.duanqu.qupai.orch.project;

/**
 * A sound clip read from a media file.
 */
public class FileClip extends SoundClip {

    public String src;

    @Override
    public Kind getKind() {
        return Kind.FileClip;
    }
}
