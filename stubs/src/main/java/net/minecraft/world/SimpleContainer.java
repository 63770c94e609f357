// Stand-in for Minecraft's SimpleContainer: a container of a fixed size that items can be added to.
package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final NonNullList<ItemStack> items;

    public SimpleContainer(int size) {
        this.items = NonNullList.withSize(size, ItemStack.EMPTY);
    }

    @Override
    public int getContainerSize() {
        return items.size();
    }

    @Override
    public ItemStack getItem(int slot) {
        return items.get(slot);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items.set(slot, stack);
    }

    public boolean canAddItem(ItemStack stack) {
        for (ItemStack item : items) {
            if (item.isEmpty() || ItemStack.isSameItemSameComponents(item, stack) && item.getCount() < item.getMaxStackSize()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tops up stacks of the same item first, then fills empty slots; returns what did not fit.
     */
    public ItemStack addItem(ItemStack stack) {
        ItemStack remaining = stack.copy();
        for (ItemStack item : items) {
            if (!item.isEmpty() && ItemStack.isSameItemSameComponents(item, remaining)) {
                int moved = Math.min(remaining.getCount(), item.getMaxStackSize() - item.getCount());
                item.grow(moved);
                remaining.shrink(moved);
            }
        }
        for (int i = 0; i < items.size() && !remaining.isEmpty(); i++) {
            if (items.get(i).isEmpty()) items.set(i, remaining.split(remaining.getMaxStackSize()));
        }
        return remaining.isEmpty() ? ItemStack.EMPTY : remaining;
    }
}
