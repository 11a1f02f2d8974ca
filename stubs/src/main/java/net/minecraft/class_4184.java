// Stand-in for Minecraft's Camera (intermediary class_4184): its position in the world.
package net.minecraft;

public class class_4184 {
    private final class_243 pos = class_243.field_1353;

    public class_243 method_19326() {
        return pos;
    }
}
