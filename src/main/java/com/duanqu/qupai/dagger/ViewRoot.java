package com.duanqu.qupai.dagger;

import javax.inject.Qualifier;

/**
 * root view.
 */
@Qualifier
public @interface ViewRoot {
}
