// Stand-in for Minecraft's RenderPipelines (intermediary class_10799): the entity snippet and the pipeline registry.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.pipeline.RenderPipeline;

public final class class_10799 {
    public static final RenderPipeline.Snippet field_56854 = new RenderPipeline.Snippet(List.of("Sampler0", "Sampler2"));
    private static final List<RenderPipeline> PIPELINES = new ArrayList<>();

    private class_10799() {
    }

    public static RenderPipeline method_67887(RenderPipeline pipeline) {
        PIPELINES.add(pipeline);
        return pipeline;
    }
}
