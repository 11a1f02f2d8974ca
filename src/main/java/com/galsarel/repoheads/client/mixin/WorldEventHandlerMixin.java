/*
 * Forwards every world event that class_9959 processes to EyeTargetManager.addWorldEvent, with the
 * world, event id, position and data. It runs at HEAD, before the normal handling.
 */
package com.galsarel.repoheads.client.mixin;

import com.galsarel.repoheads.client.EyeTargetManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_638;
import net.minecraft.class_9959;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_9959.class)
public class WorldEventHandlerMixin {
    @Shadow @Final private class_1937 field_53069;

    @Inject(method = "processWorldEvent", at = @At("HEAD"))
    void repoHeads$processWorldEvent(int worldEvent, class_2338 pos, int data, CallbackInfo ci) {
        // The handler's world must be a class_638 here, since the cast throws otherwise.
        EyeTargetManager.addWorldEvent((class_638) field_53069, worldEvent, pos, data);
    }
}
