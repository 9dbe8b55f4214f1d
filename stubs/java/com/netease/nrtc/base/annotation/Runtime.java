// Stand-in for the video engine's parameter annotation (a key that may change during a call).
package com.netease.nrtc.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
public @interface Runtime {
}
