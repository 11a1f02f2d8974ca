// Stand-in for DataFixerUpper's RecordCodecBuilder (com.mojang.serialization.codecs), not the real library: only what this mod calls.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * One part F of a record O: the map codec for it and the getter that takes it out of an O.
 * Applying a group of parts to a constructor gives a builder for the whole O, which create turns
 * into a codec for a map (a JSON object).
 */
public final class RecordCodecBuilder<O, F> {
    private final Function<O, F> getter;
    private final MapCodec<F> codec;

    private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) {
        this.getter = getter;
        this.codec = codec;
    }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>(getter, codec);
    }

    public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        MapCodec<O> fields = builder.apply(new Instance<>()).codec;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, O input) {
                return fields.encode(ops, input).map(ops::createMap);
            }

            @Override
            public <T> DataResult<O> parse(DynamicOps<T> ops, T input) {
                return ops.getMap(input).flatMap(map -> fields.decode(ops, map));
            }
        };
    }

    private <T> DataResult<Map<String, T>> encodePart(DynamicOps<T> ops, O input) {
        return codec.encode(ops, getter.apply(input));
    }

    private <T> DataResult<F> decodePart(DynamicOps<T> ops, Map<String, T> input) {
        return codec.decode(ops, input);
    }

    public static final class Instance<O> {
        private Instance() {
        }

        /**
         * Only a four-part group exists in this stub, unlike DataFixerUpper, whose Instance.group
         * takes from one to sixteen parts.
         */
        public <F1, F2, F3, F4> Group4<O, F1, F2, F3, F4> group(
                RecordCodecBuilder<O, F1> f1,
                RecordCodecBuilder<O, F2> f2,
                RecordCodecBuilder<O, F3> f3,
                RecordCodecBuilder<O, F4> f4) {
            return new Group4<>(f1, f2, f3, f4);
        }
    }

    /**
     * Function4 is nested here, unlike DataFixerUpper, where it is
     * com.mojang.datafixers.util.Function4.
     */
    @FunctionalInterface
    public interface Function4<T1, T2, T3, T4, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4);
    }

    public static final class Group4<O, F1, F2, F3, F4> {
        private final RecordCodecBuilder<O, F1> f1;
        private final RecordCodecBuilder<O, F2> f2;
        private final RecordCodecBuilder<O, F3> f3;
        private final RecordCodecBuilder<O, F4> f4;

        private Group4(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
                RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4) {
            this.f1 = f1;
            this.f2 = f2;
            this.f3 = f3;
            this.f4 = f4;
        }

        /**
         * Decoding reads the four parts in order and stops at the first error; encoding merges
         * the four parts' entries in the same order.
         */
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function4<F1, F2, F3, F4, O> constructor) {
            MapCodec<O> whole = new MapCodec<>() {
                @Override
                public <T> DataResult<O> decode(DynamicOps<T> ops, Map<String, T> input) {
                    // Unlike DataFixerUpper, this stub does not go on past a failing field to join
                    // the error messages of all failing fields.
                    return f1.decodePart(ops, input).flatMap(v1 ->
                            f2.decodePart(ops, input).flatMap(v2 ->
                                    f3.decodePart(ops, input).flatMap(v3 ->
                                            f4.decodePart(ops, input).map(v4 ->
                                                    constructor.apply(v1, v2, v3, v4)))));
                }

                @Override
                public <T> DataResult<Map<String, T>> encode(DynamicOps<T> ops, O input) {
                    return f1.encodePart(ops, input).flatMap(m1 ->
                            f2.encodePart(ops, input).flatMap(m2 ->
                                    f3.encodePart(ops, input).flatMap(m3 ->
                                            f4.encodePart(ops, input).map(m4 -> {
                                                Map<String, T> entries = new LinkedHashMap<>(m1);
                                                entries.putAll(m2);
                                                entries.putAll(m3);
                                                entries.putAll(m4);
                                                return entries;
                                            }))));
                }
            };
            return new RecordCodecBuilder<>(Function.identity(), whole);
        }
    }
}
