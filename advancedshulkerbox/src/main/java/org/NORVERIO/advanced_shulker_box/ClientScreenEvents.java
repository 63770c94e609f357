/*
 * Client-side input hooks for container screens that turn right-clicks on an advanced shulker box
 * item into server packets and lock any stack carrying the open marker. Both handlers act in the
 * Pre phase and cancel the event, so vanilla slot handling never sees the cases they take over.
 * The mouse handler first resolves the hovered stack to a player inventory index; when that fails,
 * the click falls through unchanged.
 */
package org.NORVERIO.advanced_shulker_box;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

public class ClientScreenEvents {

    @SubscribeEvent
    public static void onMouseClick(ScreenEvent.MouseButtonPressed.Pre event) {
        if (event.getScreen() instanceof AbstractContainerScreen<?> containerScreen) {
            Minecraft mc = Minecraft.getInstance();
            if (mc.player == null) return;

            Slot slot = containerScreen.getSlotUnderMouse();
            if (slot != null && slot.hasItem()) {
                ItemStack stackInSlot = slot.getItem();

                // 1. Открытый шалкер помечен маркером — любые клики по нему блокируются
                if (stackInSlot.has(AdvancedShulkerBoxMod.OPEN_MARKER.get())) {
                    event.setCanceled(true);
                    return;
                }

                // 2. ПКМ + Курсор пустой -> отправляем пакет "Открыть"
                if (event.getButton() == InputConstants.MOUSE_BUTTON_RIGHT) {
                    // Right-clicks on other items return without cancelling, so vanilla handling
                    // still gets them.
                    if (!(stackInSlot.getItem() instanceof AdvancedShulkerBoxItem)) return;

                    ItemStack carried = containerScreen.getMenu().getCarried();
                    int actualSlot = findSlotInPlayerInventory(mc, stackInSlot);
                    if (actualSlot == -1) return;

                    // An empty cursor asks to open and a non-box carried stack asks to insert;
                    // carrying another advanced box sends nothing and leaves the click to vanilla.
                    if (carried.isEmpty()) {
                        ClientPacketDistributor.sendToServer(new OpenShulkerPayload(actualSlot));
                        event.setCanceled(true);
                    } else if (!(carried.getItem() instanceof AdvancedShulkerBoxItem)) {
                        // 3. ПКМ + Курсор полный (и это не шалкер) -> отправляем пакет "Вставить"
                        ClientPacketDistributor.sendToServer(new InsertIntoShulkerPayload(actualSlot));
                        event.setCanceled(true);
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public static void onKeyPressed(ScreenEvent.KeyPressed.Pre event) {
        if (event.getScreen() instanceof AbstractContainerScreen<?> containerScreen) {
            Minecraft mc = Minecraft.getInstance();
            if (mc.player == null) return;

            Slot slot = containerScreen.getSlotUnderMouse();
            if (slot != null && slot.hasItem()) {
                ItemStack stackInSlot = slot.getItem();
                if (stackInSlot.has(AdvancedShulkerBoxMod.OPEN_MARKER.get())) {
                    int key = event.getKeyCode();
                    // Number keys and Q are cancelled on a marked stack so the default hotbar-swap
                    // and drop bindings cannot move it; other keys still pass.
                    if ((key >= InputConstants.KEY_1 && key <= InputConstants.KEY_9) || key == InputConstants.KEY_Q) { // 49-57 = Клавиши 1-9, 81 = Клавиша Q
                        event.setCanceled(true);
                    }
                }
            }
        }
    }

    /**
     * Matches by object identity, not by contents: only a stack that is the very object held in
     * the player's inventory is found, so a box hovered in another container's slot returns -1.
     */
    private static int findSlotInPlayerInventory(Minecraft mc, ItemStack target) {
        if (mc.player == null) return -1;
        Inventory inv = mc.player.getInventory();
        for (int i = 0; i < inv.getContainerSize(); i++) {
            if (inv.getItem(i) == target) return i;
        }
        return -1;
    }
}
