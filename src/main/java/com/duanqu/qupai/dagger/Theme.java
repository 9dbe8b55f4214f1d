package com.duanqu.qupai.dagger;

import javax.inject.Qualifier;

/**
 * context dependent component.
 */

@Qualifier
public @interface Theme {
}
