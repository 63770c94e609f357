// Stand-in for Minecraft's CraftingInput: the stacks in a crafting grid.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public record CraftingInput(List<ItemStack> items) {
    public int size() {
        return items.size();
    }

    public ItemStack getItem(int index) {
        return items.get(index);
    }

    public int ingredientCount() {
        return (int) items.stream().filter(stack -> !stack.isEmpty()).count();
    }
}
