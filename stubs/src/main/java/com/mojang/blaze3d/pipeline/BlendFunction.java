// Stand-in for Blaze3D's BlendFunction: a named blend mode, a plain value.
package com.mojang.blaze3d.pipeline;

public record BlendFunction(String name) {
    public static final BlendFunction TRANSLUCENT = new BlendFunction("translucent");
}
