// Stand-in for MixinSquared's MixinCanceller: asked, for each mixin of each mixins config, whether to leave it out.
package com.bawnorton.mixinsquared.api;

import java.util.List;

public interface MixinCanceller {
    boolean shouldCancel(List<String> targetClassNames, String mixinClassName);
}
