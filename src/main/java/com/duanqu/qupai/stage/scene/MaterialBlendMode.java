package com.duanqu.qupai.stage.scene;

/**
 * How a shader pass blends onto its layer: additive, or alpha over with premultiplied
 * (associated) or straight (unassociated) alpha.
 */
public enum MaterialBlendMode {
    ADD,
    ASSOCIATED_ALPHA,
    UNASSOCIATED_ALPHA
}
