/*
 * Component contract: one injection method for RenderProgressActivity, scoped per fragment.
 */
package com.duanqu.qupai.ui.render;

import com.duanqu.qupai.dagger.PerFragment;

@PerFragment
abstract
class RenderActivityComponent {
    abstract void inject(RenderProgressActivity it);
}
