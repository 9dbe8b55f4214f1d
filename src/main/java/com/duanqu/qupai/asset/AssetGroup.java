/*
 * Abstract asset group identified by an int id, with 1 reserved for the special recent group.
 */
package com.duanqu.qupai.asset;

public abstract class AssetGroup {

    public static final int GROUP_SPECIAL_RECENT = 1;

    public abstract int getGroupId();

}
