// Stand-in for Minecraft's client (MinecraftClient, intermediary class_310): the running client with its texture
// manager, text renderer, camera, world, local player, network handler and screen, ticked by the host's loop.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import org.jetbrains.annotations.Nullable;

public class class_310 {
    private static class_310 instance;

    private final class_1060 field_1764;
    public final class_327 field_1772 = new class_327();
    public final class_757 field_1773 = new class_757();
    private final class_898 field_1731;
    @Nullable
    public class_638 field_1687;
    @Nullable
    public class_746 field_1724;
    @Nullable
    public class_437 field_1755;
    @Nullable
    private class_634 networkHandler;
    private int windowWidth;
    private int windowHeight;

    public class_310(class_542 args) {
        instance = this;
        this.windowWidth = args.width;
        this.windowHeight = args.height;
        this.field_1764 = new class_1060();
        class_2960 defaultSkin = class_8685.method_52854(null).comp_1626();
        field_1764.method_4616(defaultSkin, new class_1049(defaultSkin, 64, 64));
        this.field_1731 = new class_898();
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1060 method_1531() {
        return field_1764;
    }

    public class_898 method_1561() {
        return field_1731;
    }

    @Nullable
    public class_634 method_1562() {
        return networkHandler;
    }

    /** Joins a world: the network handler, the world and the local player in it. Null for all three leaves it. */
    public void joinWorld(@Nullable class_634 networkHandler, @Nullable class_638 world, @Nullable class_746 player) {
        this.networkHandler = networkHandler;
        this.field_1687 = world;
        this.field_1724 = player;
    }

    /** Sets the screen: the old one is removed, the new one initialised with the window's size. */
    public void method_1507(@Nullable class_437 screen) {
        if (field_1755 != null) field_1755.method_25432();
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, windowWidth, windowHeight);
    }

    /** Resizes the window: the screen is initialised again with the new size. */
    public void resize(int width, int height) {
        this.windowWidth = width;
        this.windowHeight = height;
        if (field_1755 != null) field_1755.method_25423(this, width, height);
    }

    /** One client tick: the screen, the world, then Fabric's END_CLIENT_TICK callbacks. */
    public void method_1574() {
        if (field_1755 != null) field_1755.method_25393();
        if (field_1687 != null) field_1687.method_18116();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }
}
