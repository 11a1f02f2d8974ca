// Stand-in for Minecraft's NativeImageBackedTexture (intermediary class_1043): a texture with a CPU-side image that is
// uploaded to its GPU texture.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.GpuTexture;
import com.mojang.blaze3d.textures.TextureFormat;

public class class_1043 extends class_1044 {
    private class_1011 image;

    public class_1043(String name, int width, int height, boolean useStb) {
        this.image = new class_1011(width, height, useStb);
        this.field_56974 = RenderSystem.getDevice().createTexture(name, TextureFormat.RGBA8, width, height, 1);
    }

    public class_1011 method_4525() {
        return image;
    }

    /** Copies the image into the GPU texture. */
    public void method_4524() {
        method_68004().write(image);
    }

    @Override
    public void close() {
        if (image != null) {
            image.close();
            image = null;
        }
        super.close();
    }
}
