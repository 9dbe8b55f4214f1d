/*
 * Declares a javax.inject scope annotation that injectors use to group bindings.
 */
package com.duanqu.qupai.dagger;

import javax.inject.Scope;

@Scope
public @interface PerFragment {
}
