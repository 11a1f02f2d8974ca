// Stand-in for Fabric Loader's class loading (Knot), not the real loader: the JVM's system class loader
// (-Djava.system.class.loader=...) that passes every class-path class through the Mixin transformer, so the mod's
// mixins are applied to the stand-in game classes in the start and in the tests alike.
package net.fabricmc.loader.impl.launch.knot;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiPredicate;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

/**
 * Child-first for class-path classes, each transformed before it is defined; parent-first for the JDK and for the
 * libraries shared with the test framework (Mixin, ASM, Gson, this package, JUnit, Surefire).
 */
public class KnotSystemClassLoader extends ClassLoader {
    static { registerAsParallelCapable(); }
    private static final String[] PARENT_FIRST = {"org.spongepowered.", "org.objectweb.asm.", "com.google.", "net.fabricmc.loader.impl.launch.knot.",
            "org.junit.", "org.opentest4j.", "org.apiguardian.", "org.apache.maven.", "org.slf4j."};
    private volatile IMixinTransformer transformer;
    private boolean started;

    public KnotSystemClassLoader(ClassLoader parent) {
        super("knot", parent);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        boolean synthetic = name.startsWith("org.spongepowered.asm.synthetic.");
        URL url = synthetic ? null : getParent().getResource(name.replace('.', '/') + ".class");
        if (!synthetic && (url == null || url.getProtocol().equals("jrt") || parentFirst(name))) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                IMixinTransformer t = transformer(); // null only while Mixin itself starts
                byte[] bytes;
                if (synthetic) {
                    if (t == null || (bytes = t.generateClass(MixinEnvironment.getCurrentEnvironment(), name)) == null) throw new ClassNotFoundException(name);
                } else {
                    try (InputStream in = url.openStream()) {
                        bytes = in.readAllBytes();
                    } catch (IOException e) {
                        throw new ClassNotFoundException(name, e);
                    }
                    if (t != null) bytes = t.transformClassBytes(name, name, bytes);
                }
                c = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) resolveClass(c);
            return c;
        }
    }

    private static boolean parentFirst(String name) {
        for (String p : PARENT_FIRST) if (name.startsWith(p)) return true;
        return false;
    }

    /** Starts Mixin on the first class defined: side, phase, MixinSquared's cancellers, then each mod's mixins config. */
    private synchronized IMixinTransformer transformer() {
        if (transformer != null || started) return transformer;
        started = true;
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        KnotMixinService.phaseConsumer.accept(MixinEnvironment.Phase.DEFAULT);
        JsonObject mod = ModMetadata.read(getParent());
        KnotMixinService.canceller = cancellers(mod);
        for (JsonElement config : mod.getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
        return transformer = ((KnotMixinService) MixinService.getService()).createTransformer();
    }

    /** Every `mixinsquared` entrypoint, created here (untransformed) and asked shouldCancel(targets, mixin). */
    private BiPredicate<List<String>, String> cancellers(JsonObject mod) {
        List<BiPredicate<List<String>, String>> cancellers = new ArrayList<>();
        for (String name : ModMetadata.entrypoints(mod, "mixinsquared")) {
            try {
                Object canceller = loadClass(name).getConstructor().newInstance();
                Method shouldCancel = canceller.getClass().getMethod("shouldCancel", List.class, String.class);
                cancellers.add((targets, mixin) -> {
                    try {
                        return (Boolean) shouldCancel.invoke(canceller, targets, mixin);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                });
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Couldn't create mixin canceller " + name, e);
            }
        }
        return (targets, mixin) -> cancellers.stream().anyMatch(c -> c.test(targets, mixin));
    }
}
