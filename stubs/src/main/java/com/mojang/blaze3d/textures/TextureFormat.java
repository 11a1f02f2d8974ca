// Stand-in for Blaze3D's TextureFormat: the formats the mod's textures use.
package com.mojang.blaze3d.textures;

public enum TextureFormat {
    RGBA8(4);

    private final int pixelSize;

    TextureFormat(int pixelSize) {
        this.pixelSize = pixelSize;
    }

    public int pixelSize() {
        return pixelSize;
    }
}
