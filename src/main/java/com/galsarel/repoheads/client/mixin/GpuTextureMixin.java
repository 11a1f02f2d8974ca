package com.galsarel.repoheads.client.mixin;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;

// Empty mixin; applies no changes.
@Mixin(Minecraft.class)
public class GpuTextureMixin {
}
