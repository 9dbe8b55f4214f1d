package com.duanqu.qupai.engine.session;

import javax.inject.Scope;

/**
 * 绑定{@link VideoSessionClient}生命周期的Scope标注
 */
@Scope
public @interface PerSessionClient {
}
