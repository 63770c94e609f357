// Stand-in for Minecraft's SlotAccess: writes the stack held somewhere, such as the cursor.
package net.minecraft.world.entity;

import net.minecraft.world.item.ItemStack;

public interface SlotAccess {
    void set(ItemStack stack);
}
