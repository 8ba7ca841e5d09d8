/*
 * Processor effect whose own PreviewRenderer serves both as the processor and as the source of its
 * executor, alongside a new EffectListener.
 */
package ixrerex.camerax;

import ixrerex.core.PreviewRenderer;

public final class CameraXExecutor extends effect.ProcessorEffect {
    public final PreviewRenderer handler;
    public final CameraXExecutor self;

    public CameraXExecutor() {
        PreviewRenderer renderer = new PreviewRenderer();
        EffectListener listener = new EffectListener();
        super(renderer.getExecutor(), renderer, listener);
        handler = renderer;
        self = this;
    }
}
