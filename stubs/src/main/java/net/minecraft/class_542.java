// Stand-in for Minecraft's RunArgs (intermediary class_542): here only the window size the client starts with.
package net.minecraft;

public class class_542 {
    final int width;
    final int height;

    public class_542(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
