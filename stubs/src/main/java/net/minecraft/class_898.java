// Stand-in for Minecraft's EntityRenderDispatcher (intermediary class_898): the player renderer, created when the
// client starts (after the mods' client entrypoints, as the game's renderer reload is).
package net.minecraft;

public class class_898 {
    private final class_1007 playerRenderer = new class_1007(new class_5617.class_5618(), false);

    public class_1007 method_3953(class_742 player) {
        return playerRenderer;
    }
}
