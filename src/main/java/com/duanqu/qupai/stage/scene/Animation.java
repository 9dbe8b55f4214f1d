package com.duanqu.qupai.stage.scene;

/**
 * An animation of an actor; its kind is written with it into the scene JSON.
 */
public abstract class Animation {

    public enum Kind {
        PropertyAnimation
    }

    public abstract Kind getKind();
}
