// Stand-in for Fabric Loader's Mixin global property service: Mixin's blackboard as a plain map.
package net.fabricmc.loader.impl.launch.knot;

import java.util.HashMap;
import java.util.Map;

import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IPropertyKey;

@SuppressWarnings("unchecked")
public class KnotGlobalPropertyService implements IGlobalPropertyService {
    record Key(String name) implements IPropertyKey {
    }

    private static final Map<IPropertyKey, Object> MAP = new HashMap<>();

    @Override public IPropertyKey resolveKey(String name) { return new Key(name); }
    @Override public <T> T getProperty(IPropertyKey key) { return (T) MAP.get(key); }
    @Override public void setProperty(IPropertyKey key, Object value) { MAP.put(key, value); }
    @Override public <T> T getProperty(IPropertyKey key, T def) { return (T) MAP.getOrDefault(key, def); }
    @Override public String getPropertyString(IPropertyKey key, String def) { return String.valueOf(MAP.getOrDefault(key, def)); }
}
