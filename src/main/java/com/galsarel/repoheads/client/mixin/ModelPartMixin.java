/*
 * Gives every class_630 part three extra offsets, stored in unique fields and reached through
 * RepoModelPart. applyTransform adds them to the matrix stack as a translation. copyTransform
 * copies them along, so a copied part keeps the same offsets as its source.
 */
package com.galsarel.repoheads.client.mixin;

import com.galsarel.repoheads.client.dummy.RepoModelPart;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4587;
import net.minecraft.class_630;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_630.class)
public class ModelPartMixin implements RepoModelPart {

    @Override public void offsetX(float offsetX) {
        repoHeads$offsetX = offsetX;
    }

    @Override public float offsetX() {
        return repoHeads$offsetX;
    }

    @Override public void offsetY(float offsetY) {
        repoHeads$offsetY = offsetY;
    }

    @Override public float offsetY() {
        return repoHeads$offsetY;
    }

    @Override public void offsetZ(float offsetZ) {
        repoHeads$offsetZ = offsetZ;
    }

    @Override public float offsetZ() {
        return repoHeads$offsetZ;
    }

    /**
     * All three default to 0, which means no extra translation.
     */
    @Unique private float repoHeads$offsetX;
    @Unique private float repoHeads$offsetY;
    @Unique private float repoHeads$offsetZ;

    /**
     * Injected before each read of xScale inside applyTransform, so the translation goes into the
     * same matrix the vanilla transform is building.
     */
    @Inject(method = "applyTransform", at = @At(value = "FIELD", target = "Lnet/minecraft/client/model/ModelPart;xScale:F"))
    void repoHeads$applyTransform(class_4587 matrices, CallbackInfo ci) {
        // Skipped when all three are zero, so parts without offsets are left untouched. For
        // example, an offsetY of 8 moves the part 0.5 block.
        if (this.repoHeads$offsetX != 0.0F || this.repoHeads$offsetY != 0.0F || this.repoHeads$offsetZ != 0.0F) {
            // Offsets are in model pixels, 16 per block
            matrices.method_46416(this.repoHeads$offsetX / 16.0F, this.repoHeads$offsetY / 16.0F, this.repoHeads$offsetZ / 16.0F);
        }
    }

    /**
     * Runs at RETURN, after the vanilla copy. The cast holds because every class_630 carries this
     * mixin.
     */
    @Inject(method = "copyTransform", at = @At("RETURN"))
    void repoHeads$copyTransform(class_630 part, CallbackInfo ci) {
        this.repoHeads$offsetX = ((ModelPartMixin) (Object) part).repoHeads$offsetX;
        this.repoHeads$offsetY = ((ModelPartMixin) (Object) part).repoHeads$offsetY;
        this.repoHeads$offsetZ = ((ModelPartMixin) (Object) part).repoHeads$offsetZ;
    }
}
