// Stand-in for Blaze3D's GpuBuffer: a buffer of bytes, read through a ReadView.
package com.mojang.blaze3d.buffers;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class GpuBuffer implements AutoCloseable {
    private ByteBuffer memory;

    /**
     * Type and usage are dropped here; Blaze3D's GpuBuffer keeps them.
     */
    public GpuBuffer(BufferType type, BufferUsage usage, int size) {
        this.memory = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    public ByteBuffer memory() {
        if (memory == null) throw new IllegalStateException("Buffer is closed");
        return memory;
    }

    @Override
    public void close() {
        memory = null;
    }

    public static class ReadView implements AutoCloseable {
        private final ByteBuffer data;

        public ReadView(ByteBuffer data) {
            this.data = data;
        }

        public ByteBuffer data() {
            return data;
        }

        @Override
        public void close() {
        }
    }
}
