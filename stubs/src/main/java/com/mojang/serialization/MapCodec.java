// Stand-in for Mojang's serialization library: the codec of an object's fields.
package com.mojang.serialization;

public record MapCodec<A>(Codec<A> codec) {
    public static <A> MapCodec<A> unit(A value) {
        return new MapCodec<>(Codec.unit(value));
    }
}
