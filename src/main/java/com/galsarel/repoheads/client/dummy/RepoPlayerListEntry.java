/*
 * Lets a player list entry hold head data; the settings screen sets the local player's entry on
 * close.
 */
package com.galsarel.repoheads.client.dummy;

import com.galsarel.repoheads.client.RepoData;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public interface RepoPlayerListEntry {
	void setRepoData(RepoData repoData);

	RepoData getRepoData();
}
