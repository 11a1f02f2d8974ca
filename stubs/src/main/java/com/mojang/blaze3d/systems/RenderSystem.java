// Stand-in for Blaze3D's RenderSystem: the stand-in GPU device. There is one thread here, so every thread is the
// render thread and the assertion has nothing to refuse.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private static final GpuDevice DEVICE = new GpuDevice();

    private RenderSystem() {
    }

    public static GpuDevice getDevice() {
        return DEVICE;
    }

    public static void assertOnRenderThread() {
    }
}
