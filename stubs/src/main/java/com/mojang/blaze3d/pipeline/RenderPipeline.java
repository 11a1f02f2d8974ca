// Stand-in for Blaze3D's RenderPipeline: the settings of a shader pipeline as plain values (no GPU here).
package com.mojang.blaze3d.pipeline;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public record RenderPipeline(String location, Map<String, Float> shaderDefines, List<String> samplers, BlendFunction blend,
                             float depthBiasScaleFactor, float depthBiasConstant, boolean cull) {
    public static Builder builder(Snippet... snippets) {
        Builder builder = new Builder();
        // Snippets here contribute only samplers; Blaze3D's snippets can also carry shaders,
        // blend, location and other settings.
        for (Snippet snippet : snippets) builder.samplers.addAll(snippet.samplers());
        return builder;
    }

    public record Snippet(List<String> samplers) {
    }

    public static class Builder {
        private String location;
        private final Map<String, Float> shaderDefines = new LinkedHashMap<>();
        private final List<String> samplers = new ArrayList<>();
        private BlendFunction blend;
        private float depthBiasScaleFactor;
        private float depthBiasConstant;
        private boolean cull = true;

        public Builder withLocation(String location) {
            this.location = location;
            return this;
        }

        public Builder withShaderDefine(String name, float value) {
            shaderDefines.put(name, value);
            return this;
        }

        public Builder withSampler(String sampler) {
            samplers.add(sampler);
            return this;
        }

        public Builder withBlend(BlendFunction blend) {
            this.blend = blend;
            return this;
        }

        public Builder withDepthBias(float scaleFactor, float constant) {
            this.depthBiasScaleFactor = scaleFactor;
            this.depthBiasConstant = constant;
            return this;
        }

        public Builder withCull(boolean cull) {
            this.cull = cull;
            return this;
        }

        public RenderPipeline build() {
            return new RenderPipeline(location, Map.copyOf(shaderDefines), List.copyOf(samplers), blend, depthBiasScaleFactor, depthBiasConstant, cull);
        }
    }
}
