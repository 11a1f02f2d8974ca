// Stand-in for Minecraft's VertexConsumer (intermediary class_4588): takes the vertices the mod draws and passes them
// on to whoever the host gives it.
package net.minecraft;

public interface class_4588 {
    void method_23919(float x, float y, float z, int color, float u, float v, int overlay, int light, float normalX, float normalY, float normalZ);
}
