/*
 * Hands the client's texture manager to RepoHeadsClient.TEXTURES once, when the Minecraft client
 * object is built.
 */
package com.galsarel.repoheads.client.mixin;

import com.galsarel.repoheads.client.RepoHeadsClient;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.GameConfig;
import net.minecraft.client.renderer.texture.TextureManager;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Minecraft.class)
public class MinecraftClient_repoTexturesMixin {
    @Shadow
    @Final
    private TextureManager textureManager;

    /**
     * Injecting at RETURN of the constructor ensures the textureManager field has already been
     * assigned when it is passed on.
     */
    @Inject(method = "<init>", at = @At("RETURN"))
    void repoHeads$init(GameConfig args, CallbackInfo ci) {
        RepoHeadsClient.TEXTURES.setTextureManager(this.textureManager);
    }
}
