// Stand-in for Blaze3D's BufferUsage.
package com.mojang.blaze3d.buffers;

public enum BufferUsage {
    STATIC_READ
}
