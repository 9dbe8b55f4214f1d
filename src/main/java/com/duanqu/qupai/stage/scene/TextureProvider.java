package com.duanqu.qupai.stage.scene;

/**
 * A texture source, named in the scene JSON by its URL.
 */
public abstract class TextureProvider {
    public abstract String getURL();
}
