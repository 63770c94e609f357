// Stand-in for Minecraft's RegistryOps: a data format with access to the registries.
package net.minecraft.resources;

import com.mojang.serialization.DynamicOps;

public record RegistryOps<T>(DynamicOps<T> delegate) implements DynamicOps<T> {
    public T empty() {
        return delegate.empty();
    }
}
