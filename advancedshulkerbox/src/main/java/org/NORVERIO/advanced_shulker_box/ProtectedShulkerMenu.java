package org.NORVERIO.advanced_shulker_box;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * 6-row chest menu on an open box's contents. openSlot is the player Inventory index of the open
 * box, or -1 when the box is not in the player's inventory. While open, the box can't be picked
 * up, shift-clicked, swapped by a number key or thrown; the container itself refuses the marked
 * box, so it can't go into itself.
 */
public class ProtectedShulkerMenu extends ChestMenu {
    private final Inventory playerInventory;
    private final int openSlot;

    public ProtectedShulkerMenu(int containerId, Inventory playerInventory, SimpleContainer container, int openSlot) {
        super(containerId, playerInventory, container, 6);
        this.playerInventory = playerInventory;
        this.openSlot = openSlot;
    }

    @Override
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        if (openSlot >= 0) {
            // A number key swaps the hovered slot with hotbar slot "button", which may hold the box.
            if (clickType == ClickType.SWAP && button == openSlot) return;
            Slot slot = slotId >= 0 && slotId < slots.size() ? slots.get(slotId) : null;
            if (slot != null && slot.container == playerInventory && slot.getContainerSlot() == openSlot
                    && !isInsertClick(clickType, button)) {
                return;
            }
        }
        super.clicked(slotId, button, clickType, player);
    }

    /**
     * A right-click with a non-box stack on the cursor goes on to AdvancedShulkerBoxItem, which puts
     * the stack into the open box.
     */
    private boolean isInsertClick(ClickType clickType, int button) {
        ItemStack carried = getCarried();
        return clickType == ClickType.PICKUP && button == 1 && !carried.isEmpty()
                && !(carried.getItem() instanceof AdvancedShulkerBoxItem);
    }
}
