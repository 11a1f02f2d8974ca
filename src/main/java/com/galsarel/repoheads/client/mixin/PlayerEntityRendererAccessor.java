/*
 * Mixin invoker interface exposing PlayerRenderer's transform-setup and scaling methods, so
 * callers holding a renderer cast to this type can apply them.
 */
package com.galsarel.repoheads.client.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(PlayerRenderer.class)
public interface PlayerEntityRendererAccessor {

    /**
     * Mixin generates the body, forwarding the arguments to the renderer method.
     */
    @Invoker
    void callSetupTransforms(AbstractClientPlayer entity, PoseStack poseStack, float bob, float bodyYaw, float partialTick);

    /**
     * The target method is inferred from the name minus its call prefix.
     */
    @Invoker
    void callScale(AbstractClientPlayer entity, PoseStack poseStack, float partialTick);

}
