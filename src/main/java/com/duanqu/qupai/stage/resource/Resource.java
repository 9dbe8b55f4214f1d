package com.duanqu.qupai.stage.resource;

import java.net.URI;

/**
 * 素材类，需要时，需要实现此方法的类：
 * 1.有内部数组
 * 2.有状态
 * 3.获取状态的入口不方便
 */
public interface Resource {

    /**
     * Returns false to reject the loaded data. Implementations may also build derived state here,
     * as MVTemplate does by sorting effects.
     */
    boolean validate();

    void setURI(URI uri);
}
