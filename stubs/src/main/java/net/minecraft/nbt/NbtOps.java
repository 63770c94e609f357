// Stand-in for Minecraft's NbtOps: NBT as the data format of a codec.
package net.minecraft.nbt;

import com.mojang.serialization.DynamicOps;

public final class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    public Tag empty() {
        return new CompoundTag();
    }
}
