/*
 * Checks the client screen handlers posted on the NeoForge event bus. A right-click over a box in
 * the player's inventory is cancelled and sent to the server as an open or insert payload for that
 * inventory index. Clicks and keys over a box marked open are cancelled, and the server handlers
 * ignore bad indices. setUp mirrors one box on a server player and a client player, so each
 * payload's effect can be read on the server side.
 */
package org.NORVERIO.advanced_shulker_box;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Unit;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.common.NeoForge;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Clicks and keys in a container screen, and the payloads they send to the server. */
class ClientScreenEventsTest {
    /**
     * The inventory index used on both sides, carried to the server by the payloads.
     */
    private static final int SLOT = 3;
    private ServerPlayer server;
    private ItemStack serverBox;
    private ItemStack clientBox;
    private AbstractContainerScreen<AbstractContainerMenu> screen;

    /** The same box in inventory slot 3 on both sides; the client's inventory screen hovers it. */
    @BeforeEach
    void setUp() {
        server = TestHost.player();
        serverBox = TestHost.box(server);
        server.getInventory().setItem(SLOT, serverBox);
        Player client = new Player(new Level(true));
        Minecraft.getInstance().player = client;
        clientBox = serverBox.copy();
        client.getInventory().setItem(SLOT, clientBox);
        screen = new AbstractContainerScreen<>(client.inventoryMenu);
        // Inventory menu slot 27 + 3 = 30 is hotbar slot 3, where both boxes sit.
        screen.hoveredSlot = client.inventoryMenu.slots.get(27 + SLOT);
    }

    private boolean click(int button) {
        // Returns true when a handler cancelled the press, so the screen's own click handling is
        // skipped.
        return NeoForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(screen, button)).isCanceled();
    }

    private boolean key(int keyCode) {
        return NeoForge.EVENT_BUS.post(new ScreenEvent.KeyPressed.Pre(screen, keyCode)).isCanceled();
    }

    @Test
    void rightClickWithAnEmptyCursorOpensTheServersBoxAtThatIndex() {
        // With an empty cursor, button 1 is cancelled locally, and the server opens a protected
        // menu on its own box and marks it.
        assertTrue(click(1));
        assertInstanceOf(ProtectedShulkerMenu.class, server.containerMenu);
        assertTrue(serverBox.has(AdvancedShulkerBoxMod.OPEN_MARKER.get()));
    }

    @Test
    void rightClickWithAStackInsertsItIntoTheServersBox() {
        screen.getMenu().setCarried(new ItemStack(Items.STONE, 10));
        // Both cursors are set because the server inserts from its own carried stack.
        server.containerMenu.setCarried(new ItemStack(Items.STONE, 10));
        assertTrue(click(1));
        // All 10 moved from the server cursor into slot 0 of the server box's saved contents.
        assertTrue(server.containerMenu.getCarried().isEmpty());
        assertEquals(10, AdvancedShulkerBoxItem.loadContainerFromStack(serverBox, server).getItem(0).getCount());
    }

    @Test
    void aBoxOutsideThePlayersInventoryIsLeftToTheScreen() {
        SimpleContainer chest = new SimpleContainer(27);
        chest.setItem(0, clientBox);
        Minecraft.getInstance().player.getInventory().setItem(SLOT, ItemStack.EMPTY);
        screen = new AbstractContainerScreen<>(new ChestMenu(1, Minecraft.getInstance().player.getInventory(), chest, 3));
        screen.hoveredSlot = screen.getMenu().slots.get(0);
        // The hovered slot belongs to a chest, not to the player's inventory, so the click is not
        // cancelled and the server keeps its inventory menu.
        assertFalse(click(1));
        assertSame(server.inventoryMenu, server.containerMenu);
    }

    @Test
    void anyButtonOnTheOpenBoxAndNumberKeysAndQOverItAreCancelled() {
        // Before the box is marked open, key 49 passes through.
        assertFalse(key(49));
        clientBox.set(AdvancedShulkerBoxMod.OPEN_MARKER.get(), Unit.INSTANCE);
        assertTrue(click(0));
        // Once the box is marked, a left-click and keys 49, 57 and 81 over it are cancelled while
        // 65 is not, and nothing opens on the server.
        assertTrue(key(49));
        assertTrue(key(57));
        assertTrue(key(81));
        assertFalse(key(65));
        assertSame(server.inventoryMenu, server.containerMenu);
    }

    @Test
    void theServerIgnoresAnIndexOutOfRangeOrASlotWithoutABox() {
        server.getInventory().setItem(4, new ItemStack(Items.STONE));
        server.containerMenu.setCarried(new ItemStack(Items.DIRT, 3));
        // -1 and 41 are outside the range the server accepts, and slot 4 holds stone, not a box.
        // For each index, neither payload opens a menu, takes from the cursor or plays a sound.
        for (int index : new int[] {-1, 41, 4}) {
            ClientPacketDistributor.sendToServer(new OpenShulkerPayload(index));
            ClientPacketDistributor.sendToServer(new InsertIntoShulkerPayload(index));
        }
        assertSame(server.inventoryMenu, server.containerMenu);
        assertEquals(3, server.containerMenu.getCarried().getCount());
        assertTrue(server.level().sounds.isEmpty());
    }
}
