// Stand-in for Fabric Loader's Mixin service (MixinServiceKnot): serves classes and bytecode from the class path and
// hands Mixin each mixins config minus the mixins that MixinSquared's cancellers cancel. Found through META-INF/services.
package net.fabricmc.loader.impl.launch.knot;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.BiPredicate;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.LoggerAdapterConsole;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinServiceAbstract;
import org.spongepowered.asm.util.IConsumer;

public class KnotMixinService extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider {
    static IConsumer<Phase> phaseConsumer;
    /** MixinSquared's part: (target class names, mixin class name) → cancel. */
    public static BiPredicate<List<String>, String> canceller = (targets, mixin) -> false;
    private final ClassLoader parent = KnotMixinService.class.getClassLoader();

    @Override public String getName() { return "Knot"; }
    @Override public boolean isValid() { return true; }
    @Override public IClassProvider getClassProvider() { return this; }
    @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
    @Override public ITransformerProvider getTransformerProvider() { return null; }
    @Override public IClassTracker getClassTracker() { return null; }
    @Override public IMixinAuditTrail getAuditTrail() { return null; }
    /**
     * Fabric Loader's Mixin service names Mixin's default platform agent here, but this stub
     * returns no agents.
     */
    @Override public Collection<String> getPlatformAgents() { return List.of(); }
    @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    @Override protected ILogger createLogger(String name) { return new LoggerAdapterConsole(name); }

    @SuppressWarnings("deprecation")
    @Override
    public void wire(Phase phase, IConsumer<Phase> consumer) {
        super.wire(phase, consumer);
        phaseConsumer = consumer;
    }

    IMixinTransformer createTransformer() {
        return getInternal(IMixinTransformerFactory.class).createTransformer();
    }

    @Override
    public InputStream getResourceAsStream(String name) {
        InputStream in = parent.getResourceAsStream(name);
        if (in == null || !name.endsWith(".mixins.json")) return in;
        JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        return new ByteArrayInputStream(filterConfig(json).toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Leaves out of a mixins config every mixin that the canceller cancels, asked with the mixin's @Mixin targets. */
    public JsonObject filterConfig(JsonObject json) {
        String pkg = json.get("package").getAsString();
        for (String key : new String[] {"mixins", "client", "server"}) {
            if (!json.has(key)) continue;
            JsonArray kept = new JsonArray();
            for (JsonElement e : json.getAsJsonArray(key)) {
                String mixin = pkg + "." + e.getAsString();
                if (!canceller.test(targets(mixin), mixin)) kept.add(e);
            }
            json.add(key, kept);
        }
        return json;
    }

    /** The target class names from the mixin's @Mixin annotation; none for a mixin class that isn't there. */
    private List<String> targets(String mixin) {
        List<String> targets = new ArrayList<>();
        ClassNode node;
        try {
            node = getClassNode(mixin, false, ClassReader.SKIP_CODE);
        } catch (ClassNotFoundException e) {
            return targets;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (node.invisibleAnnotations == null) return targets;
        for (AnnotationNode annotation : node.invisibleAnnotations) {
            if (!annotation.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;") || annotation.values == null) continue;
            for (int i = 0; i < annotation.values.size(); i += 2) {
                Object value = annotation.values.get(i + 1);
                if (annotation.values.get(i).equals("value")) for (Object type : (List<?>) value) targets.add(((Type) type).getClassName());
                if (annotation.values.get(i).equals("targets")) for (Object target : (List<?>) value) targets.add(((String) target).replace('/', '.'));
            }
        }
        return targets;
    }

    @Override public URL[] getClassPath() { return new URL[0]; }
    @Override public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }
    @Override public Class<?> findClass(String name, boolean init) throws ClassNotFoundException {
        return Class.forName(name, init, ClassLoader.getSystemClassLoader());
    }
    @Override public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException { return Class.forName(name, init, parent); }

    @Override public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException { return getClassNode(name, true, 0); }
    @Override public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException {
        return getClassNode(name, runTransformers, 0);
    }
    /**
     * runTransformers is ignored here, so the bytes are always read untransformed from the parent
     * loader's class path. Fabric Loader's service instead passes the flag on and can return
     * transformed bytes when it is true.
     */
    @Override
    public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException, IOException {
        try (InputStream in = parent.getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) throw new ClassNotFoundException(name);
            ClassNode node = new ClassNode();
            new ClassReader(in).accept(node, readerFlags);
            return node;
        }
    }
}
