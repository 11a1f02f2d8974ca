// Stand-in for Minecraft's RenderLayer (intermediary class_1921): a named layer with its texture, pipeline and
// phases, a plain value that a vertex consumer provider is asked for.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import org.jetbrains.annotations.Nullable;

public class class_1921 {
    public final String name;
    @Nullable
    public final class_2960 texture;
    @Nullable
    public final RenderPipeline pipeline;
    public final boolean outline;

    protected class_1921(String name, @Nullable class_2960 texture, @Nullable RenderPipeline pipeline, boolean outline) {
        this.name = name;
        this.texture = texture;
        this.pipeline = pipeline;
        this.outline = outline;
    }

    public static class_1921 method_24049(String name, int bufferSize, boolean hasCrumbling, boolean translucent, RenderPipeline pipeline, class_4688 phases) {
        // The buffer size, crumbling and translucency arguments are ignored in this stub, unlike
        // Minecraft, which keeps them in the layer it builds.
        return new class_1921(name, phases.texture, pipeline, phases.affectsOutline);
    }

    public static class_1921 method_23580(class_2960 texture) {
        return new class_1921("entity_translucent", texture, null, true);
    }

    public static class_1921 method_23287(class_2960 texture) {
        return new class_1921("outline", texture, null, false);
    }

    public static class_1921 method_62277(class_2960 texture) {
        return new class_1921("gui_textured", texture, null, false);
    }

    /** The phases of a layer (MultiPhaseParameters). */
    public static class class_4688 {
        @Nullable
        final class_2960 texture;
        final List<class_4668> phases;
        final boolean affectsOutline;

        class_4688(@Nullable class_2960 texture, List<class_4668> phases, boolean affectsOutline) {
            this.texture = texture;
            this.phases = phases;
            this.affectsOutline = affectsOutline;
        }

        public static class_4689 method_23598() {
            return new class_4689();
        }

        public static class class_4689 {
            @Nullable
            private class_2960 texture;
            private final List<class_4668> phases = new ArrayList<>();

            public class_4689 method_34577(class_4668 texture) {
                if (texture instanceof class_4668.class_4683 t) this.texture = t.texture;
                phases.add(texture);
                return this;
            }

            public class_4689 method_23608(class_4668 lightmap) {
                phases.add(lightmap);
                return this;
            }

            public class_4689 method_23611(class_4668 overlay) {
                phases.add(overlay);
                return this;
            }

            public class_4688 method_23617(boolean affectsOutline) {
                return new class_4688(texture, List.copyOf(phases), affectsOutline);
            }
        }
    }
}
