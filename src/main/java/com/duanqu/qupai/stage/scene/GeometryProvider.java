package com.duanqu.qupai.stage.scene;

/**
 * Geometry a shader pass draws with, written into the scene JSON.
 */
public interface GeometryProvider {
}
