/*
 * Field-level view id; injection assigns the matching view under the root, and the field stays
 * untouched when no view matches.
 */
package com.ixnolix.cnlib.framework.annotation;

import android.support.annotation.IdRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InjectView {
    @IdRes int value();
}
