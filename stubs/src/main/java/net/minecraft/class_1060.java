// Stand-in for Minecraft's TextureManager (intermediary class_1060): textures registered and looked up by id.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class class_1060 {
    private final Map<class_2960, class_1044> textures = new HashMap<>();

    /** Registers a texture; one already under that id is closed. */
    public void method_4616(class_2960 id, class_1044 texture) {
        class_1044 old = textures.put(id, texture);
        if (old != null && old != texture) old.close();
    }

    @Nullable
    public class_1044 method_4619(class_2960 id) {
        return textures.get(id);
    }
}
