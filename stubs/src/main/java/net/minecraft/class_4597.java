// Stand-in for Minecraft's VertexConsumerProvider (intermediary class_4597): the vertex consumer of a render layer.
package net.minecraft;

public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);
}
