// Stand-in for DataFixerUpper's MapCodec (com.mojang.serialization), not the real library: only what this mod calls.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Map;
import java.util.function.Function;

/**
 * Reads an A from some keys of a map and writes it back as those keys.
 */
public abstract class MapCodec<A> {
    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input);

    /**
     * The entries that hold the value; the caller puts them into the map it builds.
     */
    public abstract <T> DataResult<Map<String, T>> encode(DynamicOps<T> ops, A input);

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }

    static <A> MapCodec<A> field(String name, Codec<A> codec) {
        return new MapCodec<>() {
            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) {
                T value = input.get(name);
                if (value == null) {
                    return DataResult.error("No key " + name + " in " + input);
                }
                return codec.parse(ops, value);
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(DynamicOps<T> ops, A input) {
                if (input == null) {
                    return DataResult.error("No value for key " + name);
                }
                return codec.encodeStart(ops, input).map(value -> Map.of(name, value));
            }
        };
    }
}
