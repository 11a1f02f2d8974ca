// Stand-in for Minecraft's ResourceTexture (intermediary class_1049): a texture loaded from the game's resources
// into the GPU only. There are no game resources here, so it is a blank image of the given size.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.TextureFormat;

public class class_1049 extends class_1044 {
    public class_1049(class_2960 location, int width, int height) {
        this.field_56974 = RenderSystem.getDevice().createTexture(location.toString(), TextureFormat.RGBA8, width, height, 1);
    }
}
