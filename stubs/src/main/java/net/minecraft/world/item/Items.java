// Stand-in for Minecraft's Items: the vanilla items the mod and its tests use.
package net.minecraft.world.item;

import java.util.function.Function;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.ShulkerBoxBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class Items {
    public static final Item DIRT = register("dirt", Item::new);
    public static final Item NETHERITE_INGOT = register("netherite_ingot", Item::new);
    public static final Item STONE = register("stone", Item::new);
    public static final Item SHULKER_BOX = shulkerBox("shulker_box", null);
    public static final Item RED_SHULKER_BOX = shulkerBox("red_shulker_box", DyeColor.RED);

    private static Item shulkerBox(String name, DyeColor color) {
        // Each item builds its own block here; Minecraft's block items point at blocks from the
        // block registry.
        return register(name, properties -> new BlockItem(new ShulkerBoxBlock(color, BlockBehaviour.Properties.of()),
                properties.stacksTo(1)));
    }

    private static Item register(String name, Function<Item.Properties, Item> factory) {
        return factory.apply(new Item.Properties().setId(
                ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name))));
    }
}
