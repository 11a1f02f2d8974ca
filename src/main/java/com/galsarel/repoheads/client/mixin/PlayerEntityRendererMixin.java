/*
 * Mixin on the player renderer class_1007 that, when updateRenderState returns, passes the player,
 * the state just filled and the frame's tick delta to RepoPlayerEntityRenderState.update, so the
 * repo head fields are written after the renderer's own.
 */
package com.galsarel.repoheads.client.mixin;

import com.galsarel.repoheads.client.dummy.RepoPlayerEntityRenderState;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1007;
import net.minecraft.class_10055;
import net.minecraft.class_742;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_1007.class)
public class PlayerEntityRendererMixin {
    /**
     * Runs once per rendered frame, after the renderer has filled the state, and copies the
     * player's head data into it.
     */
    @Inject(method = "updateRenderState(Lnet/minecraft/client/network/AbstractClientPlayerEntity;Lnet/minecraft/client/render/entity/state/PlayerEntityRenderState;F)V", at = @At("RETURN"))
    void repoHeads$updateRenderState(class_742 player, class_10055 state, float tickDelta, CallbackInfo ci) {
        // The cast relies on the state object being a RepoPlayerEntityRenderState at runtime; any
        // other state fails with ClassCastException.
        RepoPlayerEntityRenderState.update(player, (RepoPlayerEntityRenderState) state, tickDelta);
    }
}
