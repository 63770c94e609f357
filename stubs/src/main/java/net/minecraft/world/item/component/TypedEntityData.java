// Stand-in for Minecraft's TypedEntityData: a block entity's saved tag and its type, kept on an item.
package net.minecraft.world.item.component;

import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.storage.ValueInput;

public record TypedEntityData<IdType>(IdType type, CompoundTag tag) {
    public static <IdType> TypedEntityData<IdType> of(IdType type, CompoundTag tag) {
        return new TypedEntityData<>(type, tag);
    }

    public CompoundTag getUnsafe() {
        return tag;
    }

    public void loadInto(BlockEntity blockEntity, RegistryAccess registries) {
        blockEntity.loadWithComponents(new ValueInput(tag));
    }
}
