/*
 * Get and set pairs for a model part's X, Y and Z offsets, each read and written through
 * same-named methods.
 */
package com.galsarel.repoheads.client.dummy;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public interface RepoModelPart {
	float offsetX();

	void offsetX(float offsetX);

	float offsetY();

	void offsetY(float offsetY);

	float offsetZ();

	void offsetZ(float offsetZ);
}
