// Stand-in for Mojang's serialization library: the data format a codec reads and writes.
package com.mojang.serialization;

public interface DynamicOps<T> {
    T empty();
}
