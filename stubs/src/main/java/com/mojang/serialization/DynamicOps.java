// Stand-in for DataFixerUpper's DynamicOps (com.mojang.serialization), not the real library: only what this mod calls.
package com.mojang.serialization;

import java.util.List;
import java.util.Map;

/**
 * Reads and writes the few shapes the codecs need in some serialized form T. Numbers are whole
 * numbers read and written as long.
 */
public interface DynamicOps<T> {
    T createLong(long value);

    T createBoolean(boolean value);

    T createList(List<T> elements);

    T createMap(Map<String, T> entries);

    DataResult<Long> getLong(T input);

    DataResult<Boolean> getBoolean(T input);

    DataResult<List<T>> getList(T input);

    DataResult<Map<String, T>> getMap(T input);
}
