/*
 * Mixin invoker interface that lets outside code call LivingEntityRenderer's animation-progress
 * method, which it could not otherwise reach.
 */
package com.galsarel.repoheads.client.mixin;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(LivingEntityRenderer.class)
public interface LivingEntityRendererAccessor<T extends LivingEntity, M extends EntityModel<T>> {
    /**
     * With no explicit target, Mixin strips the call prefix to find the renderer method.
     */
    @Invoker
    float callGetAnimationProgress(T entity, float partialTick);
}
