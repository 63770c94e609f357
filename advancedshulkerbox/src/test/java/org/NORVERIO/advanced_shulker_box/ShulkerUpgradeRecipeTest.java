/*
 * Tests the crafting recipe that turns a vanilla shulker box and a netherite ingot into the
 * advanced box of the same colour. recipe() builds the recipe as a data load would, from the
 * shipped JSON's type. Each test then feeds CraftingInput grids to matches and assemble. The
 * checks cover which grids match and that contents carry over, both from the CONTAINER component
 * and from saved block entity data.
 */
package org.NORVERIO.advanced_shulker_box;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;

import com.google.gson.JsonParser;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.component.TypedEntityData;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.block.entity.BlockEntityType;
import org.junit.jupiter.api.Test;
import standin.StandInHost;

class ShulkerUpgradeRecipeTest {
    /** The recipe as the game reads it: the JSON's type names the registered serializer, whose codec decodes it. */
    private static ShulkerUpgradeRecipe recipe() throws Exception {
        // Registration must run first so the serializer lookup below finds the entry.
        TestHost.load();
        String type;
        try (var reader = new InputStreamReader(ShulkerUpgradeRecipeTest.class.getResourceAsStream(
                "/data/advanced_shulker_box/recipe/shulker_upgrade.json"), StandardCharsets.UTF_8)) {
            type = JsonParser.parseReader(reader).getAsJsonObject().get("type").getAsString();
        }
        // Picks the registered serializer whose full id string equals the JSON's type; orElseThrow
        // fails the test when none does.
        RecipeSerializer<?> serializer = (RecipeSerializer<?>) StandInHost.REGISTERED.get(Registries.RECIPE_SERIALIZER)
                .entrySet().stream().filter(entry -> entry.getKey().toString().equals(type)).findFirst().orElseThrow().getValue();
        // Decoding an empty compound succeeds, so the recipe takes no settings of its own.
        return (ShulkerUpgradeRecipe) serializer.codec().codec().parse(NbtOps.INSTANCE, new CompoundTag()).getOrThrow();
    }

    private static CraftingInput grid(ItemStack... stacks) {
        return new CraftingInput(List.of(stacks));
    }

    @Test
    void aDyedBoxAndAnIngotGiveTheAdvancedBoxOfThatColourWithTheContentsCarriedOver() throws Exception {
        ShulkerUpgradeRecipe recipe = recipe();
        ServerPlayer player = TestHost.player();
        ItemStack redBox = new ItemStack(Items.RED_SHULKER_BOX);
        redBox.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(List.of(new ItemStack(Items.STONE, 3))));
        // Empty cells are skipped: one dyed box and one ingot among them still match.
        CraftingInput input = grid(ItemStack.EMPTY, redBox, new ItemStack(Items.NETHERITE_INGOT));

        assertTrue(recipe.matches(input, player.level()));
        ItemStack result = recipe.assemble(input);
        assertSame(AdvancedShulkerBoxMod.COLORED_ITEMS.get(DyeColor.RED).get(), result.getItem());
        // The same CONTAINER component instance is carried over, and the item code can read the
        // stone from it.
        assertSame(redBox.get(DataComponents.CONTAINER), result.get(DataComponents.CONTAINER));
        assertTrue(AdvancedShulkerBoxItem.loadContainerFromStack(result, player).getItem(0).is(Items.STONE));

        ItemStack plainBox = new ItemStack(Items.SHULKER_BOX);
        ItemStack saved = TestHost.box(player, new ItemStack(Items.DIRT, 7));
        // A plain vanilla box whose block entity data holds an advanced box's saved contents,
        // tagged with an unrelated block entity type.
        plainBox.set(DataComponents.BLOCK_ENTITY_DATA, TypedEntityData.of(
                new BlockEntityType<>((pos, state) -> null, Set.of()), saved.get(DataComponents.BLOCK_ENTITY_DATA).getUnsafe()));
        // The ingot comes before the box here, and assemble still finds both.
        result = recipe.assemble(grid(new ItemStack(Items.NETHERITE_INGOT), plainBox));
        assertSame(AdvancedShulkerBoxMod.ADVANCED_SHULKER_BOX_ITEM.get(), result.getItem());
        TypedEntityData<BlockEntityType<?>> data = result.get(DataComponents.BLOCK_ENTITY_DATA);
        // Assemble retargets the data to the advanced block entity type and gives it a tag of its
        // own instead of sharing the input's, and the 7 dirt still load.
        assertSame(AdvancedShulkerBoxMod.ADVANCED_SHULKER_BOX_BE.get(), data.type());
        assertNotSame(plainBox.get(DataComponents.BLOCK_ENTITY_DATA).getUnsafe(), data.getUnsafe());
        SimpleContainer contents = AdvancedShulkerBoxItem.loadContainerFromStack(result, player);
        assertTrue(contents.getItem(0).is(Items.DIRT));
        assertEquals(7, contents.getItem(0).getCount());
    }

    @Test
    void anyOtherGridIsRejected() throws Exception {
        ShulkerUpgradeRecipe recipe = recipe();
        ItemStack box = new ItemStack(Items.SHULKER_BOX);
        ItemStack ingot = new ItemStack(Items.NETHERITE_INGOT);
        ItemStack stone = new ItemStack(Items.STONE);
        // Two of a kind, a foreign item in either role, a lone box or ingot, and a third item
        // beside a valid pair all fail. matches is called with a null level.
        for (CraftingInput input : List.of(grid(box, box), grid(ingot, ingot), grid(box, stone), grid(stone, ingot),
                grid(box), grid(ingot), grid(box, ingot, stone))) {
            assertFalse(recipe.matches(input, null));
        }
        // Assemble on a grid that does not match returns an empty stack.
        assertTrue(recipe.assemble(grid(stone, ingot)).isEmpty());
    }
}
