// Stand-in for Minecraft's SkinTextures (intermediary class_8685): the id of a player's skin texture.
package net.minecraft;

import java.util.UUID;

public record class_8685(class_2960 comp_1626) {
    /** The default skin of a player without one of its own. */
    public static class_8685 method_52854(UUID uuid) {
        return new class_8685(class_2960.method_60655("minecraft", "textures/entity/player/wide/steve.png"));
    }
}
