// Stand-in for Minecraft's ModelPartBuilder (intermediary class_5606): the cuboids of a part in model data (the
// stand-in draws no vanilla cuboids, so it records none).
package net.minecraft;

public class class_5606 {
    public static class_5606 method_32108() {
        return new class_5606();
    }
}
