/*
 * Stores repo data on each player list entry and falls back to other data when none has been set.
 * getRepoData prefers the stored value, then the local config's data if this entry belongs to the
 * local player, then the default.
 */
package com.galsarel.repoheads.client.mixin;

import com.galsarel.repoheads.client.RepoData;
import com.galsarel.repoheads.client.RepoHeadsClient;
import com.galsarel.repoheads.client.dummy.RepoPlayerListEntry;
import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.LocalPlayer;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Mixin(PlayerInfo.class)
public class PlayerListEntry_repoPlayerListEntryMixin implements RepoPlayerListEntry {
    @Shadow
    @Final
    private GameProfile profile;

    @Unique
    private @Nullable RepoData repoHeads$repoData;


    @Override
    public void setRepoData(RepoData data) {
        repoHeads$repoData = data;
    }

    @Override
    public RepoData getRepoData() {
        // Calling setRepoData(null) puts the entry back on the fallback path below.
        if (repoHeads$repoData != null) return repoHeads$repoData;

        @Nullable LocalPlayer player = Minecraft.getInstance().player;
        // With no local player, no entry can match, so the default is returned.
        if (player == null) return RepoData.DEFAULT;
        // Compares the local player's UUID with this entry's profile id, so only the player's own
        // entry uses the local config.
        if (player.getUUID().equals(profile.id())) return RepoHeadsClient.getConfig().data();

        return RepoData.DEFAULT;
    }
}
