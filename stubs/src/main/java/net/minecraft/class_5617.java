// Stand-in for Minecraft's EntityRendererFactory (intermediary class_5617): its context, handed to renderers.
package net.minecraft;

public interface class_5617 {
    class class_5618 {
    }
}
