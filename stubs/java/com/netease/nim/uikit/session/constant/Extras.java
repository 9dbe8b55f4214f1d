// Stand-in for the IM UI kit's intent-extra key holder; the app's Extras interfaces extend it.
package com.netease.nim.uikit.session.constant;

public interface Extras {
}
