/*
 * Adds mouth and eye state to each class_742 player, updated once per tick by an injection at the
 * head of tick. Audio levels reported between ticks are kept as a running maximum. On the next
 * tick that maximum becomes a mouth angle and is then reset, so the angle follows the loudest
 * sample since the previous tick. A player whose mouth is open is registered as talking with
 * EyeTargetManager. Repo data is read from the player's field_3901 entry, or is a default when
 * that entry is absent.
 */
package com.galsarel.repoheads.client.mixin;

import com.galsarel.repoheads.client.EyeTargetManager;
import com.galsarel.repoheads.client.RepoData;
import com.galsarel.repoheads.client.dummy.RepoClientPlayer;
import com.galsarel.repoheads.client.dummy.RepoPlayerListEntry;
import com.mojang.authlib.GameProfile;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_3532;
import net.minecraft.class_638;
import net.minecraft.class_640;
import net.minecraft.class_742;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_742.class)
public abstract class AbstractClientPlayerEntityMixin extends class_1657 implements RepoClientPlayer {

	public AbstractClientPlayerEntityMixin(class_1937 world, class_2338 pos, float yaw, GameProfile gameProfile) {
		super(world, pos, yaw, gameProfile);
	}

    @Override
    public RepoData getRepoData() {
        // With no entry this returns RepoData.DEFAULT; otherwise the cast relies on the entry
        // implementing RepoPlayerListEntry, which PlayerListEntryMixin provides.
        if (field_3901 == null) {
            return RepoData.DEFAULT;
        }

        return ((RepoPlayerListEntry) field_3901).getRepoData();
    }

    @Shadow @Final public class_638 field_17892;
    @Shadow @Nullable private class_640 field_3901;
    /**
     * -180 is the reset floor, so any real level reported during the tick replaces it.
     */
    @Unique private double repoHeads$audioLevel = -180;

    @Unique private float repoHeads$prevMouthAngle;
    @Unique private float repoHeads$mouthAngle;

    /**
     * Created in the field initializer with this entity, so each player owns its own manager for
     * its whole life.
     */
    @Unique private final EyeTargetManager repoHeads$eyeTargetManager = new EyeTargetManager(((class_742) (Object) this));

    @Override
    public void updateAudioLevel(double audioLevel) {
        // Taking the maximum keeps a loud sample from being overwritten by a quieter one that
        // arrives later in the same tick.
        repoHeads$audioLevel = Math.max(repoHeads$audioLevel, audioLevel);
    }

    @Override
    public float getMouthAngle(float tickDelta) {
        // Passes tickDelta with the previous and current angles to class_3532.method_16439 to get
        // the value between two ticks.
        return class_3532.method_16439(tickDelta, repoHeads$prevMouthAngle, repoHeads$mouthAngle);
    }

    @Override
	public EyeTargetManager getEyeTargetManager() {
		return repoHeads$eyeTargetManager;
	}

    @Override
    public void repoUpdate() {
        getEyeTargetManager().tick();

        // The old angle must be saved before it is overwritten, or getMouthAngle would lose its
        // starting point.
        repoHeads$prevMouthAngle = repoHeads$mouthAngle;
        // The mouth only opens once the loudest level of the last tick is above -45
        repoHeads$mouthAngle = (float) Math.min(0, Math.toRadians(-repoHeads$audioLevel - 45));

        // A level of -30 gives toRadians(-15), about -0.26, so the player counts as talking. A
        // level of -60 gives toRadians(15), which min clamps to 0, so the player does not.
        if (repoHeads$mouthAngle < 0.0F) {
            EyeTargetManager.addPlayerTalking(field_17892, (class_742) (Object) this);
        }

        // Without this reset the maximum would carry over, and the mouth would stay open after the
        // sound stops.
        repoHeads$audioLevel = -180;
    }

	/**
	 * Runs at HEAD, so the mouth and eyes update before the rest of the entity's tick.
	 */
	@Inject(method = "tick", at = @At(value = "HEAD"))
	void repoHeads$tick(CallbackInfo ci) {
        repoUpdate();
	}
}
