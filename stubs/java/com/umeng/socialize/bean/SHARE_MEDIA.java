// Stand-in for the Umeng social SDK: the platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}
