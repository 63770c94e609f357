// Stand-in for Minecraft's RegistryAccess: a level's registries, as a serialization context.
package net.minecraft.core;

import com.mojang.serialization.DynamicOps;
import net.minecraft.resources.RegistryOps;

public class RegistryAccess {
    public <V> RegistryOps<V> createSerializationContext(DynamicOps<V> ops) {
        return new RegistryOps<>(ops);
    }
}
