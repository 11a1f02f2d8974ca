// Stand-in for Blaze3D's GpuTexture: there is no GPU here, so the texture's memory is a byte buffer of pixels in the
// game's ABGR order (RGBA bytes, little-endian ints), mip level 0 only.
package com.mojang.blaze3d.textures;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import net.minecraft.class_1011;

public class GpuTexture implements AutoCloseable {
    private final int usage;
    private final String label;
    private final TextureFormat format;
    private final int width;
    private final int height;
    private ByteBuffer memory;

    public GpuTexture(int usage, String label, TextureFormat format, int width, int height, int mipLevels) {
        this.usage = usage;
        this.label = label;
        this.format = format;
        this.width = width;
        this.height = height;
        this.memory = ByteBuffer.allocate(width * height * format.pixelSize()).order(ByteOrder.LITTLE_ENDIAN);
    }

    public TextureFormat getFormat() {
        return format;
    }

    public int getWidth(int mipLevel) {
        return width >> mipLevel;
    }

    public int getHeight(int mipLevel) {
        return height >> mipLevel;
    }

    /** What an upload of an image does: its pixels become the texture's memory. */
    public void write(class_1011 image) {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) memory.putInt((x + y * width) * format.pixelSize(), image.getColor(x, y));
        }
    }

    public ByteBuffer memory() {
        if (memory == null) throw new IllegalStateException("Texture " + label + " is closed");
        return memory;
    }

    @Override
    public void close() {
        memory = null;
    }
}
