/*
 * Drives the box item's hover-text and tooltip-image hooks on the stub client and checks what they
 * produce. Each test fills a box through TestHost and simulates Shift by adding key codes to the
 * window's held-key set. It reads the results back as plain strings, as the grouped stacks of
 * AdvancedShulkerTooltip, or as the draw calls GuiGraphicsExtractor records.
 */
package org.NORVERIO.advanced_shulker_box;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The tooltip lines and, with Shift held, the grouped contents image. */
class TooltipTest {
    private ServerPlayer player;

    @BeforeEach
    void setUp() {
        player = TestHost.player();
        Minecraft.getInstance().level = new Level(true);
        // The Minecraft instance is one static object for the whole run, so its level and held
        // keys must be reset here, or a Shift key added by an earlier test would still be down.
        Minecraft.getInstance().getWindow().heldKeys.clear();
    }

    private static List<String> lines(ItemStack box) {
        List<Component> lines = new ArrayList<>();
        box.getItem().appendHoverText(box, null, null, lines::add, null);
        return lines.stream().map(Component::getString).toList();
    }

    @Test
    void linesTellTheSlotsUsedAndTheShiftHintOnlyForSavedContentsWithShiftUp() {
        ItemStack box = TestHost.box(player, new ItemStack(Items.STONE, 64), new ItemStack(Items.DIRT, 10), new ItemStack(Items.STONE, 32));
        assertEquals(List.of("3/54 slots used", "Hold [Shift] for contents"), lines(box));
        assertEquals(List.of(), lines(TestHost.box(player)));
        assertEquals(List.of(), lines(new ItemStack(AdvancedShulkerBoxMod.ADVANCED_SHULKER_BOX_ITEM.get())));
        // 344 is the right Shift key code; holding it hides both lines.
        Minecraft.getInstance().getWindow().heldKeys.add(344);
        assertEquals(List.of(), lines(box));
    }

    @Test
    void withShiftHeldTheContentsComeGroupedByItemInFirstSeenOrderAndDrawNineToARow() {
        ItemStack box = TestHost.box(player, new ItemStack(Items.STONE, 64), new ItemStack(Items.DIRT, 10), new ItemStack(Items.STONE, 32));
        assertTrue(box.getItem().getTooltipImage(box).isEmpty());
        Minecraft.getInstance().getWindow().heldKeys.add(340);
        // Even with left Shift (340) held, an empty box gives no image.
        assertTrue(box.getItem().getTooltipImage(TestHost.box(player)).isEmpty());

        AdvancedShulkerTooltip tooltip = assertInstanceOf(AdvancedShulkerTooltip.class, box.getItem().getTooltipImage(box).orElseThrow());
        assertEquals(List.of(Items.STONE, Items.DIRT), tooltip.groupedItems().stream().map(ItemStack::getItem).toList());
        // Stone's 64 and 32 merge into 96, and stone comes first because it was seen before dirt.
        assertEquals(List.of(96, 10), tooltip.groupedItems().stream().map(ItemStack::getCount).toList());
        // create throws unless a factory for AdvancedShulkerTooltip was put in the event's
        // FACTORIES map.
        ClientTooltipComponent image = ClientTooltipComponent.create(tooltip);
        assertEquals(36, image.getWidth(null));
        assertEquals(20, image.getHeight(null));

        image = ClientTooltipComponent.create(new AdvancedShulkerTooltip(Collections.nCopies(10, new ItemStack(Items.DIRT))));
        // Ten entries wrap at nine: 162 = 9 × 18 wide, and 38 is 18 more than one row's 20.
        assertEquals(162, image.getWidth(null));
        assertEquals(38, image.getHeight(null));
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        image.extractImage(null, 100, 50, 162, 38, graphics);
        GuiGraphicsExtractor.Drawn ninth = graphics.items.get(8);
        GuiGraphicsExtractor.Drawn tenth = graphics.items.get(9);
        // Drawn from x = 100, y = 50, the ninth item sits at 100 + 1 + 8 × 18 = 245, y 51; the
        // tenth wraps to x 101, y 51 + 18 = 69.
        assertEquals(List.of(245, 51, 101, 69), List.of(ninth.x(), ninth.y(), tenth.x(), tenth.y()));
        // Each item's count overlay was drawn at the same place and in the same order as the item.
        assertEquals(graphics.items, graphics.decorations);
    }
}
