/*
 * Method-level list of view ids; clicking any matching view calls the method with that view, and
 * absent ids are skipped.
 */
package com.ixnolix.cnlib.framework.annotation;

import android.support.annotation.IdRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface InjectViewOnClickListener {
    @IdRes int[] value();
}
