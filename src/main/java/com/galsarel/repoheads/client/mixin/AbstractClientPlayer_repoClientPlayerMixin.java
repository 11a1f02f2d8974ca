/*
 * Gives every client-side player a mouth angle driven by audio level, plus an eye target manager,
 * and ticks both at the start of each player tick. Audio levels reported during a tick are folded
 * into a running maximum. repoUpdate turns that maximum into an angle and then resets it, keeping
 * the previous angle for interpolation. Repo data comes from the player's PlayerInfo entry when
 * one is attached.
 */
package com.galsarel.repoheads.client.mixin;

import com.galsarel.repoheads.client.EyeTargetManager;
import com.galsarel.repoheads.client.RepoData;
import com.galsarel.repoheads.client.dummy.RepoClientPlayer;
import com.galsarel.repoheads.client.dummy.RepoPlayerListEntry;
import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractClientPlayer.class)
public abstract class AbstractClientPlayer_repoClientPlayerMixin extends Player implements RepoClientPlayer {
    @Shadow
    private @Nullable PlayerInfo playerInfo;

    /**
     * -180 is the quiet level: repoUpdate resets to it, and it maps to a closed mouth.
     */
    @Unique private double repoHeads$audioLevel = -180;
    @Unique private float repoHeads$prevMouthAngle;
    @Unique private float repoHeads$mouthAngle;
    /**
     * Built with this player at construction, so each player owns one manager for its whole life.
     */
    @Unique private final EyeTargetManager repoHeads$eyeTargetManager = new EyeTargetManager((AbstractClientPlayer) (Object) this);

    public AbstractClientPlayer_repoClientPlayerMixin(Level world, GameProfile profile) {
        super(world, profile);
    }

    @Override
    public RepoData getRepoData() {
        // Without a PlayerInfo entry, the default data is used.
        if (playerInfo == null) return RepoData.DEFAULT;
        return ((RepoPlayerListEntry) playerInfo).getRepoData();
    }


    @Override
    public void updateAudioLevel(double audioLevel) {
        // Keeps the loudest level seen since the last repoUpdate, so several reports within one
        // tick open the mouth by the peak rather than by the last value.
        repoHeads$audioLevel = Math.max(repoHeads$audioLevel, audioLevel);
    }

    @Override
    public float getMouthAngle(float tickDelta) {
        // Blends from the previous tick's angle to the current one: 0 gives the previous angle and
        // 1 gives the current one.
        return Mth.lerp(tickDelta, repoHeads$prevMouthAngle, repoHeads$mouthAngle);
    }

    @Override
    public EyeTargetManager getEyeTargetManager() {
        return repoHeads$eyeTargetManager;
    }

    @Override
    public void repoUpdate() {
        this.getEyeTargetManager().tick();

        // Saved before recomputing so that getMouthAngle can interpolate across the tick.
        repoHeads$prevMouthAngle = repoHeads$mouthAngle;
        // Audio levels above -45 open the mouth by one degree per unit
        repoHeads$mouthAngle = (float) Math.min(0, Math.toRadians((-repoHeads$audioLevel) - 45));

        // Only a player whose mouth is open this tick is reported as talking.
        if (repoHeads$mouthAngle < 0) EyeTargetManager.addPlayerTalking((ClientLevel) level(), (AbstractClientPlayer) (Object) this);

        // Resetting means a tick with no reports closes the mouth on the next update.
        repoHeads$audioLevel = -180;
    }

    /**
     * Runs at the start of the vanilla tick, once per tick.
     */
    @Inject(method = "tick", at = @At("HEAD"))
    void repoHeads$tick(CallbackInfo ci) {
        repoUpdate();
    }
}
