// Stand-in for Minecraft's Random (intermediary class_5819): a seeded random (java.util.Random's generator).
package net.minecraft;

import java.util.Random;

public class class_5819 {
    private final Random random = new Random();

    public static class_5819 method_43047() {
        return new class_5819();
    }

    public void method_43052(long seed) {
        random.setSeed(seed);
    }

    /** Between min and max, both included. */
    public int method_39332(int min, int max) {
        return random.nextInt(max - min + 1) + min;
    }
}
