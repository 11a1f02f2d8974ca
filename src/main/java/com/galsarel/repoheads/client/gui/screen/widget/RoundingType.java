/*
 * Lists three ways to snap a number: nearest, down, or up.
 */
package com.galsarel.repoheads.client.gui.screen.widget;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public enum RoundingType {
    ROUND,
    FLOOR,
    CEIL
}
