// Stand-in for Blaze3D's GpuDevice: creates the buffers, textures and command encoders of the stand-in GPU.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import com.mojang.blaze3d.buffers.BufferType;
import com.mojang.blaze3d.buffers.BufferUsage;
import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.textures.GpuTexture;
import com.mojang.blaze3d.textures.TextureFormat;

public class GpuDevice {
    public GpuBuffer createBuffer(Supplier<String> label, BufferType type, BufferUsage usage, int size) {
        return new GpuBuffer(type, usage, size);
    }

    /**
     * mipLevels is ignored here, unlike Blaze3D, which allocates each mip level.
     */
    public GpuTexture createTexture(String label, TextureFormat format, int width, int height, int mipLevels) {
        return new GpuTexture(0, label, format, width, height, mipLevels);
    }

    public CommandEncoder createCommandEncoder() {
        return new CommandEncoder();
    }
}
