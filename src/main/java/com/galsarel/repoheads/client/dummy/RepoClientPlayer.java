/*
 * Methods that client player objects expose for the head features: stored head data, an audio
 * level input, mouth angle per partial tick, eye target manager and an update hook.
 */
package com.galsarel.repoheads.client.dummy;

import com.galsarel.repoheads.client.EyeTargetManager;
import com.galsarel.repoheads.client.RepoData;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public interface RepoClientPlayer {
	RepoData getRepoData();

	void updateAudioLevel(double level);

	float getMouthAngle(float tickDelta);

	EyeTargetManager getEyeTargetManager();

	void repoUpdate();
}
