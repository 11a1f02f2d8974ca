/*
 * Attaches optional RepoData to each class_640 entry. When none has been set, getRepoData falls
 * back to the local config for the local player's own entry, and to RepoData.DEFAULT for every
 * other entry.
 */
package com.galsarel.repoheads.client.mixin;

import com.galsarel.repoheads.client.RepoData;
import com.galsarel.repoheads.client.RepoHeadsClient;
import com.galsarel.repoheads.client.dummy.RepoPlayerListEntry;
import com.mojang.authlib.GameProfile;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_640;
import net.minecraft.class_746;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Environment(EnvType.CLIENT)
@Mixin(class_640.class)
public class PlayerListEntryMixin implements RepoPlayerListEntry {
    @Shadow @Final private GameProfile field_3741;
    /**
     * Stays null until setRepoData is called. Setting it back to null restores the fallback.
     */
    @Unique @Nullable private RepoData repoHeads$repoData;

    @Override
    public void setRepoData(RepoData data) {
        repoHeads$repoData = data;
    }

    @Override
    public RepoData getRepoData() {
        if (repoHeads$repoData != null) {
            return repoHeads$repoData;
        }

        // The client's field_1724 can be null, and in that case DEFAULT is returned.
        class_746 player = class_310.method_1551().field_1724;
        if (player == null) {
            return RepoData.DEFAULT;
        }

        // The local player's own entry falls back to the local config
        if (player.method_5667().equals(field_3741.getId())) {
            // The entry matches when the player's method_5667 equals the profile id. The config is
            // read on every call, so config changes show up without calling setRepoData.
            return RepoHeadsClient.getConfig().data();
        }

        return RepoData.DEFAULT;
    }
}
