/*
 * Gives elements a tick() hook, which both widgets here use to advance their render interpolation.
 */
package com.galsarel.repoheads.client.gui.screen.widget;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public interface TickableElement {
    void tick();
}
