/*
 * Covers a box placed as a block. Sneaking with the item places it and moves its saved contents
 * into the block entity. Using the block opens a ChestMenu whose container is that block entity,
 * and closing plays the close sound at the block's centre through
 * AdvancedShulkerBoxBlock.playCloseSound. The tests also round-trip the block entity's 54 slots
 * and custom name through save and load. Finally they check that the registered renderer picks the
 * mod's own sprite per colour and that all seventeen textures ship as resources.
 */
package org.NORVERIO.advanced_shulker_box;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.ShulkerBoxRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.resources.model.sprite.SpriteId;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.ShulkerBoxBlock;
import net.minecraft.world.level.block.entity.ShulkerBoxBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import org.junit.jupiter.api.Test;

/** A box placed as a block: place, open, close, save and load, render. */
class PlacedBoxTest {
    /**
     * Clicking the top face of CLICKED places the box one block up, at PLACED.
     */
    private static final BlockPos CLICKED = new BlockPos(4, 64, 4);
    private static final BlockPos PLACED = new BlockPos(4, 65, 4);

    /**
     * Sneaking makes useOn place the box rather than open it; the block entity is then read back
     * at PLACED.
     */
    private static AdvancedShulkerBoxBlockEntity place(ServerPlayer player, DyeColor color, ItemStack... contents) {
        ItemStack box = TestHost.box(AdvancedShulkerBoxMod.COLORED_ITEMS.get(color).get(), player, contents);
        player.getInventory().setItem(0, box);
        player.setShiftKeyDown(true);
        box.getItem().useOn(new UseOnContext(player.level(), player, InteractionHand.MAIN_HAND, CLICKED, Direction.UP));
        return (AdvancedShulkerBoxBlockEntity) player.level().getBlockEntity(PLACED);
    }

    @Test
    void sneakUsePlacesTheBoxWhoseMenuOpensOnItAndClosesWithTheSoundAtTheBox() {
        ServerPlayer player = TestHost.player();
        // Only the player's inventory menu is open, with no ChestMenu over a box, so no sound
        // plays.
        AdvancedShulkerBoxBlock.playCloseSound(player);
        assertTrue(player.level().sounds.isEmpty());

        AdvancedShulkerBoxBlockEntity box = place(player, DyeColor.RED, new ItemStack(Items.STONE, 5));
        // Placing used up the stack in hotbar slot 0, and the block entity took its colour and the
        // 5 stone.
        assertTrue(player.getInventory().getItem(0).isEmpty());
        assertEquals(DyeColor.RED, box.getColor());
        assertEquals(5, box.getItem(0).getCount());

        BlockState state = player.level().getBlockState(PLACED);
        ((ShulkerBoxBlock) state.getBlock()).useWithoutItem(state, player.level(), PLACED, player);
        ChestMenu menu = (ChestMenu) player.containerMenu;
        // The menu works on the block entity itself, so changes land there directly.
        assertSame(box, menu.getContainer());
        assertEquals(54 + 36, menu.slots.size());
        assertEquals("container.advanced_shulker_box", player.menuTitle.getString());

        player.closeContainer();
        // The only recorded sound is the close sound at the block centre, 4 + 0.5, 64 + 1 + 0.5
        // and 4 + 0.5, from the BLOCKS source.
        assertEquals(List.of(new Level.Sound(SoundEvents.SHULKER_BOX_CLOSE, SoundSource.BLOCKS, 4.5, 65.5, 4.5)),
                player.level().sounds);
    }

    @Test
    void theBlockEntityKeepsAllFiftyFourSlotsAndItsNameAndStartsFromEmptySlotsOnLoad() {
        BlockState state = AdvancedShulkerBoxMod.ADVANCED_SHULKER_BOX_BLOCK.get().defaultBlockState();
        AdvancedShulkerBoxBlockEntity saved = new AdvancedShulkerBoxBlockEntity(PLACED, state);
        CompoundTag named = new CompoundTag();
        named.putString("CustomName", "Ores");
        // Loads a tag holding only the custom name, so the entity has its name before any items
        // are set.
        saved.loadWithComponents(new ValueInput(named));
        saved.setItem(0, new ItemStack(Items.DIRT, 2));
        // Slot 53 is the last of the 54, so the save must cover the whole range.
        saved.setItem(53, new ItemStack(Items.STONE, 9));
        CompoundTag tag = saved.saveWithoutMetadata(null);

        AdvancedShulkerBoxBlockEntity loaded = new AdvancedShulkerBoxBlockEntity(PLACED, state);
        // A stray item in slot 10, absent from the saved tag, must be gone after the load, so
        // loading starts from empty slots instead of merging.
        loaded.setItem(10, new ItemStack(Items.STONE));
        loaded.loadWithComponents(new ValueInput(tag));
        assertEquals(2, loaded.getItem(0).getCount());
        assertEquals(9, loaded.getItem(53).getCount());
        assertTrue(loaded.getItem(10).isEmpty());
        assertEquals("Ores", loaded.getDisplayName().getString());
    }

    @Test
    @SuppressWarnings("unchecked")
    void theRegisteredRendererDrawsTheModsOwnSpriteForEachColour() {
        ServerPlayer player = TestHost.player();
        var provider = (BlockEntityRendererProvider<ShulkerBoxBlockEntity, ShulkerBoxRenderState>)
                EntityRenderersEvent.RegisterRenderers.BLOCK_ENTITY_RENDERERS.get(AdvancedShulkerBoxMod.ADVANCED_SHULKER_BOX_BE.get());
        // The provider is created with a null context.
        BlockEntityRenderer<ShulkerBoxBlockEntity, ShulkerBoxRenderState> renderer = provider.create(null);
        SubmitNodeCollector collector = new SubmitNodeCollector();
        ShulkerBoxRenderState state = renderer.createRenderState();
        renderer.extractRenderState(place(player, DyeColor.RED), state);
        renderer.submit(state, new PoseStack(), collector, new CameraRenderState());
        renderer.extractRenderState(new AdvancedShulkerBoxBlockEntity(PLACED,
                AdvancedShulkerBoxMod.ADVANCED_SHULKER_BOX_BLOCK.get().defaultBlockState()), state);
        renderer.submit(state, new PoseStack(), collector, new CameraRenderState());
        // The red box draws the shulker_red sprite and the plain box the uncoloured shulker
        // sprite, both in the mod's namespace on the shulker sheet.
        assertEquals(List.of(sprite("entity/shulker/shulker_red"), sprite("entity/shulker/shulker")), collector.sprites);

        List<String> textures = new ArrayList<>(List.of("shulker"));
        for (DyeColor color : DyeColor.values()) textures.add("shulker_" + color.getName());
        for (String texture : textures) {
            // Each of the seventeen textures, the plain one plus one per colour, must be on the
            // classpath.
            assertNotNull(getClass().getResource("/assets/advanced_shulker_box/textures/entity/shulker/" + texture + ".png"));
        }
    }

    /**
     * Builds the expected sprite id on the shulker sheet for a texture path in the mod's
     * namespace.
     */
    private static SpriteId sprite(String path) {
        return new SpriteId(Sheets.SHULKER_SHEET, Identifier.fromNamespaceAndPath(AdvancedShulkerBoxMod.MODID, path));
    }
}
