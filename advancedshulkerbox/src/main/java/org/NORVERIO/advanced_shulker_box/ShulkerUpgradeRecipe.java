/*
 * Crafting recipe that upgrades any shulker box with one netherite ingot into an advanced shulker
 * box, keeping the dye color where a matching advanced item exists. matches accepts exactly one
 * box and one ingot in any grid positions; assemble then picks the box, chooses the output item by
 * its color, and carries its stored contents and block entity data over.
 */
package org.NORVERIO.advanced_shulker_box;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.component.TypedEntityData;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.ShulkerBoxBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class ShulkerUpgradeRecipe extends CustomRecipe {
    /**
     * A single shared instance: the recipe holds no settings, so the unit codecs decode every
     * stored or synced copy of it to this same object.
     */
    public static final ShulkerUpgradeRecipe INSTANCE = new ShulkerUpgradeRecipe();

    public static final MapCodec<ShulkerUpgradeRecipe> MAP_CODEC = MapCodec.unit(INSTANCE);
    public static final StreamCodec<RegistryFriendlyByteBuf, ShulkerUpgradeRecipe> STREAM_CODEC = StreamCodec.unit(INSTANCE);
    public static final RecipeSerializer<ShulkerUpgradeRecipe> SERIALIZER = new RecipeSerializer<>(MAP_CODEC, STREAM_CODEC);

    @Override
    public boolean matches(CraftingInput input, Level level) {
        // Rejecting any count other than two up front leaves the loop only duplicates and other
        // items to rule out.
        if (input.ingredientCount() != 2) return false;
        boolean hasShulker = false;
        boolean hasNetherite = false;

        for (int i = 0; i < input.size(); i++) {
            ItemStack stack = input.getItem(i);
            if (stack.isEmpty()) continue;

            if (stack.getItem() instanceof BlockItem bi && bi.getBlock() instanceof ShulkerBoxBlock) {
                // A second box fails at once; for example box plus box returns false even though
                // the count check passed.
                if (hasShulker) return false;
                hasShulker = true;
            } else if (stack.is(Items.NETHERITE_INGOT)) {
                if (hasNetherite) return false;
                hasNetherite = true;
            } else {
                return false;
            }
        }
        return hasShulker && hasNetherite;
    }

    @Override
    public ItemStack assemble(CraftingInput input) {
        ItemStack shulkerStack = ItemStack.EMPTY;

        for (int i = 0; i < input.size(); i++) {
            ItemStack stack = input.getItem(i);
            if (!stack.isEmpty() && stack.getItem() instanceof BlockItem bi && bi.getBlock() instanceof ShulkerBoxBlock) {
                shulkerStack = stack;
                break;
            }
        }

        // Guards against a grid without a box, which yields no output.
        if (shulkerStack.isEmpty()) return ItemStack.EMPTY;

        ItemStack result = getOutputForColor(shulkerStack);

        ItemContainerContents containerContents = shulkerStack.get(DataComponents.CONTAINER);
        if (containerContents != null) {
            result.set(DataComponents.CONTAINER, containerContents);
        }

        TypedEntityData<BlockEntityType<?>> blockEntityData = shulkerStack.get(DataComponents.BLOCK_ENTITY_DATA);
        if (blockEntityData != null) {
            // The raw tag is copied and rewrapped with the advanced box's block entity type, so
            // the saved data targets the new block entity and the result never shares the input's
            // tag object.
            CompoundTag tag = blockEntityData.getUnsafe().copy();
            result.set(DataComponents.BLOCK_ENTITY_DATA, TypedEntityData.of(AdvancedShulkerBoxMod.ADVANCED_SHULKER_BOX_BE.get(), tag));
        }

        return result;
    }

    private ItemStack getOutputForColor(ItemStack shulkerStack) {
        if (shulkerStack.getItem() instanceof BlockItem bi && bi.getBlock() instanceof ShulkerBoxBlock shulkerBlock) {
            DyeColor color = shulkerBlock.getColor();
            // An undyed box has a null color and falls through to the plain advanced box, as does
            // any color missing from the map.
            if (color != null && AdvancedShulkerBoxMod.COLORED_ITEMS.containsKey(color)) {
                return new ItemStack(AdvancedShulkerBoxMod.COLORED_ITEMS.get(color).get());
            }
        }
        return new ItemStack(AdvancedShulkerBoxMod.ADVANCED_SHULKER_BOX_ITEM.get());
    }

    @Override
    public RecipeSerializer<ShulkerUpgradeRecipe> getSerializer() {
        return SERIALIZER;
    }
}
