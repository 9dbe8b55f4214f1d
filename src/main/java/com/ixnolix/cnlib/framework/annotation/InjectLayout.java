/*
 * Class-level layout resource that Finder.ACTIVITY passes to setContentView before views are
 * looked up and bound.
 */
package com.ixnolix.cnlib.framework.annotation;

import android.support.annotation.LayoutRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface InjectLayout {
    @LayoutRes int value();
}
