// Stand-in for Minecraft's AbstractContainerMenu: slots, the stack on the cursor and the clicks on them.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    public final int containerId;
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(int containerId) {
        this.containerId = containerId;
    }

    protected Slot addSlot(Slot slot) {
        slots.add(slot);
        return slot;
    }

    public ItemStack getCarried() {
        return carried;
    }

    public void setCarried(ItemStack carried) {
        this.carried = carried;
    }

    public abstract ItemStack quickMoveStack(Player player, int index);

    /**
     * PICKUP takes or places the whole stack (button 0) or half of it or one item (button 1);
     * SWAP exchanges the slot with hotbar slot {@code button}; THROW drops one item (button 0) or
     * the stack (button 1).
     */
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        // Throws for an id outside the list, such as the -999 Minecraft sends for a click outside
        // the window, which there drops the carried stack.
        Slot slot = slots.get(slotId);
        ItemStack inSlot = slot.getItem();
        switch (clickType) {
            case PICKUP -> pickup(slot, inSlot, button == 0 ? ClickAction.PRIMARY : ClickAction.SECONDARY, player);
            // Called once; Minecraft calls quickMoveStack again while it keeps returning a stack
            // of the same item as the slot.
            case QUICK_MOVE -> quickMoveStack(player, slotId);
            case SWAP -> {
                ItemStack hotbar = player.getInventory().getItem(button);
                if (hotbar.isEmpty() || slot.mayPlace(hotbar)) {
                    player.getInventory().setItem(button, inSlot);
                    slot.set(hotbar);
                }
            }
            case THROW -> {
                // Only shrinks the stack; Minecraft also drops the removed items into the world
                // through the player.
                if (carried.isEmpty() && !inSlot.isEmpty()) inSlot.shrink(button == 0 ? 1 : inSlot.getCount());
            }
        }
        if (slot.getItem().isEmpty()) slot.set(ItemStack.EMPTY);
        if (carried.isEmpty()) carried = ItemStack.EMPTY;
    }

    private void pickup(Slot slot, ItemStack inSlot, ClickAction action, Player player) {
        if (!inSlot.isEmpty() && inSlot.getItem().overrideOtherStackedOnMe(inSlot, carried, slot, action, player, this::setCarried)) {
            return;
        }
        boolean primary = action == ClickAction.PRIMARY;
        if (inSlot.isEmpty()) {
            if (!carried.isEmpty() && slot.mayPlace(carried)) slot.set(carried.split(primary ? carried.getCount() : 1));
        } else if (carried.isEmpty()) {
            carried = inSlot.split(primary ? inSlot.getCount() : (inSlot.getCount() + 1) / 2);
        } else if (slot.mayPlace(carried)) {
            if (ItemStack.isSameItemSameComponents(inSlot, carried)) {
                int moved = Math.min(primary ? carried.getCount() : 1, inSlot.getMaxStackSize() - inSlot.getCount());
                inSlot.grow(moved);
                carried.shrink(moved);
            } else {
                slot.set(carried);
                carried = inSlot;
            }
        }
    }

    /**
     * Moves the stack into slots start to end-1: onto stacks of the same item first, then into empty
     * slots that accept it. Returns whether anything moved.
     */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < end - start && !stack.isEmpty(); i++) {
                Slot slot = slots.get(reverse ? end - 1 - i : start + i);
                ItemStack target = slot.getItem();
                if (pass == 0 && !target.isEmpty() && ItemStack.isSameItemSameComponents(target, stack)) {
                    int count = Math.min(stack.getCount(), target.getMaxStackSize() - target.getCount());
                    target.grow(count);
                    stack.shrink(count);
                    moved |= count > 0;
                } else if (pass == 1 && target.isEmpty() && slot.mayPlace(stack)) {
                    slot.set(stack.split(stack.getCount()));
                    moved = true;
                }
            }
        }
        return moved;
    }
}
