// Stand-in for Fabric Loader's client launcher (KnotClient) and the game's start: calls the mod's entrypoints as
// Fabric Loader does, hands the `voicechat` entrypoints to the stand-in voice chat, constructs the client and runs
// its tick loop for the number of ticks given on the command line.
package net.fabricmc.loader.impl.launch;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonObject;
import de.maxhenkel.voicechat.api.VoicechatPlugin;
import de.maxhenkel.voicechat.plugins.PluginManager;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.impl.launch.knot.KnotSystemClassLoader;
import net.fabricmc.loader.impl.launch.knot.ModMetadata;
import net.minecraft.class_310;
import net.minecraft.class_542;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class KnotClient {
    private static final Logger LOGGER = LoggerFactory.getLogger("Knot");
    private static class_310 client;

    private KnotClient() {
    }

    public static void main(String[] args) {
        int ticks = args.length > 0 ? Integer.parseInt(args[0]) : 20;
        class_310 client = boot();
        for (int tick = 0; tick < ticks; tick++) client.method_1574();
        LOGGER.info("Ran {} client ticks", ticks);
    }

    /** Loads the mod once: entrypoints main, client and voicechat, then the client. */
    public static synchronized class_310 boot() {
        if (client != null) return client;
        if (!(ClassLoader.getSystemClassLoader() instanceof KnotSystemClassLoader)) {
            throw new IllegalStateException("Start with -Djava.system.class.loader=" + KnotSystemClassLoader.class.getName());
        }
        JsonObject mod = ModMetadata.read(ClassLoader.getSystemClassLoader());
        for (Object entrypoint : create(mod, "main")) ((ModInitializer) entrypoint).onInitialize();
        for (Object entrypoint : create(mod, "client")) ((ClientModInitializer) entrypoint).onInitializeClient();
        for (Object entrypoint : create(mod, "voicechat")) PluginManager.instance().registerPlugin((VoicechatPlugin) entrypoint);
        LOGGER.info("Starting the client");
        client = new class_310(new class_542(854, 480));
        return client;
    }

    private static List<Object> create(JsonObject mod, String kind) {
        List<Object> entrypoints = new ArrayList<>();
        for (String name : ModMetadata.entrypoints(mod, kind)) {
            LOGGER.info("Calling the {} entrypoint {}", kind, name);
            try {
                entrypoints.add(Class.forName(name, true, ClassLoader.getSystemClassLoader()).getConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Couldn't create entrypoint " + name, e);
            }
        }
        return entrypoints;
    }
}
