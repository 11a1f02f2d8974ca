/*
 * Removes the final modifier from the texture's usage field through @Mutable, so usage(int) can
 * overwrite it after construction as RepoGpuTexture requires.
 */
package com.galsarel.repoheads.client.mixin;

import com.galsarel.repoheads.client.dummy.RepoGpuTexture;
import com.mojang.blaze3d.textures.GpuTexture;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(GpuTexture.class)
public class GpuTexture_repoGpuTextureMixin implements RepoGpuTexture {
    @Mutable
    @Shadow
    @Final
    private int usage;

    @Override
    public void usage(int usage) {
        this.usage = usage;
    }
}
