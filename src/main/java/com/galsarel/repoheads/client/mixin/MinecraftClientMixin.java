/*
 * After the class_310 constructor finishes, hands its field_1764 to RepoHeadsClient.TEXTURES so
 * later texture work has it.
 */
package com.galsarel.repoheads.client.mixin;

import com.galsarel.repoheads.client.RepoHeadsClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1060;
import net.minecraft.class_310;
import net.minecraft.class_542;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_310.class)
public class MinecraftClientMixin {
    @Shadow @Final private class_1060 field_1764;

    /**
     * Runs at RETURN because field_1764 is final and is only assigned inside the constructor.
     */
    @Inject(method = "<init>", at = @At(value = "RETURN"))
    void repoHeads$init(class_542 args, CallbackInfo ci) {
        RepoHeadsClient.TEXTURES.setTextureManager(field_1764);
    }
}
