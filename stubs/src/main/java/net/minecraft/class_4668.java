// Stand-in for Minecraft's RenderPhase (intermediary class_4668): named parts of a render layer, plain values.
package net.minecraft;

public class class_4668 {
    public static final class_4668 field_21383 = new class_4668("lightmap");
    public static final class_4668 field_21385 = new class_4668("overlay");
    protected final String name;

    protected class_4668(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    /** A texture phase: the texture to draw with. */
    public static class class_4683 extends class_4668 {
        public final class_2960 texture;

        public class_4683(class_2960 texture, class_9851 blur, boolean mipmap) {
            super("texture[" + texture + "]");
            this.texture = texture;
        }
    }
}
