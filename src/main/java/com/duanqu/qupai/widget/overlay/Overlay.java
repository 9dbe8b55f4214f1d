/*
 * Callbacks an overlay receives from OverlayManager: view creation and removal in the overlay
 * root, start and stop, and clicks.
 */
package com.duanqu.qupai.widget.overlay;

import com.duanqu.qupai.widget.FrameLayout;

public abstract class Overlay {

    protected abstract void onClick();

    protected abstract void onCreateView(OverlayManager manager, FrameLayout root);

    protected abstract void onDestroyView(OverlayManager manager, FrameLayout root);

    protected abstract void onStart(OverlayManager manager);

    protected abstract void onStop(OverlayManager manager);
}
