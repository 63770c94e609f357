// Stand-in for Minecraft's DataComponents: the vanilla components the mod reads and writes.
package net.minecraft.core.component;

import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.component.TypedEntityData;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class DataComponents {
    /**
     * Built with no codecs, unlike Minecraft's saved and synced components.
     */
    public static final DataComponentType<TypedEntityData<BlockEntityType<?>>> BLOCK_ENTITY_DATA =
            DataComponentType.<TypedEntityData<BlockEntityType<?>>>builder().build();
    public static final DataComponentType<ItemContainerContents> CONTAINER =
            DataComponentType.<ItemContainerContents>builder().build();
}
