// Stand-in for the video engine's parameter annotation (documents a key's allowed ints).
package com.netease.nrtc.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
public @interface IntDef {
    int[] value();
}
