/*
 * Loads the mod through TestHost and checks what it registered. There are seventeen boxes, the
 * plain one first and then one per dye colour in DyeColor order, each block paired with its item
 * and colour. One block entity type is valid for all of them. The test also checks the upgrade
 * recipe serializer, the open marker component, the two server payloads, the renderer, the tooltip
 * factory and the creative tab's order.
 */
package org.NORVERIO.advanced_shulker_box;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.junit.jupiter.api.Test;
import standin.StandInHost;

class LoadTest {
    @Test
    void loadingRegistersTheSeventeenBoxesTheirBlockEntityTypeRecipeMarkerPayloadsAndClientParts() {
        TestHost.load();
        // Expected paths and colours are built in step: index 0 is the plain box with a null
        // colour, then each DyeColor follows.
        List<String> ids = new ArrayList<>(List.of("advanced_shulker_box"));
        List<DyeColor> colors = new ArrayList<>();
        colors.add(null);
        for (DyeColor color : DyeColor.values()) {
            ids.add(color.getName() + "_advanced_shulker_box");
            colors.add(color);
        }
        Map<Identifier, Object> blocks = StandInHost.REGISTERED.get(Registries.BLOCK);
        Map<Identifier, Object> items = StandInHost.REGISTERED.get(Registries.ITEM);
        // The key lists are compared in order, so registration order is checked as well as the set
        // of ids.
        assertEquals(ids, blocks.keySet().stream().map(Identifier::path).toList());
        assertEquals(ids, items.keySet().stream().map(Identifier::path).toList());

        BlockEntityType<?> type = AdvancedShulkerBoxMod.ADVANCED_SHULKER_BOX_BE.get();
        List<Object> itemList = new ArrayList<>(items.values());
        List<Object> blockList = new ArrayList<>(blocks.values());
        for (int i = 0; i < ids.size(); i++) {
            Block block = (Block) blockList.get(i);
            // The i-th item must be the BlockItem of the i-th block, whose colour must match. The
            // one block entity type accepts every block's default state and builds an
            // AdvancedShulkerBoxBlockEntity.
            assertSame(block, ((BlockItem) itemList.get(i)).getBlock());
            assertEquals(colors.get(i), ((AdvancedShulkerBoxBlock) block).getColor());
            assertTrue(type.isValid(block.defaultBlockState()));
            assertInstanceOf(AdvancedShulkerBoxBlockEntity.class, type.create(BlockPos.ZERO, block.defaultBlockState()));
        }

        assertSame(ShulkerUpgradeRecipe.SERIALIZER, StandInHost.REGISTERED.get(Registries.RECIPE_SERIALIZER)
                .get(Identifier.fromNamespaceAndPath(AdvancedShulkerBoxMod.MODID, "shulker_upgrade")));
        assertSame(AdvancedShulkerBoxMod.OPEN_MARKER.get(), StandInHost.REGISTERED.get(Registries.DATA_COMPONENT_TYPE)
                .get(Identifier.fromNamespaceAndPath(AdvancedShulkerBoxMod.MODID, "open_marker")));
        // Exactly these two payloads have server handlers.
        assertEquals(Set.of(OpenShulkerPayload.TYPE, InsertIntoShulkerPayload.TYPE), PayloadRegistrar.SERVER_HANDLERS.keySet());
        assertTrue(EntityRenderersEvent.RegisterRenderers.BLOCK_ENTITY_RENDERERS.containsKey(type));
        // The client tooltip factory turns an AdvancedShulkerTooltip, here with an empty list,
        // into an AdvancedShulkerClientTooltip.
        assertInstanceOf(AdvancedShulkerClientTooltip.class,
                ClientTooltipComponent.create(new AdvancedShulkerTooltip(List.of())));
    }

    @Test
    void creativeTabListsThePlainBoxThenTheSixteenColoursInDyeOrder() {
        TestHost.load();
        List<Item> expected = new ArrayList<>(List.of(AdvancedShulkerBoxMod.ADVANCED_SHULKER_BOX_ITEM.get()));
        for (DyeColor color : DyeColor.values()) expected.add(AdvancedShulkerBoxMod.COLORED_ITEMS.get(color).get());
        // Tab order: the plain box first, then COLORED_ITEMS in DyeColor order.
        assertEquals(expected, AdvancedShulkerBoxMod.TAB.get().getDisplayItems().stream().map(ItemStack::getItem).toList());
    }
}
