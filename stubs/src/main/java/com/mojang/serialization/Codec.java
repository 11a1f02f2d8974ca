// Stand-in for DataFixerUpper's Codec (com.mojang.serialization), not the real library: only what this mod calls.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Turns an A into some serialized form T and back, through a DynamicOps for T.
 */
public interface Codec<A> {
    Codec<Long> LONG = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Long input) {
            return DataResult.success(ops.createLong(input));
        }

        @Override
        public <T> DataResult<Long> parse(DynamicOps<T> ops, T input) {
            return ops.getLong(input);
        }
    };

    Codec<Integer> INT = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Integer input) {
            // Ints go out through createLong, as this DynamicOps has no createInt; DataFixerUpper
            // writes them with createInt.
            return DataResult.success(ops.createLong(input));
        }

        @Override
        public <T> DataResult<Integer> parse(DynamicOps<T> ops, T input) {
            // A value outside int range fails here; DataFixerUpper's INT takes the number's
            // intValue without a range check.
            return ops.getLong(input).flatMap(value -> value < Integer.MIN_VALUE || value > Integer.MAX_VALUE
                    ? DataResult.error("Not an int: " + value)
                    : DataResult.success(value.intValue()));
        }
    };

    Codec<Boolean> BOOL = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Boolean input) {
            return DataResult.success(ops.createBoolean(input));
        }

        @Override
        public <T> DataResult<Boolean> parse(DynamicOps<T> ops, T input) {
            return ops.getBoolean(input);
        }
    };

    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input);

    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    /**
     * Same serialized form, other Java type: decoding applies to, encoding applies from first.
     */
    default <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        Codec<A> self = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, B input) {
                return self.encodeStart(ops, from.apply(input));
            }

            @Override
            public <T> DataResult<B> parse(DynamicOps<T> ops, T input) {
                return self.parse(ops, input).map(to);
            }
        };
    }

    /**
     * A list of A whose size must lie in [minSize, maxSize] both ways.
     */
    default Codec<List<A>> listOf(int minSize, int maxSize) {
        Codec<A> element = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, List<A> input) {
                if (input.size() < minSize || input.size() > maxSize) {
                    return DataResult.error(sizeError(input.size()) + input);
                }
                DataResult<List<T>> result = DataResult.success(new ArrayList<>());
                for (A value : input) {
                    // After one element fails, flatMap hands the error on and later elements are
                    // skipped, so only the first error is kept; DataFixerUpper's list codec
                    // combines every element's error and keeps a partial result.
                    result = result.flatMap(list -> element.encodeStart(ops, value).map(encoded -> {
                        list.add(encoded);
                        return list;
                    }));
                }
                return result.map(ops::createList);
            }

            @Override
            public <T> DataResult<List<A>> parse(DynamicOps<T> ops, T input) {
                return ops.getList(input).flatMap(elements -> {
                    if (elements.size() < minSize || elements.size() > maxSize) {
                        return DataResult.error(sizeError(elements.size()) + input);
                    }
                    DataResult<List<A>> result = DataResult.success(new ArrayList<>());
                    for (T encoded : elements) {
                        result = result.flatMap(list -> element.parse(ops, encoded).map(value -> {
                            list.add(value);
                            return list;
                        }));
                    }
                    return result;
                });
            }

            private String sizeError(int size) {
                return "Expected a list of " + minSize + " to " + maxSize + " elements, got " + size + ": ";
            }
        };
    }

    /**
     * This codec as the value under one key of a map.
     */
    default MapCodec<A> fieldOf(String name) {
        return MapCodec.field(name, this);
    }
}
