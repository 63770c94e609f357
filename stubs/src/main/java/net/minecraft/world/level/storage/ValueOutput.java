// Stand-in for Minecraft's ValueOutput: the tag a block entity saves into.
package net.minecraft.world.level.storage;

import net.minecraft.nbt.CompoundTag;

public record ValueOutput(CompoundTag tag) {
}
