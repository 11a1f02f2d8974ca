// Stand-in for Minecraft's EntityType (intermediary class_1299): the player type, used to filter entities.
package net.minecraft;

public final class class_1299<T extends class_1297> {
    public static final class_1299<class_1657> field_6097 = new class_1299<>(class_1657.class);
    private final Class<T> type;

    private class_1299(Class<T> type) {
        this.type = type;
    }

    public T method_31488(class_1297 entity) {
        return type.isInstance(entity) ? type.cast(entity) : null;
    }
}
