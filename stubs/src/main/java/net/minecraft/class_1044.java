// Stand-in for Minecraft's AbstractTexture (intermediary class_1044): a texture held on the GPU.
package net.minecraft;

import com.mojang.blaze3d.textures.GpuTexture;

public abstract class class_1044 implements AutoCloseable {
    protected GpuTexture field_56974;

    public GpuTexture method_68004() {
        if (field_56974 == null) throw new IllegalStateException("Texture does not exist, can't get it before something initializes it");
        return field_56974;
    }

    @Override
    public void close() {
        if (field_56974 != null) {
            field_56974.close();
            field_56974 = null;
        }
    }
}
