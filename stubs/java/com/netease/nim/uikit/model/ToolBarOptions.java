// Stand-in for the IM UI kit's chat toolbar options (this fork adds colours and height).
package com.netease.nim.uikit.model;

import java.io.Serializable;

public class ToolBarOptions implements Serializable {
    public int titleId;
    public int logoId;
    public int navigateId;
    public boolean isNeedNavigate = true;
    public int toolbarBgColorId;
    public int titleTextColorId;
    public int toolbarHeight;
}
