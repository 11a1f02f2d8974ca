// Stand-in for the voice chat mod's GameProfileUtils: a player's skin from its player list entry, else the default.
package de.maxhenkel.voicechat.gui;

import java.util.UUID;

import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_640;
import net.minecraft.class_8685;

public final class GameProfileUtils {
    private GameProfileUtils() {
    }

    public static class_8685 getSkin(UUID uuid) {
        class_634 networkHandler = class_310.method_1551().method_1562();
        class_640 entry = networkHandler == null ? null : networkHandler.method_2871(uuid);
        return entry == null ? class_8685.method_52854(uuid) : entry.method_52810();
    }
}
