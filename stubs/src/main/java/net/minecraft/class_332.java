// Stand-in for Minecraft's DrawContext (intermediary class_332): takes the draw calls the code makes. Nothing is
// rasterised; each call is noted in `drawn` (what and where), and entity-style drawing goes to the vertex consumers
// the host gives it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

public class class_332 {
    private final class_4587 matrices = new class_4587();
    private final class_4597 vertexConsumers;
    public final List<String> drawn = new ArrayList<>();

    public class_332(class_4597 vertexConsumers) {
        this.vertexConsumers = vertexConsumers;
    }

    public class_4587 method_51448() {
        return matrices;
    }

    public void method_25290(Function<class_2960, class_1921> layers, class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        // Only the layer, texture, position and size are noted; the UVs and texture size are
        // ignored in this stub.
        drawn.add(layers.apply(texture).name + " " + texture + " at " + x + "," + y + " size " + width + "x" + height);
    }

    public void method_52706(Function<class_2960, class_1921> layers, class_2960 sprite, int x, int y, int width, int height) {
        method_52707(layers, sprite, x, y, width, height, -1);
    }

    public void method_52707(Function<class_2960, class_1921> layers, class_2960 sprite, int x, int y, int width, int height, int color) {
        drawn.add(layers.apply(sprite).name + " sprite " + sprite + " at " + x + "," + y + " size " + width + "x" + height + " color " + Integer.toHexString(color));
    }

    /**
     * This is empty in this stub, unlike Minecraft, whose draw flushes the buffered vertex
     * consumers.
     */
    public void method_51452() {
    }

    public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        drawn.add("text " + text.getString() + " at " + x + "," + y);
        return x + textRenderer.method_27525(text);
    }

    public void method_51438(class_327 textRenderer, class_2561 text, int x, int y) {
        // The position is ignored in this stub, unlike Minecraft, which places the tooltip near x
        // and y.
        drawn.add("tooltip " + text.getString());
    }

    public void method_51447(class_327 textRenderer, List<? extends class_5481> lines, int x, int y) {
        for (class_5481 line : lines) drawn.add("tooltip " + line.string());
    }

    public void method_64039(Consumer<class_4597> drawer) {
        drawer.accept(vertexConsumers);
    }
}
