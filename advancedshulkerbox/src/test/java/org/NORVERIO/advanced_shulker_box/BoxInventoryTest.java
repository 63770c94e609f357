/*
 * Drives boxes held as items through the item and menu code on a server player. Using a box opens
 * a ProtectedShulkerMenu over its saved 54 slots, and closing writes them back and clears the open
 * marker. In an inventory, a right-click either opens another box in place or pours the cursor
 * stack into a box. The helpers read the open marker and decode saved contents through
 * AdvancedShulkerBoxItem.loadContainerFromStack, so each check sees what a later load would see.
 * Sounds are read back from the level's recorded list as event, source and position.
 */
package org.NORVERIO.advanced_shulker_box;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

/** A box opened from an item: open, close and save, open in place, insert, protection. */
class BoxInventoryTest {
    // In a menu of 54 box slots, the player's inventory follows: slots 9-35, then the hotbar 0-8.
    private static final int HOTBAR_0 = 54 + 27;
    // In the player's own inventory menu the hotbar starts at 27.
    private static final int INVENTORY_HOTBAR_0 = 27;

    /**
     * The open marker is a data component on the stack, so checking the same ItemStack instance
     * the test put in the inventory shows whether the item code marked it.
     */
    private static boolean isOpen(ItemStack box) {
        return box.has(AdvancedShulkerBoxMod.OPEN_MARKER.get());
    }

    /**
     * Reads one slot as decoded from the stack's saved data by
     * AdvancedShulkerBoxItem.loadContainerFromStack, so it shows what was written back to the
     * item.
     */
    private static ItemStack saved(ItemStack box, ServerPlayer player, int slot) {
        return AdvancedShulkerBoxItem.loadContainerFromStack(box, player).getItem(slot);
    }

    @Test
    void usingTheBoxOpensAProtectedMenuOnItsSavedContentsPlaysTheOpenSoundAndMarksIt() {
        ServerPlayer player = TestHost.player();
        player.setPos(1, 2, 3);
        ItemStack box = TestHost.box(player, new ItemStack(Items.STONE, 10));
        // The vanilla CONTAINER component holds dirt while the saved data holds stone. Slot 0
        // showing 10 stone below proves the saved data wins when both are present.
        box.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(List.of(new ItemStack(Items.DIRT))));
        player.getInventory().setItem(0, box);

