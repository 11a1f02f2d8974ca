/*
 * Adds an x, y and z offset to each model part and applies it as an extra translation inside
 * translateAndRotate. Offsets are set through the RepoModelPart accessors and persist until they
 * are set again; the mouth mixin rewrites offsetY on every setAngles.
 */
package com.galsarel.repoheads.client.mixin;

import com.galsarel.repoheads.client.dummy.RepoModelPart;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelPart;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ModelPart.class)
public class ModelPart_repoModelPartMixin implements RepoModelPart {
    @Unique private float repoHeads$offsetX;
    @Unique private float repoHeads$offsetY;
    @Unique private float repoHeads$offsetZ;

    @Override
    public void offsetX(float offsetX) {
        this.repoHeads$offsetX = offsetX;
    }

    @Override
    public float offsetX() {
        return repoHeads$offsetX;
    }

    @Override
    public void offsetY(float offsetY) {
        this.repoHeads$offsetY = offsetY;
    }

    @Override
    public float offsetY() {
        return repoHeads$offsetY;
    }

    @Override
    public void offsetZ(float offsetZ) {
        this.repoHeads$offsetZ = offsetZ;
    }

    @Override
    public float offsetZ() {
        return repoHeads$offsetZ;
    }

    /**
     * Fires at the GETFIELD of xScale in translateAndRotate, so the translation is placed at that
     * point of the part's transform on the same matrix stack.
     */
    @Inject(
            method = "translateAndRotate",
            at = @At(
                    value = "FIELD",
                    opcode = Opcodes.GETFIELD,
                    target = "Lnet/minecraft/client/model/geom/ModelPart;xScale:F"
            )
    )
    void repoHeads$applyTransform(PoseStack matrices, CallbackInfo ci) {
        // Offsets are in sixteenths of a unit, so offsetY 2 translates by 0.125. The zero check
        // skips the translate call for parts that were never offset.
        if (this.repoHeads$offsetX != 0 || this.repoHeads$offsetY != 0 || this.repoHeads$offsetZ != 0)
            matrices.translate(this.repoHeads$offsetX / 16, this.repoHeads$offsetY / 16, this.repoHeads$offsetZ / 16);
    }
}
