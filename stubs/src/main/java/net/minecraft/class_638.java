// Stand-in for Minecraft's ClientWorld (intermediary class_638): the entities and players this client knows, their
// ticks, world events (through the world event handler) and sounds played at a position.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientEntityEvents;
import org.jetbrains.annotations.Nullable;

public class class_638 extends class_1937 {
    private final Map<Integer, class_1297> entities = new LinkedHashMap<>();
    private final class_9959 worldEventHandler = new class_9959(this);

    public void method_53875(class_1297 entity) {
        entities.put(entity.method_5628(), entity);
    }

    /** Removes an entity; Fabric's ENTITY_UNLOAD callbacks run for it. */
    public void method_2945(int entityId) {
        class_1297 entity = entities.remove(entityId);
        if (entity != null) ClientEntityEvents.ENTITY_UNLOAD.invoker().onUnload(entity, this);
    }

    public List<class_742> method_18456() {
        List<class_742> players = new ArrayList<>();
        for (class_1297 entity : entities.values()) if (entity instanceof class_742 player) players.add(player);
        return players;
    }

    @Nullable
    public class_1657 method_18470(UUID uuid) {
        for (class_742 player : method_18456()) if (player.method_5667().equals(uuid)) return player;
        return null;
    }

    public <T extends class_1297> List<T> method_18023(class_1299<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities.values()) {
            T cast = type.method_31488(entity);
            if (cast != null && box.method_1006(entity.method_19538()) && predicate.test(cast)) found.add(cast);
        }
        return found;
    }

    /** One world tick: the time advances and every entity ticks. */
    public void method_18116() {
        time++;
        for (class_1297 entity : List.copyOf(entities.values())) entity.method_5773();
    }

    /** A world event (sound and particles of a block event) at a position, handled by the world event handler. */
    public void method_8444(@Nullable class_1657 source, int eventId, class_2338 pos, int data) {
        worldEventHandler.method_62322(eventId, pos, data);
    }

    /** Plays a sound at a position on this client (there is no sound system here, so nothing is heard). */
    public void method_8486(double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch, boolean useDistance) {
    }
}
