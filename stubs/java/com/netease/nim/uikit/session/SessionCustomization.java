// Stand-in for the IM UI kit's per-session customisation (extra input actions, toolbar, background).
package com.netease.nim.uikit.session;

import com.netease.nim.uikit.model.ToolBarOptions;
import com.netease.nim.uikit.session.actions.BaseAction;

import java.io.Serializable;
import java.util.ArrayList;

public class SessionCustomization implements Serializable {
    public ArrayList<BaseAction> actions;
    public boolean withSticker;
    public boolean isLongClickToForward;
    public ToolBarOptions toolBarOptions;
    public String backgroundUri;
    public int backgroundColor;
}
