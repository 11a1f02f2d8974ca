// Stand-in for Minecraft's NarrationMessageBuilder (intermediary class_6382): where widgets put their narration.
package net.minecraft;

public interface class_6382 {
}
