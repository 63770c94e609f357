// Stand-in for Mojang's serialization library: reads and writes values of one type.
package com.mojang.serialization;

public interface Codec<A> {
    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value);

    static <A> Codec<A> unit(A value) {
        return new Codec<>() {
            public <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
                return DataResult.success(value);
            }

            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A ignored) {
                return DataResult.success(ops.empty());
            }
        };
    }
}
