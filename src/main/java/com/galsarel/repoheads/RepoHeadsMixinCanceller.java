/*
 * Cancels exactly one mixin, matched by its fully qualified class name whatever its targets; every
 * other mixin applies unchanged.
 */
package com.galsarel.repoheads;

import com.bawnorton.mixinsquared.api.MixinCanceller;

import java.util.List;

public class RepoHeadsMixinCanceller implements MixinCanceller {
    @Override
    public boolean shouldCancel(List<String> targetClassNames, String mixinClassName) {
        return mixinClassName.equals("net.caffeinemc.mods.sodium.mixin.features.render.entity.ModelPartMixin");
    }
}