        assertEquals(InteractionResult.SUCCESS, box.getItem().use(player.level(), player, InteractionHand.MAIN_HAND));
        ProtectedShulkerMenu menu = assertInstanceOf(ProtectedShulkerMenu.class, player.containerMenu);
        // 54 box slots plus the 36 player slots of a 6-row chest menu.
        assertEquals(54 + 36, menu.slots.size());
        assertEquals("container.advanced_shulker_box", player.menuTitle.getString());
        assertTrue(menu.slots.get(0).getItem().is(Items.STONE));
        assertEquals(10, menu.slots.get(0).getItem().getCount());
        assertTrue(isOpen(box));
        // Exactly one sound: the open sound at the player's position (1, 2, 3) from the PLAYERS
        // source.
        assertEquals(List.of(new Level.Sound(SoundEvents.SHULKER_BOX_OPEN, SoundSource.PLAYERS, 1, 2, 3)), player.level().sounds);
    }

    @Test
    void useOnABlockOpensTheVanillaContentsUnlessSneakingAndClosingSavesThemOnce() {
        ServerPlayer player = TestHost.player();
        ItemStack box = new ItemStack(AdvancedShulkerBoxMod.ADVANCED_SHULKER_BOX_ITEM.get());
        box.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(List.of(new ItemStack(Items.DIRT, 5))));
        player.getInventory().setItem(0, box);

        // The player is not sneaking, so useOn opens the box instead of placing it, and the state
        // above the clicked origin stays null in this level.
        box.getItem().useOn(new UseOnContext(player.level(), player, InteractionHand.MAIN_HAND, BlockPos.ZERO, Direction.UP));
        assertNull(player.level().getBlockState(new BlockPos(0, 1, 0)));
        AbstractContainerMenu menu = player.containerMenu;
        assertTrue(menu.slots.get(0).getItem().is(Items.DIRT));
        menu.slots.get(1).set(new ItemStack(Items.STONE, 3));

        player.closeContainer();
        assertSame(player.inventoryMenu, player.containerMenu);
        assertFalse(isOpen(box));
        // Closing moves the contents out of the vanilla CONTAINER component into the box's saved
        // data. The component is gone, and both slots load back through saved(): dirt at 0 and 3
        // stone at 1.
        assertNull(box.get(DataComponents.CONTAINER));
        assertTrue(saved(box, player, 0).is(Items.DIRT));
        assertEquals(3, saved(box, player, 1).getCount());
        assertEquals(SoundEvents.SHULKER_BOX_CLOSE, player.level().sounds.get(1).event());
        // The open and close sounds make two. The second closeContainer below finds no box menu
        // open and adds nothing, so the save and the close sound happen once.
        assertEquals(2, player.level().sounds.size());

        player.closeContainer();
        assertEquals(2, player.level().sounds.size());
    }

    @Test
    void rightClickWithAnEmptyCursorOpensABoxInPlaceAfterSavingTheOpenOne() {
        ServerPlayer player = TestHost.player();
        ItemStack first = TestHost.box(player);
        ItemStack second = TestHost.box(player, new ItemStack(Items.DIRT, 2));
        player.getInventory().setItem(0, first);
        player.getInventory().setItem(1, second);
        first.getItem().use(player.level(), player, InteractionHand.MAIN_HAND);
        player.containerMenu.slots.get(5).set(new ItemStack(Items.STONE, 7));

        // HOTBAR_0 + 1 is menu slot 82, hotbar slot 1, which holds the second box. Button 1 with
        // PICKUP is a right-click, and the cursor is empty.
        player.containerMenu.clicked(HOTBAR_0 + 1, 1, ClickType.PICKUP, player);
        assertFalse(isOpen(first));
        // The 7 stone put into the live menu before the switch reached the first box's saved data,
        // so switching saves the open box before it opens the next one.
        assertEquals(7, saved(first, player, 5).getCount());
        assertTrue(isOpen(second));
        assertTrue(player.containerMenu.slots.get(0).getItem().is(Items.DIRT));
        // The second box opened in place; it was not picked up onto the cursor.
        assertTrue(player.containerMenu.getCarried().isEmpty());
    }

    @Test
    void rightClickWithAStackPutsInWhatFitsLeavesTheRestAndChangesNothingInAFullBox() {
        ServerPlayer player = TestHost.player();
        ItemStack[] contents = new ItemStack[54];
        // Every slot holds 64 dirt except slot 0, which holds 60 stone, leaving room for exactly 4
        // stone and nothing else.
        for (int i = 0; i < 54; i++) contents[i] = new ItemStack(Items.DIRT, 64);
        contents[0] = new ItemStack(Items.STONE, 60);
        ItemStack box = TestHost.box(player, contents);
        player.getInventory().setItem(0, box);
        // No box is open, so this is the player's own inventory menu, where the box sits at
        // INVENTORY_HOTBAR_0.
        AbstractContainerMenu menu = player.containerMenu;

        menu.setCarried(new ItemStack(Items.STONE, 10));
        menu.clicked(INVENTORY_HOTBAR_0, 1, ClickType.PICKUP, player);
        // 10 carried minus the 4 that fit in slot 0 (60 to 64) leaves 6 on the cursor, and one
        // bundle-insert sound marks the insert.
        assertEquals(6, menu.getCarried().getCount());
        assertEquals(64, saved(box, player, 0).getCount());
        assertEquals(List.of(SoundEvents.BUNDLE_INSERT), player.level().sounds.stream().map(Level.Sound::event).toList());

        // The box is now full, so the cursor keeps 6 and no second sound plays: a click that moves
        // nothing is silent.
        menu.clicked(INVENTORY_HOTBAR_0, 1, ClickType.PICKUP, player);
        assertEquals(6, menu.getCarried().getCount());
        assertEquals(1, player.level().sounds.size());

        ItemStack otherBox = TestHost.box(player);
        // With another box on the cursor the override returns false, so the other box is not
        // poured in by this path.
        assertFalse(box.getItem().overrideOtherStackedOnMe(box, otherBox, menu.slots.get(INVENTORY_HOTBAR_0),
                ClickAction.SECONDARY, player, stack -> { }));
    }

    @Test
    void aStackRightClickedOntoTheOpenBoxGoesIntoItsLiveContainer() {
        ServerPlayer player = TestHost.player();
        ItemStack box = TestHost.box(player);
        player.getInventory().setItem(0, box);
        box.getItem().use(player.level(), player, InteractionHand.MAIN_HAND);
        AbstractContainerMenu menu = player.containerMenu;

        menu.setCarried(new ItemStack(Items.STONE, 5));
        // HOTBAR_0 is the open box's own slot. A right-click carrying a non-box stack is the click
        // ProtectedShulkerMenu lets through there, and the stack lands in the live container at
        // menu slot 0.
        menu.clicked(HOTBAR_0, 1, ClickType.PICKUP, player);
        assertTrue(menu.getCarried().isEmpty());
        assertEquals(5, menu.slots.get(0).getItem().getCount());
        player.closeContainer();
        // Closing then writes the live slot back, so the 5 stone survive in saved data.
        assertEquals(5, saved(box, player, 0).getCount());
    }

    @Test
    void theOpenBoxCannotBePickedUpShiftClickedSwappedThrownOrPutIntoItselfWhileOtherSlotsWork() {
        ServerPlayer player = TestHost.player();
        ItemStack box = TestHost.box(player);
        player.getInventory().setItem(0, box);
        player.getInventory().setItem(1, new ItemStack(Items.STONE, 4));
        box.getItem().use(player.level(), player, InteractionHand.MAIN_HAND);
        AbstractContainerMenu menu = player.containerMenu;

        // The test tries pickup, shift-click, throw and a number-key swap on the box's own slot.
        // It then tries a number-key 0 swap over hotbar slot 2, which would pull the box out of
        // hotbar 0.
        menu.clicked(HOTBAR_0, 0, ClickType.PICKUP, player);
        menu.clicked(HOTBAR_0, 0, ClickType.QUICK_MOVE, player);
        menu.clicked(HOTBAR_0, 1, ClickType.THROW, player);
        menu.clicked(HOTBAR_0, 1, ClickType.SWAP, player);
        menu.clicked(HOTBAR_0 + 2, 0, ClickType.SWAP, player);
        // After those five clicks the same instance is still in slot 0, the cursor is empty and
        // nothing moved into the box.
        assertSame(box, player.getInventory().getItem(0));
        assertTrue(menu.getCarried().isEmpty());
        assertTrue(menu.slots.get(0).getItem().isEmpty());

        // A copy keeps the open marker component, so the container refuses it in box slot 1 and
        // the box cannot go into itself.
        menu.setCarried(box.copy());
        menu.clicked(1, 0, ClickType.PICKUP, player);
        assertTrue(menu.slots.get(1).getItem().isEmpty());
        menu.setCarried(ItemStack.EMPTY);

        // Other slots still work: shift-clicking the 4 stone from hotbar slot 1 moves them into
        // box slot 0, and THROW with button 0 drops one, leaving 3.
        menu.clicked(HOTBAR_0 + 1, 0, ClickType.QUICK_MOVE, player);
        assertEquals(4, menu.slots.get(0).getItem().getCount());
        menu.clicked(0, 0, ClickType.THROW, player);
        assertEquals(3, menu.slots.get(0).getItem().getCount());
    }
}
