/*
 * Named filter definition holding a fragment and a list of image names.
 */
package com.duanqu.qupai.stage.resource;

/**
 * @hide
 */
public class MVFilter {

    public String name;
    public String fragment;
    public String[] images;
}
