// Stand-in for Minecraft's ValueInput: the tag a block entity loads from.
package net.minecraft.world.level.storage;

import net.minecraft.nbt.CompoundTag;

public record ValueInput(CompoundTag tag) {
}
