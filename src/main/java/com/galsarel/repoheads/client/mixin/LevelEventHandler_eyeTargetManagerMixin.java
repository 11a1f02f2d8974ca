/*
 * Forwards every level event the handler receives, together with its client level, position and
 * data, to EyeTargetManager.addLevelEvent.
 */
package com.galsarel.repoheads.client.mixin;

import com.galsarel.repoheads.client.EyeTargetManager;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LevelEventHandler;
import net.minecraft.core.BlockPos;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LevelEventHandler.class)
public class LevelEventHandler_eyeTargetManagerMixin {
    @Shadow
    @Final
    private ClientLevel level;

    /**
     * Injected at HEAD, so the forward happens before the vanilla handling of the event, whatever
     * that handling then does.
     */
    @Inject(method = "levelEvent", at = @At("HEAD"))
    void repoHeads$levelEvent(int eventId, BlockPos pos, int data, CallbackInfo ci) {
        EyeTargetManager.addLevelEvent(this.level, eventId, pos, data);
    }
}
