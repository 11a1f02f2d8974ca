// Stand-in for Minecraft's NativeImage (intermediary class_1011): an image as an array of pixels, kept as the game
// keeps them (ABGR ints), with the ARGB accessors.
package net.minecraft;

public class class_1011 implements AutoCloseable {
    private final int width;
    private final int height;
    private int[] pixels;

    public class_1011(int width, int height, boolean useStb) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public int method_4307() {
        return width;
    }

    public int method_4323() {
        return height;
    }

    private int index(int x, int y) {
        if (pixels == null) throw new IllegalStateException("Image is not allocated.");
        if (x < 0 || y < 0 || x >= width || y >= height) {
            throw new IllegalArgumentException("(" + x + ", " + y + ") outside of image bounds (" + width + ", " + height + ")");
        }
        return x + y * width;
    }

    /** Sets a pixel in the image's own ABGR order. */
    public void method_4305(int x, int y, int abgr) {
        pixels[index(x, y)] = abgr;
    }

    public int getColor(int x, int y) {
        return pixels[index(x, y)];
    }

    public int method_61940(int x, int y) {
        return swapRedBlue(pixels[index(x, y)]);
    }

    public void method_61941(int x, int y, int argb) {
        pixels[index(x, y)] = swapRedBlue(argb);
    }

    private static int swapRedBlue(int color) {
        return color & 0xFF00FF00 | (color & 0xFF) << 16 | (color >>> 16) & 0xFF;
    }

    @Override
    public void close() {
        pixels = null;
    }
}
