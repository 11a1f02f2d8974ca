// Stand-in for Blaze3D's CommandEncoder: copies a texture's pixels into a buffer (then runs the callback, as the
// game does once the GPU copy is done) and maps a buffer for reading.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.textures.GpuTexture;

public class CommandEncoder {
    public void copyTextureToBuffer(GpuTexture texture, GpuBuffer buffer, int offset, Runnable dataUploadedCallback, int mipLevel) {
        byte[] pixels = texture.memory().array();
        System.arraycopy(pixels, 0, buffer.memory().array(), offset, pixels.length);
        dataUploadedCallback.run();
    }

    public GpuBuffer.ReadView readBuffer(GpuBuffer buffer) {
        return new GpuBuffer.ReadView(buffer.memory().duplicate().order(buffer.memory().order()));
    }
}
