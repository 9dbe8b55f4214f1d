package com.duanqu.qupai.stage.scene;

/**
 * The actor property a PropertyAnimation animates. No scene in this SDK animates a property yet,
 * so none is named.
 */
public enum PropertyID {
}
