// Stand-in for DataFixerUpper's DataResult (com.mojang.serialization), not the real library: only what this mod calls.
package com.mojang.serialization;

import java.util.function.Function;

/**
 * Either a value or an error message. The first error in a chain of map/flatMap calls is kept.
 */
public final class DataResult<R> {
    private final R value;
    private final String error;

    private DataResult(R value, String error) {
        this.value = value;
        this.error = error;
    }

    public static <R> DataResult<R> success(R value) {
        return new DataResult<>(value, null);
    }

    public static <R> DataResult<R> error(String message) {
        return new DataResult<>(null, message);
    }

    public <U> DataResult<U> map(Function<? super R, ? extends U> function) {
        if (error != null) {
            return error(error);
        }
        return success(function.apply(value));
    }

    public <U> DataResult<U> flatMap(Function<? super R, DataResult<U>> function) {
        if (error != null) {
            return error(error);
        }
        return function.apply(value);
    }

    public <E extends Throwable> R getOrThrow(Function<String, E> exceptionSupplier) throws E {
        if (error != null) {
            throw exceptionSupplier.apply(error);
        }
        return value;
    }

    @Override
    public String toString() {
        return error != null ? "DataResult.error[" + error + "]" : "DataResult.success[" + value + "]";
    }
}
