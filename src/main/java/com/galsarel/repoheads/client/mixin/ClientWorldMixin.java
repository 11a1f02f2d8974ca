/*
 * Mixin on the client world class class_638 that hooks playSoundClient and passes each call's
 * arguments, with the world itself, unchanged to EyeTargetManager.addSound; the callback is not
 * cancelled, so the world's own method still runs afterwards.
 */
package com.galsarel.repoheads.client.mixin;

import com.galsarel.repoheads.client.EyeTargetManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_638.class)
public class ClientWorldMixin {
    /**
     * Injected at HEAD so EyeTargetManager sees every sound played at a position in this world.
     */
    @Inject(method = "playSoundClient", at = @At("HEAD"))
    void repoHeads$playSoundClient(double x, double y, double z, class_3414 event, class_3419 category, float volume, float pitch, boolean useDistance, CallbackInfo ci) {
        // The double cast through Object lets the mixin hand over its runtime self as the world.
        EyeTargetManager.addSound((class_638) (Object) this, x, y, z, event, category, volume, pitch, useDistance);
    }
}
