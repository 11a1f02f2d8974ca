// Stand-in for Blaze3D's BufferType.
package com.mojang.blaze3d.buffers;

public enum BufferType {
    PIXEL_PACK
}
