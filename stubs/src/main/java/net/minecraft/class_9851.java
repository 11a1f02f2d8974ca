// Stand-in for Minecraft's TriState (intermediary class_9851): the value the mod passes for a texture's blur.
package net.minecraft;

public enum class_9851 {
    field_52395
}
