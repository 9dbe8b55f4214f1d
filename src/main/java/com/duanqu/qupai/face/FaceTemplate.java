/*
 * Collects per-frame face sets in a mutable list that starts empty.
 */
package com.duanqu.qupai.face;

import java.util.ArrayList;

/**
 * 用于表示多帧的脸部信息。
 */
public class FaceTemplate {
    public ArrayList<FaceSet> faceset = new ArrayList<>();
}
