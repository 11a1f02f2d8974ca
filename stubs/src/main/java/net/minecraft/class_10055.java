// Stand-in for Minecraft's PlayerEntityRenderState (intermediary class_10055).
package net.minecraft;

public class class_10055 extends class_10042 {
    /** The player's entity id. */
    public int field_53528;
    public class_8685 skinTextures;
}
