/*
 * Gives a bundle's media URI string, optionally for a named entry, and its scene URL.
 */
package com.duanqu.qupai.asset;

public interface AssetBundle {

    public String getMediaURIString();

    public String getMediaURIString(String uri);

    public String getSceneURL();
}
